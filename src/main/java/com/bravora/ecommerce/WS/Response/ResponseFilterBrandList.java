/*
 * Reply to the brand filter for one product subcategory. Each product holds its category ids, tax
 * value, brand id, code, prices and favourite flag. Its branddetailList gives the color and size
 * variants, each pointing back through prodId.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseFilterBrandList {

    public int code;
    public String message;
    public List<BrandproductList> brandproductList;

    public class BrandproductList {

        public String catId;
        public String subcatId;
        public String subprodcatId;
        /**
         * The tax value is a string under the key tex, so the field name must stay spelled this
         * way to receive it.
         */
        public String tex;
        public String brandId;
        public String productName;
        public String productInfo;
        public String prodId;
        public String product_code;
        public String prodDesc;
        public String product_main_price;
        public String product_new_price;
        public String productImage;
        public boolean isfavourite;
        public List<BranddetailList> branddetailList;

        public class BranddetailList {

            public String productId;
            public String productColor;
            public String productSize;
            public String prodId;
        }
    }
}
