/*
 * Reply to removing a favourite, holding only a status code and a message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseUnFavorite {

    public int code;
    public String message;
}
