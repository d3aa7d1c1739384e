package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.PaymentModeSelectActivity;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class PaymentTest extends ShopTestBase {

    private PaymentModeSelectActivity openPayment() throws IOException {
        addToCart("2", "S", "1", "1500", "1500");
        String addressId = addAddress("Asha", "Pune");
        PaymentModeSelectActivity activity = launch(PaymentModeSelectActivity.class, new Intent().putExtra("total", "1550.0")
                .putExtra("couponDiscnt", "").putExtra("strDelieveryCharge", "50").putExtra("strAddressId", addressId)
                .putExtra("getPointsSumOnTotal", "15.5"));
        settle();
        return activity;
    }

    private int orders() throws IOException {
        return send("&orderList=", "application/x-www-form-urlencoded", "").getAsJsonArray("user_order_list").size();
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderUpdatesPointsEmptiesTheCartAndReturnsToStart() throws IOException {
        new PreferenceUtils(RuntimeEnvironment.getApplication()).setCartCount("1");
        PaymentModeSelectActivity activity = openPayment();
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.btnOrderNow_dialog);
        assertEquals("Please select payment mode", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.btnCOD);
        click(screen, R.id.btnOrderNow_dialog);
        waitUntil(activity::isFinishing);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawerMainActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(1, orders());
        assertEquals(201, post("getCartList", "userId", "").get("code").getAsInt());
        assertEquals("0", new PreferenceUtils(RuntimeEnvironment.getApplication()).getCartCount());
        waitUntil(() -> {
            try {
                return post("getPoint", "userId", "").getAsJsonObject("getPoint").get("point").getAsString().equals("15.5");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void razorpayStandInAnswersUnpaidAndNothingIsOrdered() throws IOException {
        PaymentModeSelectActivity activity = openPayment();
        click(activity.getWindow().getDecorView(), R.id.btnRazorpay);
        click(activity.getWindow().getDecorView(), R.id.btnOrderNow_dialog);
        assertEquals("Payment failed: 0 Unpaid: no payment service here", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, orders());
        assertEquals(200, post("getCartList", "userId", "").get("code").getAsInt());
    }

    @Test
    public void payPalOpensItsMockCheckoutAndACancelledPaymentPlacesNothing() throws IOException {
        PaymentModeSelectActivity activity = openPayment();
        assertEquals(PayPalService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        click(activity.getWindow().getDecorView(), R.id.btnPayPal);
        click(activity.getWindow().getDecorView(), R.id.btnOrderNow_dialog);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), checkout.getComponent().getClassName());
        assertNotNull(checkout.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT));
        assertTrue(String.valueOf(checkout.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION)).contains("environment:mock"));

        shadowOf(activity).receiveResult(checkout, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(0, orders());
    }
}
