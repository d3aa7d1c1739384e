/*
 * Reply to the home slider request: a list of slider banner images.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseHomeSliderList {

    public int code;
    public String message;
    public List<HomesliderList> homesliderList;

    public class HomesliderList {

        public String sliderBanner;
    }
}
