// Stand-in for Razorpay, whose package is not served here: its checkout, which always answers unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the billing service's checkout, which is not served here. It takes no payment:
 * every checkout it opens answers unpaid through the activity's PaymentResultListener.
 */
public class Checkout {

    public static void preload(Context context) {
    }

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(0, "Unpaid: no payment service here");
    }
}
