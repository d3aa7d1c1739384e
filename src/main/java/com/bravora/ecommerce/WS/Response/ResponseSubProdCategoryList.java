/*
 * Reply shape for a product-type list: a status code, a message and entries that each carry an id,
 * a name and an image.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseSubProdCategoryList {

    public int code;
    public String message;
    public List<SubprodcategoryList> subprodcategoryList;

    public class SubprodcategoryList {

        public String subprodcategoryId;
        public String subcategoryName;
        public String subcategoryImage;
    }
}
