/*
 * Reply to the order summary request for one order and address. The top level holds dates, buyer
 * contact, price totals, tax, delivery charge, promo discount, payment type and the address parts.
 * orderSummary lists each ordered product with its size, price, quantity and status.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseOrderSummary {

    public int code;
    public String message;
    public String orderDate;
    public String expactedDeliverydate;
    public String userName;
    public String userPhone;
    public String userEmail;
    public String totalPrice;
    public String subTotal;
    public String tax;
    public String deliveryCharge;
    public String address;
    public String address1;
    public String address2;
    public String country;
    public String city;
    public String zipcode;
    public String state;
    public String paymentType;
    public String promoDiscount;
    public List<OrderSummary> orderSummary;

    public class OrderSummary {

        public String productId;
        public String brandName;
        /**
         * The field keeps this spelling so it matches the reply key that fills it.
         */
        public String proudectName;
        public String productSize;
        public String productPrice;
        public String productQty;
        public String orderUniqueid;
        public String status;
        public String productImage;
    }
}
