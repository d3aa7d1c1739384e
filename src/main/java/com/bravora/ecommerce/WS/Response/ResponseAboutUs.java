/*
 * Reply to the about-us request: status code, message and the about text.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponseAboutUs {

    public int code;
    public String message;
    public AboutusDetail aboutusDetail;

    public class AboutusDetail {

        public String aboutDesc;
    }
}
