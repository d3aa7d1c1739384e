package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.JustArrivalsAdapter;
import com.bravora.ecommerce.Adapter.JustArrivalsAdapterHome;
import com.bravora.ecommerce.Adapter.MostPopularAdapter;
import com.bravora.ecommerce.Adapter.ProductListAdapter;
import com.bravora.ecommerce.Adapter.SearchAdapter;
import com.bravora.ecommerce.Adapter.SizeAdapterNew;
import com.bravora.ecommerce.Adapter.WishListAdapter;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ModelProductSize;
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
 * A scrolling list hands a row that showed an unavailable product on to an available one: each
 * list's row must come back live, whatever it showed before.
 */
public class RowReuseTest extends ShopTestBase {

    @Test
    public void aRowHandedFromAnUnavailableProductToAnAvailableOneIsLiveAgainInEveryList() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<ResponseJustArrivals.JustArrivallist> arrivals = api.getJustArrivals("").execute().body().justArrivallist;
        arrivals.get(0).status_menu = "0";
        assertRowComesBack(new JustArrivalsAdapter(context, arrivals), R.id.llMain, R.id.ivProductPic, R.id.ivLike);
        assertRowComesBack(new JustArrivalsAdapterHome(context, arrivals), R.id.llMain, R.id.ivProductPic, R.id.ivLike);

        List<ResponsePopularProductList.PopularProductlist> popular = api.getPopularProduct().execute().body().popularProductlist;
        popular.get(0).status_menu = "0";
        assertRowComesBack(new MostPopularAdapter(context, popular), R.id.cvMain, R.id.ivProductImage);

        List<ResponseProductList.ProductList> products = api.getProductList("111", "").execute().body().productList;
        products.get(0).status_menu = "0";
        assertRowComesBack(new ProductListAdapter(context, products, ""), R.id.llMain, R.id.ivProductPic, R.id.ivLike);

        List<ResponseSearchList.Menu_search> found = api.getSearch("shirt").execute().body().menu_search;
        found.get(0).status_menu = "0";
        assertRowComesBack(new SearchAdapter(context, found), R.id.llMain, R.id.ivProductPic, R.id.ivLike);

        post("favourite", "prodId", "1", "userId", "");
        post("favourite", "prodId", "6", "userId", "");
        List<ResponseFavoriteList.FavouriteList> favourites = api.FavouriteList("").execute().body().favouriteList;
        favourites.get(0).status_menu = "0";
        assertRowComesBack(new WishListAdapter(context, favourites), R.id.llMain, R.id.ivProductImage, R.id.ivLike);

        ArrayList<ModelProductSize> sizes = new ArrayList<>(List.of(new ModelProductSize("XL", "0"), new ModelProductSize("M", "1")));
        assertRowComesBack(new SizeAdapterNew(context, sizes, new ArrayList<>()), R.id.tvSize);
    }

    /**
     * Binds the first item, which is unavailable, into a new row, then the second one into the
     * same row: the row is opaque again, the given views take clicks and no label says otherwise.
     */
    @SuppressWarnings("unchecked")
    private static void assertRowComesBack(RecyclerView.Adapter adapter, int row, int... live) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(0.2f, holder.itemView.findViewById(row).getAlpha(), 0.001f);
        adapter.bindViewHolder(holder, 1);
        assertEquals(1f, holder.itemView.findViewById(row).getAlpha(), 0f);
        for (int id : live) {
            assertTrue(holder.itemView.findViewById(id).isEnabled());
        }
        View label = holder.itemView.findViewById(R.id.tvNotAvailable);
        assertTrue(label == null || label.getVisibility() == View.GONE);
    }
}
