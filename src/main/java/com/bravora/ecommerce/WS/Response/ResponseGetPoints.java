/*
 * Reply to the points request, with the point total as a string.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseGetPoints {

    public int code;
    public String message;
    public GetPoint getPoint;

    public class GetPoint {

        public String point;
    }
}
