/*
 * Reply to deleting an address, holding only a status code and a message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseUserAddressDelete {

    public int code;
    public String message;
}
