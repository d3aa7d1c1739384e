/*
 * Reply to deleting a cart item: status code, message and a count string.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseDeleteItem {

    public int code;
    public String message;
    public String count;
}
