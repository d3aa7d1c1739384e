/*
 * Tests the heart toggle on each screen shown here that has one, plus the wishlist, by comparing
 * the heart's activated state with what the server reports. Most tests hand a heart view to
 * toggleTwice, which adds and then removes the favourite and waits for each reply before asking
 * the server. The last test makes the server fail after an add was sent. It then checks that each
 * heart tried shows the error toast and keeps its state.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.ProductDetailActivity;
import com.bravora.ecommerce.Activity.ProductListActivity;
import com.bravora.ecommerce.Activity.SearchActivity;
import com.bravora.ecommerce.Activity.SeeMoreJustArrivalsActivity;
import com.bravora.ecommerce.Activity.WishListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class FavouritesTest extends ShopTestBase {

    /**
     * Asks the server whether prodId is a favourite of the empty-id user and reads isfavourite
     * from the reply as a boolean.
     */
    private boolean favourite(String prodId) throws IOException {
        return post("getFavourite", "prodId", prodId, "userId", "").get("isfavourite").getAsBoolean();
    }

    /**
     * The heart adds the product, then removes it, and shows the server's state each time.
     */
    private void toggleTwice(View heart, String prodId) throws IOException {
        heart.performClick();
        // Waiting on isActivated makes sure the reply has been applied to the heart before the
        // server is queried.
        waitUntil(heart::isActivated);
        assertEquals(true, favourite(prodId));
        heart.performClick();
        waitUntil(() -> !heart.isActivated());
        assertEquals(false, favourite(prodId));
    }

    /**
     * Row 0 of the nine arrivals is product 8.
     */
    @Test
    public void heartOnSeeMoreArrivalsAddsAndRemoves() throws IOException {
        SeeMoreJustArrivalsActivity activity = launch(SeeMoreJustArrivalsActivity.class);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvJustArrivals)) == 9);
        settle();
        toggleTwice(row(activity.findViewById(R.id.rvJustArrivals), 0).findViewById(R.id.ivLike), "8");
    }

    /**
     * Row 1 of the home screen's five arrivals is product 4.
     */
    @Test
    public void heartOnHomeArrivalsAddsAndRemoves() throws IOException {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvJustArrivals)) == 5);
        settle();
        toggleTwice(row(activity.findViewById(R.id.rvJustArrivals), 1).findViewById(R.id.ivLike), "4");
    }

    /**
     * The third product of type 111 is product 3, and its detail screen's heart toggles that same
     * product.
     */
    @Test
    public void heartOnProductListAndItsDetailAddsAndRemoves() throws IOException {
        ProductListActivity list = launch(ProductListActivity.class, new Intent().putExtra("subprodcategoryId", "111"));
        RecyclerView products = list.findViewById(R.id.rvProductList);
        waitUntil(() -> itemCount(products) == 3);
        toggleTwice(row(products, 2).findViewById(R.id.ivLike), "3");

        click(row(products, 2), R.id.ivProductPic);
        ProductDetailActivity detail = follow(list, ProductDetailActivity.class);
        settle();
        toggleTwice(detail.findViewById(R.id.ivLike), "3");
    }

    /**
     * Searching for gown yields one result, product 9.
     */
    @Test
    public void heartOnSearchResultsAddsAndRemoves() throws IOException {
        SearchActivity activity = launch(SearchActivity.class);
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("gown");
        click(activity.getWindow().getDecorView(), R.id.btnSearch);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvSearch)) == 1);
        toggleTwice(row(activity.findViewById(R.id.rvSearch), 0).findViewById(R.id.ivLike), "9");
    }

    /**
     * Products 1 and 6 are made favourites first. The first heart removes Oxford shirt from both
     * the list and the server, and removing the last one shows the no-data view.
     */
    @Test
    public void wishlistListsTheFavouritesAndItsHeartRemovesOne() throws IOException {
        post("favourite", "prodId", "1", "userId", "");
        post("favourite", "prodId", "6", "userId", "");
        WishListActivity activity = launch(WishListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvWishList);
        waitUntil(() -> itemCount(list) == 2);
        assertEquals("Oxford shirt", text(row(list, 0), R.id.tvProductTitle));
        click(row(list, 0), R.id.ivLike);
        waitUntil(() -> itemCount(list) == 1);
        assertEquals("Running shoes", text(row(list, 0), R.id.tvProductTitle));
        assertEquals(false, favourite("1"));

        click(row(list, 0), R.id.ivLike);
        waitUntil(() -> activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
    }

    /**
     * Search results and arrivals are both loaded before the failure; the hearts tried are the one
     * just clicked among the arrivals and the first two search rows.
     */
    @Test
    public void aServerErrorOnAHeartSaysSoAndTheHeartKeepsTheServersState() throws IOException {
        post("favourite", "prodId", "1", "userId", "");
        SearchActivity search = launch(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("shirt");
        click(search.getWindow().getDecorView(), R.id.btnSearch);
        RecyclerView results = search.findViewById(R.id.rvSearch);
        waitUntil(() -> itemCount(results) == 5);
        SeeMoreJustArrivalsActivity arrivals = launch(SeeMoreJustArrivalsActivity.class);
        waitUntil(() -> itemCount(arrivals.findViewById(R.id.rvJustArrivals)) == 9);
        settle();

        View arrival = row(arrivals.findViewById(R.id.rvJustArrivals), 0).findViewById(R.id.ivLike);
        arrival.performClick();
        // The add is on its way to the shop; the read-back after it meets the error.
        serverFails(false);
        waitForToast(SOMETHING_WENT_WRONG);
        // The add itself reached the server, so product 8 is a favourite even though the screen
        // reported an error.
        assertEquals(true, favourite("8"));
        for (View heart : List.of(arrival, row(results, 0).findViewById(R.id.ivLike), row(results, 1).findViewById(R.id.ivLike))) {
            // The state before the click is recorded so the check after it can show a failed
            // toggle left the heart as it was.
            boolean shown = heart.isActivated();
            ShadowToast.reset();
            heart.performClick();
            settle();
            assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
            assertEquals(shown, heart.isActivated());
        }
    }
}
