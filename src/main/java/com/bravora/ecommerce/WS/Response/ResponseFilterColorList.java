/*
 * Reply to the color filter request. Each entry links a color id and a color name to a product.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseFilterColorList {

    public int code;
    public String message;
    public List<ColorList> colorList;

    public class ColorList {

        public String colorId;
        public String prodId;
        public String productColor;
    }
}
