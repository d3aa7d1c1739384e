/*
 * Reply to the category request. Each category has an id, a name, an image, and a subcategory
 * count kept as a string that needs parsing before arithmetic.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseCategoryList{

    public int code;
    public String message;
    public List<CategoryList> categoryList;

    public class CategoryList {

        public String categoryId;
        public String categoryName;
        public String subcatCount;
        public String categoryImage;
    }
}
