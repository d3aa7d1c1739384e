/*
 * Reply to a profile update, holding only a status code and a message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseUpdateProfile {

    public int code;
    public String message;
}
