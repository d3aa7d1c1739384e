/*
 * Reply to the privacy request, with the policy text in a nested object of the same name.
 */
package com.bravora.ecommerce.WS.Response;

public class ResponsePrivacyPolicy {

    public int code;
    public String message;
    public PrivacyDetail privacyDetail;

    public class PrivacyDetail {

        public String privacyDetail;
    }
}
