package com.bravora.ecommerce.CommonClass;

public class Constant {

    /**
     * The store page; the app's package name is appended to it.
     */
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id=";
}
