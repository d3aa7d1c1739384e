/*
 * Reply shared by five product calls: the plain and secondary product lists, the low-to-high and
 * high-to-low price filters, and the JSON-criteria filter. Each product carries category ids, tax
 * value, code, both prices, image, status and favourite flag, plus size and color variants linked
 * by prodId.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseProductList {

    public int code;
    public String message;
    public List<ProductList> productList;

    public class ProductList {

        public String prodId;
        public String catId;
        public String subcatId;
        public String subprodcatId;
        public String tex;
        public String productName;
        public String productInfo;
        public String productDesc;
        public String product_code;
        public String product_main_price;
        public String product_new_price;
        public String productImage;
        public String status_menu;
        public boolean isfavourite;
        /**
         * Each variant's prodId is expected to equal the parent's prodId, and its productId
         * identifies the variant itself.
         */
        public List<ProductdetailList> productdetailList;

        public class ProductdetailList {

            public String productId;
            public String productSize;
            public String productColor;
            public String status;
            public String prodId;
        }
    }
}
