/*
 * Reply to the size filter request. Each entry pairs a product with a size and a selection flag
 * that starts false.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseFilterSizeList  {

    public int code;
    public String message;
    public List<SizeList> sizeList;

    public class SizeList {

        public String prodId;
        public String productSize;
        public boolean isSelected = false;
    }
}
