/*
 * Reply to placing an order, holding only the status code and message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseOrderInsirtDetail {

    public int code;
    public String message;
}
