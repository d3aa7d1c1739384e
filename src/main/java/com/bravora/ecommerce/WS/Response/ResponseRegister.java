/*
 * Reply to registration, with the new user's id, name and email when the server returns them.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseRegister {

    public int code;
    public String message;
    public RegisterDetail registerDetail;

    public class RegisterDetail {

        public String userId;
        public String userName;
        public String userEmail;
    }
}
