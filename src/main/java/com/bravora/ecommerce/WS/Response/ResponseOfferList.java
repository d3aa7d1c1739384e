/*
 * Reply to the promo list request. Each offer has a title, percentage, description, policy text
 * and value, all as strings.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseOfferList {

    public int code;
    public String message;
    public List<PromocodeList> promocodeList;

    public class PromocodeList {

        public String promoTitle;
        public String promoPercentage;
        public String promoDescription;
        public String promoPolicy;
        public String promoValue;
    }
}
