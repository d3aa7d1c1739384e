/*
 * Reply to the cart request for one user. Alongside the cart lines it gives the delivery charge
 * and the member status that apply to the whole cart.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseGetCartList {

    public int code;
    public String message;
    public String deliverCharge;
    public String memberStatus;
    public List<CartList> cartList;

    public class CartList {

        public String cartId;
        public String productId;
        public String brandName;
        public String productPrice;
        public String productQty;
        public String productSize;
        public String totalPrice;
        public String productName;
        public String shopId;
        public String userId;
        public String productImage;
        /**
         * Unlike the other fields here, the color key is snake_case, and the tax key is tax, not
         * tex as in the cart-update request.
         */
        public String color_name;
        public String tax;
    }
}
