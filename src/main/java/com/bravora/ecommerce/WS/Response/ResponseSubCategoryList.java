/*
 * Reply shape for a subcategory list: a status code, a message and entries that each carry an id,
 * name, image and two count strings.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseSubCategoryList {

    public int code;
    public String message;
    public List<SubcategoryList> subcategoryList;

    public class SubcategoryList {

        public String subcategoryId;
        public String subcategoryName;
        public String subcategoryImage;
        public String subprodCount;
        public String count;
    }
}
