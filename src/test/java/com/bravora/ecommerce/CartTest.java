/*
 * Tests the checkout cart screen against the test shop: line display and totals, quantity steps,
 * promo-code and points discounts, handing the total on to address selection, and the empty cart.
 * Every test but the last starts from openCartOfTwoLines. The sums below therefore all grow from
 * lines of 2 × 999 and 1 × 2999, a 4997.0 subtotal plus a delivery charge of 50.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.CheckoutActivity;
import com.bravora.ecommerce.Activity.SelectAddressActivity;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class CartTest extends ShopTestBase {

    /**
     * Puts two lines in the cart, opens the cart and waits until both rows and a total show.
     * settle then lets the remaining replies land, so each test starts from a stable screen.
     */
    private CheckoutActivity openCartOfTwoLines() throws IOException {
        addToCart("1", "M", "2", "999", "1998");
        addToCart("6", "9", "1", "2999", "2999");
        CheckoutActivity activity = launch(CheckoutActivity.class);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvCheckout)) == 2 && !text(activity.getWindow().getDecorView(), R.id.tvTotal).isEmpty());
        settle();
        return activity;
    }

    /**
     * Plus on the second line adds 2999 (4997 to 7996) and minus on the first takes off 999
     * (6997). A further minus at quantity 1 changes nothing, and Order now passes on 7047.0, that
     * is 6997 + 50, with the delivery charge.
     */
    @Test
    public void cartShowsLinesAndTotalsAndQuantityFollowsPlusAndMinus() throws IOException {
        CheckoutActivity activity = openCartOfTwoLines();
        View screen = activity.getWindow().getDecorView();
        assertEquals("4997.0", text(screen, R.id.tvSubTotal));
        assertEquals("50", text(screen, R.id.tvDeliveryCharge));
        assertEquals("5047.0", text(screen, R.id.tvTotal));
        RecyclerView lines = activity.findViewById(R.id.rvCheckout);
        assertEquals("2", text(row(lines, 0), R.id.tvQuantity));
        assertEquals("Brand 1", text(row(lines, 0), R.id.tvProductMainName));
        assertEquals("Product 1", text(row(lines, 0), R.id.tvProductName));

        click(row(lines, 1), R.id.ivPlus);
        waitUntil(() -> "7996.0".equals(text(screen, R.id.tvSubTotal)));
        assertEquals("2", text(row(lines, 1), R.id.tvQuantity));
        click(row(lines, 0), R.id.ivMinus);
        waitUntil(() -> "6997.0".equals(text(screen, R.id.tvSubTotal)));
        assertEquals("1", text(row(lines, 0), R.id.tvQuantity));
        click(row(lines, 0), R.id.ivMinus);
        settle();
        assertEquals("1", text(row(lines, 0), R.id.tvQuantity));

        click(screen, R.id.btnOrderNow);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7047.0", next.getStringExtra("total"));
        assertEquals("50", next.getStringExtra("strDelieveryCharge"));

        // A second tap while the first update is on its way sends nothing more.
        click(row(lines, 1), R.id.ivPlus);
        click(row(lines, 1), R.id.ivPlus);
        settle();
        // Only one tap counted: quantity goes from 2 to 3, the subtotal to 6997 + 2999 = 9996.0
        // and the total to 9996 + 50 = 10046.0.
        assertEquals("3", text(row(lines, 1), R.id.tvQuantity));
        assertEquals("9996.0", text(screen, R.id.tvSubTotal));
        assertEquals("10046.0", text(screen, R.id.tvTotal));
    }

    /**
     * A blank promo code is refused in a dialog and an unknown one is reported invalid. SAVE10
     * takes ten percent of the 4997 subtotal, 499.7, giving 5047 − 499.7 = 4547.3. A later
     * quantity change hides that discount, and points applied afterwards come off the new total.
     */
    @Test
    public void promoCodeGivesItsPercentageAnEmptyOrUnknownOneIsRefusedAndAQuantityChangeDropsIt() throws IOException {
        // Gives the user 250 points up front for the points dialog to draw on.
        post("pointAddUpdate", "userId", "", "userPoint", "250");
        CheckoutActivity activity = openCartOfTwoLines();
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.btnApply);
        assertEquals("Please enter promo code first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) activity.findViewById(R.id.edtPromoCode)).setText("FREE");
        click(screen, R.id.btnApply);
        waitUntil(() -> "This promo code is not valid".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        ((EditText) activity.findViewById(R.id.edtPromoCode)).setText("SAVE10");
        click(screen, R.id.btnApply);
        waitUntil(() -> activity.findViewById(R.id.llDiscount).getVisibility() == View.VISIBLE);
        assertEquals("- 499.7", text(screen, R.id.tvDiscount));
        assertEquals("4547.3", text(screen, R.id.tvTotal));

        // Points chosen in the dialog and then cancelled take nothing off.
        click(screen, R.id.tvPoints);
        View points = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(points, R.id.ivPlus);
        click(points, R.id.ivPlus);
        click(points, R.id.btnCancel);
        // Raising the second line to a 7996.0 subtotal is the change that hides the promo discount
        // checked below.
        click(row(activity.findViewById(R.id.rvCheckout), 1), R.id.ivPlus);
        waitUntil(() -> "7996.0".equals(text(screen, R.id.tvSubTotal)));
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.llDiscount).getVisibility());
        click(screen, R.id.btnOrderNow);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // 8046.0 is 7996 + 50 with no promo applied, and couponDiscnt comes through as an empty
        // string.
        assertEquals("8046.0", next.getStringExtra("total"));
        assertEquals("", next.getStringExtra("couponDiscnt"));
        click(screen, R.id.tvPoints);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One step up in the dialog yields −10.0 below, and 8046 − 10 = 8036.0.
        click(dialog.getWindow().getDecorView(), R.id.ivPlus);
        click(dialog.getWindow().getDecorView(), R.id.btnApply);
        waitUntil(() -> "-10.0".equals(text(screen, R.id.tvExtraDiscount)));
        assertEquals("8036.0", text(screen, R.id.tvTotal));
    }

    /**
     * Applying at the dialog's starting count is refused with a toast about the 100-point minimum.
     * Three steps up reach 200, which takes 20.0 off (5047 − 20 = 5027.0) and leaves the server
     * holding 50.0 of the 250 points.
     */
    @Test
    public void pointsUnderOneHundredAreRefusedAndTwoHundredGiveTwentyOff() throws IOException {
        post("pointAddUpdate", "userId", "", "userPoint", "250");
        CheckoutActivity activity = openCartOfTwoLines();
        click(activity.getWindow().getDecorView(), R.id.tvPoints);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your Points :250.0", text(dialog.getWindow().getDecorView(), R.id.tvPointsTotal));
        click(dialog.getWindow().getDecorView(), R.id.btnApply);
        assertEquals("To apply discount, minimum 100 points are required", ShadowToast.getTextOfLatestToast());

        click(dialog.getWindow().getDecorView(), R.id.ivPlus);
        click(dialog.getWindow().getDecorView(), R.id.ivPlus);
        click(dialog.getWindow().getDecorView(), R.id.ivPlus);
        assertEquals("200", text(dialog.getWindow().getDecorView(), R.id.tvPointsCount));
        click(dialog.getWindow().getDecorView(), R.id.btnApply);
        waitUntil(() -> "-20.0".equals(text(activity.getWindow().getDecorView(), R.id.tvExtraDiscount)));
        assertEquals("5027.0", text(activity.getWindow().getDecorView(), R.id.tvTotal));
        assertEquals("50.0", post("getPoint", "userId", "").getAsJsonObject("getPoint").get("point").getAsString());
    }

    /**
     * A badge value of 3 is stored first so the test can see the empty cart reset it to "0", the
     * value that hides the badge, alongside the no-data view and the toast.
     */
    @Test
    public void anEmptyCartShowsNoDataAndClearsTheBadge() {
        PreferenceUtils preferences = new PreferenceUtils(RuntimeEnvironment.getApplication());
        preferences.setCartCount("3");
        CheckoutActivity activity = launch(CheckoutActivity.class);
        waitUntil(() -> activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals("0", preferences.getCartCount());
        assertEquals("Your cart is empty", ShadowToast.getTextOfLatestToast());
    }
}
