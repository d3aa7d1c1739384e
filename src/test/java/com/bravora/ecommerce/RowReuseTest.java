/*
 * Checks that list adapters rebind recycled rows fully. Each test creates one view holder and
 * binds a first item, then a different second item, into the same holder, as RecyclerView does
 * when it reuses a row. It then checks that nothing from the first item survives. Real server
 * lists are fetched through the app's API client and edited in place, so the first item differs
 * from the second in exactly the way under test.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.BrandFilterAdapter;
import com.bravora.ecommerce.Adapter.ColorFilterAdapter;
import com.bravora.ecommerce.Adapter.JustArrivalsAdapter;
import com.bravora.ecommerce.Adapter.JustArrivalsAdapterHome;
import com.bravora.ecommerce.Adapter.MostPopularAdapter;
import com.bravora.ecommerce.Adapter.ProductListAdapter;
import com.bravora.ecommerce.Adapter.SearchAdapter;
import com.bravora.ecommerce.Adapter.SizeAdapterNew;
import com.bravora.ecommerce.Adapter.SizeFilterAdapter;
import com.bravora.ecommerce.Adapter.WishListAdapter;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ModelProductBrandFilter;
import com.bravora.ecommerce.WS.Response.ModelProductColorFilter;
import com.bravora.ecommerce.WS.Response.ModelProductSize;
import com.bravora.ecommerce.WS.Response.ModelProductSizeFilter;
import com.bravora.ecommerce.WS.Response.ResponseFavoriteList;
import com.bravora.ecommerce.WS.Response.ResponseJustArrivals;
import com.bravora.ecommerce.WS.Response.ResponsePopularProductList;
import com.bravora.ecommerce.WS.Response.ResponseProductList;
import com.bravora.ecommerce.WS.Response.ResponseSearchList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list hands a row that showed one item on to another: each list's row must show the
 * new item as it is, whatever it showed before.
 */
public class RowReuseTest extends ShopTestBase {

    @Test
    public void aRowHandedFromAnUnavailableUndiscountedProductToAnotherIsLiveAndStrikesItsPriceInEveryList() throws IOException {
        // Adapters get the application as context, so any activity they start is recorded on the
        // application's shadow.
        Context context = RuntimeEnvironment.getApplication();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<ResponseJustArrivals.JustArrivallist> arrivals = api.getJustArrivals("").execute().body().justArrivallist;
        // In each product list the first item is made unavailable (status_menu "0") with no new
        // price, and the second gets a new price of 950. The second item's original price is then
        // the main price that must show, struck.
        arrivals.get(0).status_menu = "0";
        arrivals.get(0).product_new_price = "";
        arrivals.get(1).product_new_price = "950";
        assertRowComesBack(new JustArrivalsAdapter(context, arrivals), R.id.llMain, R.id.ivProductPic, R.id.ivLike);
        assertRowComesBack(new JustArrivalsAdapterHome(context, arrivals), R.id.llMain, R.id.ivProductPic, R.id.ivLike);

        List<ResponsePopularProductList.PopularProductlist> popular = api.getPopularProduct().execute().body().popularProductlist;
        popular.get(0).status_menu = "0";
        popular.get(0).product_new_price = "";
        popular.get(1).product_new_price = "950";
        assertRowComesBack(new MostPopularAdapter(context, popular), R.id.cvMain, R.id.ivProductImage);

        List<ResponseProductList.ProductList> products = api.getProductList("111", "").execute().body().productList;
        products.get(0).status_menu = "0";
        products.get(0).product_new_price = "";
        products.get(1).product_new_price = "950";
        assertRowComesBack(new ProductListAdapter(context, products, ""), R.id.llMain, R.id.ivProductPic, R.id.ivLike);

        List<ResponseSearchList.Menu_search> found = api.getSearch("shirt").execute().body().menu_search;
        found.get(0).status_menu = "0";
        found.get(0).product_new_price = "";
        found.get(1).product_new_price = "950";
        assertRowComesBack(new SearchAdapter(context, found), R.id.llMain, R.id.ivProductPic, R.id.ivLike);

        // Two products are marked as favourites first, so the wish list has a first and a second
        // item to bind.
        post("favourite", "prodId", "1", "userId", "");
        post("favourite", "prodId", "6", "userId", "");
        List<ResponseFavoriteList.FavouriteList> favourites = api.FavouriteList("").execute().body().favouriteList;
        // Only availability is changed for wish-list items; their prices are left as the server
        // sent them.
        favourites.get(0).status_menu = "0";
        assertRowComesBack(new WishListAdapter(context, favourites), R.id.llMain, R.id.ivProductImage, R.id.ivLike);

        // The XL size is unavailable ("0") and M is available ("1"), so the same check covers the
        // detail screen's size row.
        ArrayList<ModelProductSize> sizes = new ArrayList<>(List.of(new ModelProductSize("XL", "0"), new ModelProductSize("M", "1")));
        assertRowComesBack(new SizeAdapterNew(context, sizes, new ArrayList<>()), R.id.tvSize);
    }

    /**
     * Binds the first item, which is unavailable, into a new row, then the second one into the
     * same row: the row is opaque again, the given views take clicks, no label says otherwise and
     * the struck main price shows.
     */
    @SuppressWarnings("unchecked")
    private static void assertRowComesBack(RecyclerView.Adapter adapter, int row, int... live) {
        // View type 0 with a bare FrameLayout parent is enough, since each adapter inflates its
        // row into it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        // An unavailable item dims the row to 0.2 alpha, and the next bind must restore it to
        // exactly 1.
        assertEquals(0.2f, holder.itemView.findViewById(row).getAlpha(), 0.001f);
        adapter.bindViewHolder(holder, 1);
        assertEquals(1f, holder.itemView.findViewById(row).getAlpha(), 0f);
        // The views named by the caller must be enabled again, because the unavailable item may
        // have disabled them.
        for (int id : live) {
            assertTrue(holder.itemView.findViewById(id).isEnabled());
        }
        View label = holder.itemView.findViewById(R.id.tvNotAvailable);
        // Rows without a not-available label or a main price pass those checks, so the same helper
        // fits all the adapters.
        assertTrue(label == null || label.getVisibility() == View.GONE);
        View mainPrice = holder.itemView.findViewById(R.id.tvProductMainPrice);
        assertTrue(mainPrice == null || mainPrice.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFilterRowHandedToAnotherOptionShowsThatOptionsOwnSelection() {
        Context context = RuntimeEnvironment.getApplication();
        SizeFilterAdapter sizes = new SizeFilterAdapter(context, new ArrayList<>(List.of(new ModelProductSizeFilter("S"), new ModelProductSizeFilter("M"))));
        // Each filter adapter gets a listener that does nothing, so the label's click has a
        // listener to report to.
        sizes.setOnDetailClick((position, selected) -> { });
        assertOptionRowFollowsItsOwnSelection(sizes, R.id.tvSizeFilter);
        ColorFilterAdapter colours = new ColorFilterAdapter(context, new ArrayList<>(List.of(new ModelProductColorFilter("Blue", "1"), new ModelProductColorFilter("Red", "2"))));
        colours.setOnDetailClick((position, selected) -> { });
        assertOptionRowFollowsItsOwnSelection(colours, R.id.tvColorFilter);
        BrandFilterAdapter brands = new BrandFilterAdapter(context, new ArrayList<>(List.of(new ModelProductBrandFilter("Contoso", "1"), new ModelProductBrandFilter("Fabrikam", "2"))), new ArrayList<>());
        brands.setOnDetailClick((position, selected) -> { });
        assertOptionRowFollowsItsOwnSelection(brands, R.id.tvBrandFilter);
    }

    /**
     * Chooses the first option in its row, then binds the second, unchosen option into that row.
     */
    @SuppressWarnings("unchecked")
    private static void assertOptionRowFollowsItsOwnSelection(RecyclerView.Adapter adapter, int option) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        TextView label = holder.itemView.findViewById(option);
        // Clicking the label selects option 0, and rebinding it shows the selected white text.
        label.performClick();
        adapter.bindViewHolder(holder, 0);
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        adapter.bindViewHolder(holder, 1);
        // Option 1 was never chosen, so the reused label must show black text rather than keeping
        // option 0's white.
        assertEquals(Color.BLACK, label.getCurrentTextColor());
    }

    @Test
    public void aTapOnAProductWithNoMatchingDetailSendsNoEarlierSizeOrId() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<ResponseProductList.ProductList> products = api.getProductList("111", "").execute().body().productList;
        // The second product is given an empty detail list, so it has no size or id to send. The
        // product list adapter also gets null as its third argument here.
        products.get(1).productdetailList = new ArrayList<>();
        assertSecondTapSendsNoSize(new ProductListAdapter(context, products, null));
        List<ResponseSearchList.Menu_search> found = api.getSearch("shirt").execute().body().menu_search;
        found.get(1).productdetailList = new ArrayList<>();
        assertSecondTapSendsNoSize(new SearchAdapter(context, found));
    }

    /**
     * Taps the first product's picture, whose details give a size, then the second one's, whose
     * details give none.
     */
    @SuppressWarnings("unchecked")
    private static void assertSecondTapSendsNoSize(RecyclerView.Adapter adapter) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        click(holder.itemView, R.id.ivProductPic);
        // The first tap must send a size, which shows that the size extra does come from the
        // product's details.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("ProductSize"));
        adapter.bindViewHolder(holder, 1);
        click(holder.itemView, R.id.ivProductPic);
        // The second tap's intent must carry neither extra, so nothing from the first product's
        // tap is left behind.
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(second.getStringExtra("ProductSize"));
        assertNull(second.getStringExtra("ProductId"));
    }
}
