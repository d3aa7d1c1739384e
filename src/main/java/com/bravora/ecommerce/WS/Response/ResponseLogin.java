/*
 * Reply to login: status code and message, plus the user's id, name and email when the login holds
 * details.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseLogin {

    public int code;
    public String message;
    public ResponseLoginDetail loginDetail;

    public class ResponseLoginDetail {

        public String userId;
        public String userName;
        public String userEmail;
    }
}
