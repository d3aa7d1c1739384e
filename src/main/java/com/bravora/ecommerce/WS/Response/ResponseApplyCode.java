/*
 * Reply to applying a special offer code, with the offer's title, percentage and code, all as
 * strings.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseApplyCode {

    public int code;
    public String message;
    public SpecialOffers specialOffers;

    public class SpecialOffers {

        public String specialOfferTitle;
        public String specialOfferPercentage;
        public String specialOfferCode;
    }
}
