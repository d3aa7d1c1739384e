/*
 * Robolectric tests for the address screens: the add form's field checks, choosing a delivery
 * address before payment, and the edit and delete popup on checkout and saved-address rows. Each
 * test seeds or reads the stored addresses through the base class's addAddress and post helpers,
 * drives the screens by clicks, and waits for replies with waitUntil or settle. It then checks
 * both the views and the server's list. The userId sent is the empty string, which is what
 * PreferenceUtils reports when nobody has signed in.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.AddressAddActivity;
import com.bravora.ecommerce.Activity.AddressEditActivity;
import com.bravora.ecommerce.Activity.PaymentModeSelectActivity;
import com.bravora.ecommerce.Activity.SelectAddressActivity;
import com.bravora.ecommerce.Activity.UserAddressListActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class AddressTest extends ShopTestBase {

    /**
     * Reads back the addresses the server holds for the empty user id; the tests compare its size
     * or first entry with what the screens did.
     */
    private JsonArray saved() throws IOException {
        return post("getuserAddress", "userId", "").getAsJsonArray("useraddressList");
    }

    /**
     * Sets the text of one form field by view id; the cast assumes that id names an EditText and
     * throws ClassCastException otherwise.
     */
    private static void fill(AddressAddActivity form, int field, String value) {
        ((EditText) form.findViewById(field)).setText(value);
    }

    /**
     * With no saved addresses the checkout screen shows its empty view and hides the bottom bar.
     * The add form then refuses a blank phone and a missing pincode without saving anything, and
     * it saves once every field is filled.
     */
    @Test
    public void addFormRefusesAnEmptyFieldThenSavesTheAddress() throws IOException {
        SelectAddressActivity select = launch(SelectAddressActivity.class);
        waitUntil(() -> select.findViewById(R.id.llEmptyBasket).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, select.findViewById(R.id.llBottom).getVisibility());
        click(select.getWindow().getDecorView(), R.id.btnGoAddAddress);
        AddressAddActivity form = follow(select, AddressAddActivity.class);

        fill(form, R.id.edtName, "Asha");
        // A lone space is entered so the check must treat blank text as empty, not just
        // zero-length text.
        fill(form, R.id.edtMobile, " ");
        click(form.getWindow().getDecorView(), R.id.btnAdd);
        assertEquals("Please enter phone number", ((EditText) form.findViewById(R.id.edtMobile)).getError().toString());

        fill(form, R.id.edtMobile, "5550100");
        fill(form, R.id.edtAddress1, "1 Main Street");
        fill(form, R.id.edtAddress2, "Flat 2");
        fill(form, R.id.edtCity, "Pune");
        fill(form, R.id.edtState, "Maharashtra");
        fill(form, R.id.edtCountry, "India");
        click(form.getWindow().getDecorView(), R.id.btnAdd);
        assertEquals("Please enter pincode", ((EditText) form.findViewById(R.id.edtZipCode)).getError().toString());
        // settle lets any request the refused click might have started finish before the server is
        // read, so a save that slipped through would show up in the count.
        settle();
        assertEquals(0, saved().size());

        fill(form, R.id.edtZipCode, "411001");
        click(form.getWindow().getDecorView(), R.id.btnAdd);
        // The form closes itself after a successful save, so waiting on isFinishing is how the
        // test knows the reply has arrived before it reads the server.
        waitUntil(form::isFinishing);
        assertEquals("Pune", saved().get(0).getAsJsonObject().get("userCity").getAsString());
    }

    /**
     * Two saved addresses appear as two rows. Paying before choosing one only shows a toast and
     * starts nothing; after choosing the second row, the payment screen gets that address's id
     * along with the total passed in.
     */
    @Test
    public void paymentNeedsAChosenAddressAndGetsItsId() throws IOException {
        addAddress("Asha", "Pune");
        String second = addAddress("Ravi", "Goa");
        SelectAddressActivity select = launch(SelectAddressActivity.class, new Intent().putExtra("total", "1049.0").putExtra("strDelieveryCharge", "50"));
        RecyclerView list = select.findViewById(R.id.rvAddSelectList);
        waitUntil(() -> itemCount(list) == 2);
        // settle lets pending work finish so the payment click meets a fully loaded screen.
        settle();
        click(select.getWindow().getDecorView(), R.id.btnMakePayment);
        assertEquals("Please select delivery address", ShadowToast.getTextOfLatestToast());
        // A null here means the refused click started no activity.
        assertEquals(null, shadowOf(select).getNextStartedActivity());

        // Row 1 is the second address added, whose id addAddress returned into second.
        click(row(list, 1), R.id.rb_address);
        click(select.getWindow().getDecorView(), R.id.btnMakePayment);
        Intent payment = shadowOf(select).getNextStartedActivity();
        assertEquals(PaymentModeSelectActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(second, payment.getStringExtra("strAddressId"));
        assertEquals("1049.0", payment.getStringExtra("total"));
    }

    /**
     * The row's edit icon opens a popup with its add-address entry hidden. The edit entry opens a
     * form pre-filled with the saved values, a city change there reaches the server, and the
     * popup's delete entry empties both the list and the server.
     */
    @Test
    public void checkoutRowPopupEditsAndDeletes() throws IOException {
        addAddress("Asha", "Pune");
        SelectAddressActivity select = launch(SelectAddressActivity.class);
        RecyclerView list = select.findViewById(R.id.rvAddSelectList);
        waitUntil(() -> itemCount(list) == 1);
        settle();

        click(row(list, 0), R.id.ivEdit);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, popup.findViewById(R.id.tvAddAddress).getVisibility());
        popup.findViewById(R.id.tvEdit).performClick();
        AddressEditActivity edit = follow(select, AddressEditActivity.class);
        assertEquals("Asha", ((EditText) edit.findViewById(R.id.edtName)).getText().toString());
        // addAddress is given no zip code, so the 12345 expected here is what that helper stores.
        assertEquals("12345", ((EditText) edit.findViewById(R.id.edtZipCode)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtCity)).setText("Mumbai");
        click(edit.getWindow().getDecorView(), R.id.btnUpdate);
        waitUntil(edit::isFinishing);
        assertEquals("Mumbai", saved().get(0).getAsJsonObject().get("userCity").getAsString());

        // The same row is clicked again after the edit form closed, so the list must still show
        // that one address.
        click(row(list, 0), R.id.ivEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        waitUntil(() -> select.findViewById(R.id.llEmptyBasket).getVisibility() == View.VISIBLE);
        assertEquals(0, saved().size());
    }

    /**
     * The saved-addresses screen lists both entries with the city in each row's detail text.
     * Deleting row 0 through its popup leaves only the second address on screen and on the server,
     * and this screen's popup offers an add-address entry that opens the add form.
     */
    @Test
    public void savedAddressesScreenListsDeletesAndAddsThroughItsPopup() throws IOException {
        addAddress("Asha", "Pune");
        addAddress("Ravi", "Goa");
        UserAddressListActivity activity = launch(UserAddressListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvAddressList);
        waitUntil(() -> itemCount(list) == 2);
        assertTrue(text(row(list, 1), R.id.tvUserAddDetail).contains("Goa"));

        click(row(list, 0), R.id.ivEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvAddressList)) == 1);
        assertEquals("Ravi", saved().get(0).getAsJsonObject().get("userName").getAsString());

        click(row(list, 0), R.id.ivEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddAddress).performClick();
        // The test ends once the add form opens; nothing is saved through it.
        follow(activity, AddressAddActivity.class);
    }
}
