/*
 * Reply to an address update: a status code and a message, plus an address object with name,
 * phone, two address lines, city, state, country and zip code.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseUpdateUserAddress {

    public int code;
    public String message;
    public UseraddressUpdate useraddressUpdate;

    public class UseraddressUpdate {

        public String userName;
        public String userPhone;
        public String addressLine_1;
        public String addressLine_2;
        public String userCity;
        public String userState;
        public String userCountry;
        public String userZipcode;
    }
}
