/*
 * Reply asking whether one product is a favourite of one user, with the answer as a boolean.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseGetFavorite {

    public int code;
    public String message;
    public boolean isfavourite;
}
