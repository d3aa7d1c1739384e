/*
 * Checks the orders tab and the order summary screen. The test that places an order bypasses the
 * checkout screen: it builds the order straight against the server from the cart's line ids, then
 * walks from the list row into the summary. There it checks the totals, address and payment mode,
 * and cancels one line through the confirmation dialog. The other two tests cover an empty order
 * history and a failed summary load.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.OrderSummaryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class OrdersTest extends ShopTestBase {

    /**
     * Every orders test starts from the drawer's main screen and switches to the orders tab.
     */
    private DrawerMainActivity openOrders() {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        click(activity.getWindow().getDecorView(), R.id.tvOrder);
        return activity;
    }

    @Test
    public void noOrdersShowNoData() {
        DrawerMainActivity activity = openOrders();
        // With no orders the list gets an empty adapter, is hidden, and the no-data label shows in
        // its place.
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvOrder)) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvOrder).getVisibility());
    }

    @Test
    public void orderListOpensTheSummaryWhereOneLineIsCancelledAfterConfirming() throws IOException {
        // Two cart lines: 2 × 999 = 1998 and 1 × 3999 = 3999, so the subtotal is 5997.
        addToCart("1", "M", "2", "999", "1998");
        addToCart("8", "S", "1", "3999", "3999");
        String addressId = addAddress("Asha", "Pune");
        JsonArray cartIds = new JsonArray();
        // Every current cart line's id goes into the order, so the order carries both lines.
        for (JsonElement line : post("getCartList", "userId", "").getAsJsonArray("cartList")) {
            cartIds.add(line.getAsJsonObject().get("cartId"));
        }
        JsonObject placed = new JsonObject();
        placed.add("cart_id", cartIds);
        placed.addProperty("user_id", "");
        placed.addProperty("address_id", addressId);
        // The total is 5997 subtotal + 50 delivery = 6047.0, the figures the summary must echo
        // back.
        placed.addProperty("total_price", "6047.0");
        placed.addProperty("payment_type", "COD");
        placed.addProperty("promo_discount", "");
        placed.addProperty("deliverycharge", "50");
        send("orderinsertDetail", "application/json", placed.toString());

        DrawerMainActivity activity = openOrders();
        // The single order row shows the total with the list's "Rs. " prefix.
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvOrder)) == 1);
        View order = row(activity.findViewById(R.id.rvOrder), 0);
        assertEquals("Rs. 6047.0", text(order, R.id.tvItemPrice));
        click(order, R.id.tvGoToDetail);
        OrderSummaryActivity summary = follow(activity, OrderSummaryActivity.class);
        View screen = summary.getWindow().getDecorView();
        RecyclerView lines = summary.findViewById(R.id.rvOrderSummary);
        // One summary row for each ordered line, so 2.
        waitUntil(() -> itemCount(lines) == 2);
        // The summary's order id must match the title text of the list row it was opened from.
        assertEquals(text(order, R.id.tvItemTitle), text(screen, R.id.tvOrderIdSummary));
        assertEquals("₹ 6047.0", text(screen, R.id.tvGrandTotal));
        // The summary shows the subtotal 6047.0 − 50 = 5997.0 and the delivery charge as 50.0,
        // each with the rupee sign.
        assertEquals("₹ 5997.0", text(screen, R.id.tvSubTotal));
        assertEquals("₹ 50.0", text(screen, R.id.tvDeviryCharge));
        // The address fields are joined with commas and no spaces.
        assertEquals("1 Main Street,Flat 2,Pune,State,Country,12345", text(screen, R.id.tvShippingAddress));
        assertEquals("COD", text(screen, R.id.tvPaymentMode));
        // Row 0 is the first cart line: size M, quantity 2.
        assertEquals("Size:M | Qty:2", text(row(lines, 0), R.id.tvProductSize));

        // Cancelling asks first, and only the dialog's positive button goes ahead with it.
        click(row(lines, 1), R.id.tvCancel);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to cancel your order?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status text changes only once the server has answered, so it is waited for. After
        // that the cancelled row hides its cancel button and the other line stays Pending.
        waitUntil(() -> text(row(lines, 1), R.id.tvItemstatus).equals("Your order : Canceled"));
        assertEquals(View.GONE, row(lines, 1).findViewById(R.id.tvCancel).getVisibility());
        assertEquals("Your order : Pending", text(row(lines, 0), R.id.tvItemstatus));
    }

    @Test
    public void aServerErrorOnTheSummarySaysSo() throws IOException {
        serverFails(false);
        // The summary is opened directly with order and address ids of "1", since with a failing
        // server no real order can be placed.
        OrderSummaryActivity summary = launch(OrderSummaryActivity.class, new Intent().putExtra("order_id", "1").putExtra("address_id", "1"));
        settle();
        assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        // The failed load leaves the summary list unfilled, so it reports -1 items.
        assertEquals(-1, itemCount(summary.findViewById(R.id.rvOrderSummary)));
    }
}
