/*
 * Reply to the product image request. Each entry pairs an image id and image reference with the
 * product it belongs to.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseProductMultipleImage  {

    public int code;
    public String message;
    public List<MultipleimageList> multipleimageList;

    public class MultipleimageList {

        public String prodimageId;
        public String prodId;
        public String productImage;
    }
}
