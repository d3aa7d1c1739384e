/*
 * Reply to the profile request, with contact details, one address and an image reference for the
 * user.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseGetProfile  {

    public int code;
    public String message;
    public GetProfile getProfile;

    public class GetProfile {

        public String userName;
        public String userEmail;
        public String userPhone;
        public String addressLine_1;
        public String addressLine_2;
        public String userCity;
        public String userState;
        public String userCountry;
        public String userZipcode;
        public String user_image;
    }
}
