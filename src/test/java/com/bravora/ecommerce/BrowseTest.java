/*
 * Robolectric tests of browsing from the home screen down to product lists, run against the test
 * shop. DrawerMainActivity shows a category strip and a subcategory list. Tapping a subcategory
 * opens either a product-type list or, directly, a product list, and each new screen takes its
 * title from the row tapped. A server failure switched on partway through a test must produce the
 * shared error toast and leave rows already shown in place.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.ProductListActivity;
import com.bravora.ecommerce.Activity.ProductTypeListActivity;
import com.bravora.ecommerce.Activity.SubCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class BrowseTest extends ShopTestBase {

    /**
     * Shirts leads to a product-type screen whose first type lists three products, while Footwear
     * opens a two-product list directly. Tapping the strip's second category then swaps the
     * subcategories for the single Dresses row.
     */
    @Test
    public void categoryStripRoutesEachSubcategoryByItsCount() {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        click(activity.getWindow().getDecorView(), R.id.tvCategory);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvSubCategory)) == 2);
        RecyclerView subcategories = activity.findViewById(R.id.rvSubCategory);
        assertEquals("Shirts", text(row(subcategories, 0), R.id.tvMenuTitle));

        click(row(subcategories, 0), R.id.ivMenu);
        ProductTypeListActivity types = follow(activity, ProductTypeListActivity.class);
        assertEquals("Shirts", text(types.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView typeList = types.findViewById(R.id.rvProductType);
        waitUntil(() -> itemCount(typeList) == 2);
        click(row(typeList, 0), R.id.llMainProType);
        ProductListActivity formal = follow(types, ProductListActivity.class);
        assertEquals("Formal shirts", text(formal.getWindow().getDecorView(), R.id.tvTitle));
        waitUntil(() -> itemCount(formal.findViewById(R.id.rvProductList)) == 3);

        click(row(subcategories, 1), R.id.ivMenu);
        ProductListActivity footwear = follow(activity, ProductListActivity.class);
        assertEquals("Footwear", text(footwear.getWindow().getDecorView(), R.id.tvTitle));
        waitUntil(() -> itemCount(footwear.findViewById(R.id.rvProductList)) == 2);

        RecyclerView strip = activity.findViewById(R.id.rvCategory);
        click(row(strip, 1), R.id.ivMenu);
        waitUntil(() -> itemCount(subcategories) == 1);
        assertEquals("Dresses", text(row(subcategories, 0), R.id.tvMenuTitle));
    }

    /**
     * The third home category, Kids, opens a subcategory screen with one row; tapping that row
     * reaches a product-type screen that finds nothing and says so in a toast.
     */
    @Test
    public void homeCategoryOpensItsSubcategoriesAndAnEmptyOneSaysSo() {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        RecyclerView categories = activity.findViewById(R.id.rvHome);
        waitUntil(() -> itemCount(categories) == 3);
        click(row(categories, 2), R.id.ivMenu);
        SubCategoryActivity kids = follow(activity, SubCategoryActivity.class);
        assertEquals("Kids", text(kids.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView subcategories = kids.findViewById(R.id.rvSubCategory);
        waitUntil(() -> itemCount(subcategories) == 1);
        click(row(subcategories, 0), R.id.ivMenu);
        follow(kids, ProductTypeListActivity.class);
        waitForToast("No product type found");
    }

    /**
     * The first load succeeds. Once serverFails(false) is called, switching category shows the
     * error toast and the two earlier rows stay.
     */
    @Test
    public void aServerErrorOnEveryBrowseScreenSaysSoAndKeepsWhatIsShown() throws IOException {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        click(activity.getWindow().getDecorView(), R.id.tvCategory);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvSubCategory)) == 2);
        settle();
        RecyclerView subcategories = activity.findViewById(R.id.rvSubCategory);
        serverFails(false);
        click(row(activity.findViewById(R.id.rvCategory), 1), R.id.ivMenu);
        settle();
        assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        assertEquals(2, itemCount(subcategories));

        // Each screen is launched fresh while the server fails and must show the same toast; the
        // toast log is reset first so an earlier toast can't satisfy the check.
        for (Class<? extends Activity> screen : List.of(SubCategoryActivity.class, ProductTypeListActivity.class)) {
            ShadowToast.reset();
            launch(screen);
            settle();
            assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        }
    }
}
