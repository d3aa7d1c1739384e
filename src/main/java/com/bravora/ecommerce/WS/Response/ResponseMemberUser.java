/*
 * Reply to the member-user request, holding only the status code and message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseMemberUser {

    public int code;
    public String message;
}
