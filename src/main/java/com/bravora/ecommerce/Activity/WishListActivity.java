/*
 * Shows the user's favourite products and lets each be removed, with every change confirmed by a
 * fresh load. onResume loads the favourites and refreshes the cart badge each time the screen
 * returns. getFavouriteList builds a new WishListAdapter and attaches the removal callback, which
 * passes the tapped product id to addUnFavorite. addUnFavorite calls getFavouriteList from every
 * onResponse, so the grid is redrawn from the server whatever the reply says.
 */
package com.bravora.ecommerce.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.WishListAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseFavoriteList;
import com.bravora.ecommerce.WS.Response.ResponseUnFavorite;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's favourites in a two-column grid. Every heart here is set, so a tap removes that
 * product, and the list is then loaded again from the server.
 */
public class WishListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Two-column grid set in onCreate; its adapter is replaced on every load.
     */
    private RecyclerView rvWishList;
    private RelativeLayout progressbar;
    private TextView tvNoData;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        rvWishList = findViewById(R.id.rvWishList);
        progressbar = findViewById(R.id.progressbar);
        tvNoData = findViewById(R.id.tvNoData);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.wishlist);
        // Only the favourite icon is hidden; search and cart stay active and go through onClick.
        findViewById(R.id.ivFavorite).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        findViewById(R.id.ivCart).setOnClickListener(this);
        rvWishList.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void getFavouriteList() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFavoriteList> call = apiService.FavouriteList(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseFavoriteList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFavoriteList> call, @NonNull final Response<ResponseFavoriteList> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    WishListAdapter wishListAdapter = new WishListAdapter(WishListActivity.this, response.body().favouriteList);
                    rvWishList.setAdapter(wishListAdapter);
                    // Both views are set on success because a failed load hides the grid, and a
                    // later success has to show it again.
                    tvNoData.setVisibility(View.GONE);
                    rvWishList.setVisibility(View.VISIBLE);
                    wishListAdapter.setOnDetailClick(new WishListAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivFav) {
                            // The product id is taken by position from the same list the adapter
                            // was built from, so it matches the tapped row; the ivFav argument is
                            // not used here.
                            addUnFavorite(response.body().favouriteList.get(position).prodId);
                        }
                    });
                } else {
                    // Any non-200 code hides the grid, shows the "no data" text and also toasts
                    // the server's message.
                    tvNoData.setVisibility(View.VISIBLE);
                    rvWishList.setVisibility(View.GONE);
                    cc.showToast(response.body().message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFavoriteList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the product id with the stored user id.
     */
    private void addUnFavorite(String prodId) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUnFavorite> call = apiService.UnFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUnFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUnFavorite> call, @NonNull Response<ResponseUnFavorite> response) {
                progressbar.setVisibility(View.GONE);
                // Shows the server's message, or the generic error when the body is missing.
                cc.showToast(response.body() == null ? getString(R.string.msg_something_went_wrong) : response.body().message);
                // Reloads even when the body is null or reports failure, so the grid ends in the
                // server's current state.
                getFavouriteList();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUnFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.ivCart:
                cc.startCartActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cc.isOnline()) {
            getFavouriteList();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }
        // Same rule as the main screen: an empty string or "0" hides the badge, any other value
        // shows it.
        if (preferenceUtils.getCartCount().equals("") || preferenceUtils.getCartCount().equals("0")) {
            findViewById(R.id.tvCartCount).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tvCartCount)).setText(preferenceUtils.getCartCount());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
