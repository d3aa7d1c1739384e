/*
 * Reply to a password change, holding only the status code and message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseChangePassword {

    public int code;
    public String message;
}
