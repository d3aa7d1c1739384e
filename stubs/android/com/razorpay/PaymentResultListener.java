// Stand-in for Razorpay, whose package is not served here: its result callback.
package com.razorpay;

/**
 * Stand-in for the billing service's result callback, which is not served here.
 */
public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
