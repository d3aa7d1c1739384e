/*
 * Reply to the search GET. Each matching product has category ids, tax value, prices, code, image,
 * status and favourite flag. Its variant entries hold a size and status but, unlike the other
 * product lists, no color, so color cannot be shown from search results alone.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseSearchList {

    public int code;
    public String message;
    public List<Menu_search> menu_search;

    public class Menu_search {

        public String prodId;
        public String catId;
        public String subprodcatId;
        public String subcatId;
        public String tex;
        public String productName;
        public String productInfo;
        public String productDesc;
        public String product_main_price;
        public String product_new_price;
        public String product_code;
        public String productImage;
        public String status_menu;
        public boolean isfavourite;
        public List<ProductdetailList> productdetailList;

        public class ProductdetailList {

            public String productId;
            public String productSize;
            public String status;
            public String prodId;
        }
    }
}
