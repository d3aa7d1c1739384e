/*
 * Reply to marking a product favourite, holding only the status code and message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseFavorite {

    public int code;
    public String message;
}
