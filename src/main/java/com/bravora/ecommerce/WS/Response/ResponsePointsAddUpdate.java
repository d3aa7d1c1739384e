/*
 * Reply to adding or updating points, with the resulting point value as a string.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponsePointsAddUpdate {

    public int code;
    public String message;
    public PointAddUpdate pointAddUpdate;

    public class PointAddUpdate {

        public String point;
    }
}
