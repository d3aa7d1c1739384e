/*
 * Reply to cancelling an order: status code, message and a count string.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseDeleteOrder {

    public int code;
    public String message;
    public String count;
}
