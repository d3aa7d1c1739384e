/*
 * Reply to adding or updating a cart line, with a success value and the cart item count.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseCartAddUpdate {

    public int code;
    public String message;
    public AddCart addCart;

    public class AddCart {

        public String success;
        public String cartItems;
    }
}
