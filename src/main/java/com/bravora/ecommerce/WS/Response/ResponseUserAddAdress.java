/*
 * Reply to adding an address, holding only a status code and a message.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseUserAddAdress {

    public int code;
    public String message;
}
