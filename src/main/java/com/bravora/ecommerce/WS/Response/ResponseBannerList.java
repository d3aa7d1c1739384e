/*
 * Reply to the banner request: a list of banners, each with an image and a name.
 */
package com.bravora.ecommerce.WS.Response;

import java.util.List;

public class ResponseBannerList {

    public int code;
    public String message;
    public List<BannerList> bannerList;

    public class BannerList {

        public String bannerImage;
        public String bannerName;
    }
}
