/*
 * Reply to the favourites request for one user. Each product carries its prices, description and
 * image, plus a list of size and color variants that point back to the product through prodId.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseFavoriteList {

    public int code;
    public String message;
    public List<FavouriteList> favouriteList;

    public class FavouriteList {

        public String prodId;
        public String productInfo;
        public String prodDesc;
        public String prodName;
        public String productImage;
        /**
         * Both prices are strings, so any comparison or discount math must parse them first, and a
         * missing value arrives as null.
         */
        public String product_new_price;
        public String product_main_price;
        public String status_menu;
        public boolean isfavourite;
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
