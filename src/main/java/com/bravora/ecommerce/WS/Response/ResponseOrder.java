/*
 * Reply to the order list request. Each order has its unique id, address id, status and total
 * price as strings.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseOrder {

    public int code;
    public String message;
    public List<User_order_list> user_order_list;

    public class User_order_list {

        /**
         * This id, with an address id, is what orderSummary and deleteOrder in ApiInterface take
         * to address one order.
         */
        public String order_unique_id;
        public String address_id;
        public String status;
        public String total_price;
    }
}
