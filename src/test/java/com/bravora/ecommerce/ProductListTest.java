/*
 * Checks the product list for the formal shirts subcategory ("111"), which holds 3 shirts. Price
 * sorting is checked in both directions by reading product names row by row. The filter dialog is
 * checked by picking size, colour and brand options by their label text and applying them. The
 * checks include an empty filter and one that matches nothing, where the dialog stays open and the
 * list is left as it was.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.ProductListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductListTest extends ShopTestBase {

    private ProductListActivity openFormalShirts() {
        ProductListActivity activity = launch(ProductListActivity.class,
                new Intent().putExtra("subprodcategoryId", "111").putExtra("subcategoryName", "Formal shirts"));
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvProductList)) == 3);
        return activity;
    }

    /**
     * Reads the shown name of every row in order, so the asserts compare whole orderings.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < itemCount(list); i++) {
            names.add(text(row(list, i), R.id.tvProductName));
        }
        return names;
    }

    @Test
    public void priceSortOrdersByTheShownPriceBothWays() {
        ProductListActivity activity = openFormalShirts();
        RecyclerView list = activity.findViewById(R.id.rvProductList);
        // Row 1, the poplin shirt, costs 1500.
        assertEquals("Rs. 1500", text(row(list, 1), R.id.tvProductPrice));

        click(activity.getWindow().getDecorView(), R.id.llPriceShort);
        // Picking a sort option both sorts the list and closes the dialog, so the dialog's closing
        // is awaited before reading names.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbLowToHigh).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Low to high puts Poplin, the 1500 shirt, last, and high to low reverses all three names.
        assertEquals(List.of("Twill shirt", "Oxford shirt", "Poplin shirt"), names(list));

        click(activity.getWindow().getDecorView(), R.id.llPriceShort);
        ShadowDialog.getLatestDialog().findViewById(R.id.rbHighToLow).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Poplin shirt", "Oxford shirt", "Twill shirt"), names(list));
    }

    private static Dialog openFilter(ProductListActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.llFilter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's options arrive from the server, so it is usable only once there are 4
        // sizes, 3 colours and 3 brands.
        waitUntil(() -> itemCount(dialog.findViewById(R.id.rvSizeFilter)) == 4 && itemCount(dialog.findViewById(R.id.rvColorFilter)) == 3
                && itemCount(dialog.findViewById(R.id.rvBrandFilter)) == 3);
        return dialog;
    }

    /**
     * Clicks the first row in the given option list whose label reads option, and fails if no row
     * does, so a renamed option cannot pass silently.
     */
    private static void choose(Dialog dialog, int list, int label, String option) {
        RecyclerView options = dialog.findViewById(list);
        for (int i = 0; i < itemCount(options); i++) {
            if (text(row(options, i), label).equals(option)) {
                click(row(options, i), label);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void filterNarrowsBySizeColourAndBrand() {
        ProductListActivity activity = openFormalShirts();
        RecyclerView list = activity.findViewById(R.id.rvProductList);
        Dialog dialog = openFilter(activity);
        // Size L keeps two of the three shirts.
        choose(dialog, R.id.rvSizeFilter, R.id.tvSizeFilter, "L");
        click(dialog.getWindow().getDecorView(), R.id.btnApply);
        waitUntil(() -> !dialog.isShowing());
        assertEquals(List.of("Oxford shirt", "Twill shirt"), names(list));

        Dialog colours = openFilter(activity);
        // Blue and Contoso together keep only the poplin shirt.
        choose(colours, R.id.rvColorFilter, R.id.tvColorFilter, "Blue");
        choose(colours, R.id.rvBrandFilter, R.id.tvBrandFilter, "Contoso");
        click(colours.getWindow().getDecorView(), R.id.btnApply);
        waitUntil(() -> !colours.isShowing());
        assertEquals(List.of("Poplin shirt"), names(list));
    }

    @Test
    public void filterWithNothingChosenKeepsAllAndOneMatchingNothingKeepsTheDialogOpenWhenRetried() {
        ProductListActivity activity = openFormalShirts();
        RecyclerView list = activity.findViewById(R.id.rvProductList);
        Dialog empty = openFilter(activity);
        // Applying with nothing chosen closes the dialog and leaves all 3 products.
        click(empty.getWindow().getDecorView(), R.id.btnApply);
        waitUntil(() -> !empty.isShowing());
        List<String> all = names(list);
        assertEquals(3, all.size());

        Dialog dialog = openFilter(activity);
        // Size S with brand Fabrikam matches no product.
        choose(dialog, R.id.rvSizeFilter, R.id.tvSizeFilter, "S");
        choose(dialog, R.id.rvBrandFilter, R.id.tvBrandFilter, "Fabrikam");
        click(dialog.getWindow().getDecorView(), R.id.btnApply);
        // The answer arrives asynchronously, so the toast is waited for. The dialog stays open so
        // the choice can be changed.
        waitForToast("No product found");
        assertTrue(dialog.isShowing());
        // After clearing toasts, applying the same choice again must raise the toast anew and keep
        // the dialog open.
        ShadowToast.reset();
        click(dialog.getWindow().getDecorView(), R.id.btnApply);
        waitForToast("No product found");
        assertTrue(dialog.isShowing());
        // The list keeps its earlier names, since an empty result replaces nothing.
        assertEquals(all, names(list));
    }

    @Test
    public void aServerErrorOnTheListSaysSo() throws IOException {
        serverFails(false);
        ProductListActivity activity = launch(ProductListActivity.class, new Intent().putExtra("subprodcategoryId", "111"));
        settle();
        assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        // With a failed load the product list gets no adapter and reports -1 items.
        assertEquals(-1, itemCount(activity.findViewById(R.id.rvProductList)));
    }
}
