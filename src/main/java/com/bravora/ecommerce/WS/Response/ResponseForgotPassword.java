/*
 * Reply to a forgot-password request, holding only the status code and message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseForgotPassword {

    public int code;
    public String message;

}
