/*
 * Reply listing saved addresses: a status code, a message and entries that each carry an address
 * id, the owning user id, name, phone, two address lines, city, state, country and zip code.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseUserAddressList {

    public int code;
    public String message;
    public List<UseraddressList> useraddressList;

    public class UseraddressList {

        public String addressId;
        public String userId;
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
