/*
 * Checks the payment-mode screen. It is opened with a one-line cart, a saved address and the
 * total, delivery and points extras the checkout would pass it. Cash on delivery places the order,
 * clears the cart and its stored count, credits points and restarts the main screen on a cleared
 * task. Razorpay answers unpaid and PayPal's mock checkout is driven through its SDK service, with
 * a cancelled and then a confirmed result. The last test checks that ordering refuses when the
 * cart failed to load.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.PaymentModeSelectActivity;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.google.gson.JsonArray;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class PaymentTest extends ShopTestBase {

    /**
     * One cart line at 1500 with an address; the total extra is 1549.9 and the points extra is
     * 15.5. settle lets the screen's own load of the cart finish before any tap.
     */
    private PaymentModeSelectActivity openPayment() throws IOException {
        addToCart("2", "S", "1", "1500", "1500");
        String addressId = addAddress("Asha", "Pune");
        PaymentModeSelectActivity activity = launch(PaymentModeSelectActivity.class, new Intent().putExtra("total", "1549.9")
                .putExtra("couponDiscnt", "").putExtra("strDelieveryCharge", "50").putExtra("strAddressId", addressId)
                .putExtra("getPointsSumOnTotal", "15.5"));
        settle();
        return activity;
    }

    /**
     * The order list is read from the server directly, so the tests see what was placed whatever
     * the screen shows.
     */
    private JsonArray orders() throws IOException {
        return send("&orderList=", "application/x-www-form-urlencoded", "").getAsJsonArray("user_order_list");
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderUpdatesPointsEmptiesTheCartAndReturnsToStart() throws IOException {
        // The stored cart count starts at "1" so that its reset to "0" after ordering can be
        // observed.
        new PreferenceUtils(RuntimeEnvironment.getApplication()).setCartCount("1");
        PaymentModeSelectActivity activity = openPayment();
        View screen = activity.getWindow().getDecorView();
        // Ordering with no mode chosen is refused with a toast.
        click(screen, R.id.btnOrderNow_dialog);
        assertEquals("Please select payment mode", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.btnCOD);
        click(screen, R.id.btnOrderNow_dialog);
        // The screen finishes itself after placing the order.
        waitUntil(activity::isFinishing);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawerMainActivity.class.getName(), start.getComponent().getClassName());
        // The next screen is the main drawer activity with FLAG_ACTIVITY_CLEAR_TASK set, so back
        // cannot return to checkout.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(1, orders().size());
        // 201 is the cart code the tests expect once no lines remain, as after the PayPal order
        // below.
        assertEquals(201, post("getCartList", "userId", "").get("code").getAsInt());
        assertEquals("0", new PreferenceUtils(RuntimeEnvironment.getApplication()).getCartCount());
        // The points update may complete after the screen has finished, so it is polled until the
        // balance equals the 15.5 passed in. The lambda cannot throw IOException, so the exception
        // is rethrown as an AssertionError.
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
        // The toast shows at once, on the tap, before any reply is waited for.
        assertEquals("Payment failed: 0 Unpaid: no payment service here", ShadowToast.getTextOfLatestToast());
        settle();
        // No order is placed, and the cart keeps its line, so its code stays 200.
        assertEquals(0, orders().size());
        assertEquals(200, post("getCartList", "userId", "").get("code").getAsInt());
    }

    @Test
    public void payPalOpensItsMockCheckoutACancelledPaymentPlacesNothingAndAConfirmedOnePlacesTheOrder() throws Exception {
        PaymentModeSelectActivity activity = openPayment();
        // The screen starts the PayPal service as soon as it opens, before any payment mode is
        // chosen.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(PayPalService.class.getName(), started.getComponent().getClassName());
        // Runs the SDK's service that the screen started, and hands it to whoever binds it, as Android would.
        PayPalService service = Robolectric.buildService(PayPalService.class, started).create().startCommand(0, 1).get();
        // Robolectric does not bind started services by itself, so the service's binder is
        // registered for its component before the screen's bind call is needed.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(started.getComponent(), service.onBind(started));
        click(activity.getWindow().getDecorView(), R.id.btnPayPal);
        click(activity.getWindow().getDecorView(), R.id.btnOrderNow_dialog);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout intent carries the payment, whose amount is the total extra unchanged:
        // 1549.9.
        PayPalPayment payment = checkout.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        assertEquals("1549.9", payment.toJSONObject().getString("amount"));
        // The configuration passed to checkout names the mock environment, so no real PayPal
        // account is involved.
        assertTrue(String.valueOf(checkout.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION)).contains("environment:mock"));
        // The SDK's checkout activity accepts a copy of this intent and stays open instead of
        // finishing straight away.
        assertFalse(launch(PaymentActivity.class, new Intent(checkout)).isFinishing());

        // A cancelled checkout result must place no order.
        shadowOf(activity).receiveResult(checkout, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(0, orders().size());

        // The SDK makes its confirmation itself, through constructors it keeps to its own package.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirmation.setAccessible(true);
        PaymentConfirmation confirm = confirmation.newInstance("mock", payment, proof.newInstance("approved", "PAY-1", "2026-12-17T10:00:00Z", "sale", "T-1"));
        // A confirmed result behaves like cash on delivery: the screen finishes and the main
        // screen is started.
        shadowOf(activity).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirm));
        waitUntil(activity::isFinishing);
        assertEquals(DrawerMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String orderId = orders().get(0).getAsJsonObject().get("order_unique_id").getAsString();
        // The placed order records its payment type as PAYPAL, and the cart is emptied (201).
        assertEquals("PAYPAL", post("orderSummary", "orderId", orderId).get("paymentType").getAsString());
        assertEquals(201, post("getCartList", "userId", "").get("code").getAsInt());
    }

    @Test
    public void orderingWhenTheCartDidNotLoadSaysSoAndPlacesNothing() throws IOException {
        // Every request fails, including the cart load the screen makes on opening.
        serverFails(false);
        PaymentModeSelectActivity activity = launch(PaymentModeSelectActivity.class, new Intent().putExtra("total", "1549.9"));
        settle();
        // Clears the toast from the failed load, so the one asserted below comes from the order
        // tap itself.
        ShadowToast.reset();
        click(activity.getWindow().getDecorView(), R.id.btnCOD);
        click(activity.getWindow().getDecorView(), R.id.btnOrderNow_dialog);
        assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        // The screen stays open, so no order flow started.
        assertFalse(activity.isFinishing());
    }
}
