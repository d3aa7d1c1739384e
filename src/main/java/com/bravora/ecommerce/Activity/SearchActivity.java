/*
 * Lets the user search products by keyword and shows the results in a two-column grid, where each
 * result can be added to or removed from the user's favourites. The search button trims the typed
 * text and calls getSearch, which rebuilds the adapter and attaches a detail-click listener to it.
 * A heart tap stores the tapped view in a field. addFavorite or addUnFavorite then captures that
 * view, and on success calls getFavourite, which sets the heart from the server's isfavourite
 * flag. onCreate also loads a banner ad, advances the shared ad counter and sets the cart badge
 * once from preferences.
 */
package com.bravora.ecommerce.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.SearchAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.CommonClass.Validate;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseFavorite;
import com.bravora.ecommerce.WS.Response.ResponseGetFavorite;
import com.bravora.ecommerce.WS.Response.ResponseSearchList;
import com.bravora.ecommerce.WS.Response.ResponseUnFavorite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout flCart;
    /**
     * favorite is overwritten on every heart tap. The favourite requests copy it into a local
     * before sending, so each reply still reaches the heart that started it.
     */
    private ImageView btnSearch, ivFavorite, ivBack, favorite;
    private RecyclerView rvSearch;
    private RelativeLayout progressbar;
    private TextView tvNoData;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Replaced by every successful search. The same list backs the adapter and supplies the
     * product ids for heart taps.
     */
    public List<ResponseSearchList.Menu_search> menu_search;
    private SearchAdapter searchAdapter;
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        edtSearch = findViewById(R.id.edtSearch);
        btnSearch = findViewById(R.id.btnSearch);
        ivFavorite = findViewById(R.id.ivFavorite);
        flCart = findViewById(R.id.flCart);
        ivBack = findViewById(R.id.ivBack);
        progressbar = findViewById(R.id.progressbar);
        tvNoData = findViewById(R.id.tvNoData);

        rvSearch = findViewById(R.id.rvSearch);
        // Nested scrolling is off so the grid does not pass scroll gestures to its parent. Fixed
        // size is off because each search can change how many items it holds.
        rvSearch.setNestedScrollingEnabled(false);
        rvSearch.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvSearch.setLayoutManager(layoutManager);


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Same shared counter as the other screens: at 5 it resets to 1 and shows the full-screen
        // ad, otherwise it goes up by one, so from 1 the fifth open shows the ad.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        // The badge is hidden for a stored count of "" or "0" and shown otherwise. It is set only
        // here in onCreate, not refreshed on resume.
        if (preferenceUtils.getCartCount().equals("") || preferenceUtils.getCartCount().equals("0")) {
            findViewById(R.id.tvCartCount).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);
        }
        TextView cartCount = findViewById(R.id.tvCartCount);
        cartCount.setText(preferenceUtils.getCartCount());
        ivFavorite.setOnClickListener(this);
        flCart.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns input made only of spaces into "", so Validate.isNotNull decides
                // whether that counts as a keyword.
                String strSearch = edtSearch.getText().toString().trim();
                if (Validate.isNotNull(strSearch)) {
                    getSearch(strSearch);
                } else {
                    cc.showToast("Please enter search keyword.");
                }
            }
        });
    }

    /**
     * Every search shows the overlay and sends the keyword. A successful reply builds a new
     * adapter and listener, so results from an older search are discarded.
     */
    private void getSearch(final String strSearch) {
        progressbar.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseSearchList> call = apiService.getSearch(strSearch);
        call.enqueue(new Callback<ResponseSearchList>() {
            @Override
            public void onResponse(Call<ResponseSearchList> call, Response<ResponseSearchList> response) {
                // Non-2xx statuses go to the else branch with the generic message. Within a 2xx
                // reply, the body's own code decides between showing results and showing the
                // server message.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        menu_search = response.body().menu_search;
                        searchAdapter = new SearchAdapter(SearchActivity.this, menu_search);
                        rvSearch.setAdapter(searchAdapter);
                        cc.AnimationLeft(rvSearch);

                        // The listener is attached to each new adapter. Without it, heart taps in
                        // the grid would send no request.
                        searchAdapter.setOnDetailClick(new SearchAdapter.OnDetailsClick() {
                            @Override
                            public void onDetailClick(int position, ImageView ivLike) {
                                // favorite holds the tapped heart; the request takes it along,
                                // and getFavourite writes its result to that view.
                                favorite = ivLike;
                                if (favorite.isActivated()) {
                                    // position indexes the reply's menu_search, which is the same
                                    // list the adapter was built from. An active heart means the
                                    // product is a favourite, so a tap removes it. An inactive
                                    // heart adds it.
                                    addUnFavorite(response.body().menu_search.get(position).prodId);
                                } else {
                                    addFavorite(response.body().menu_search.get(position).prodId);
                                }
                            }
                        });

                        // A successful search with zero results hides the grid and shows the
                        // no-data text, and the next non-empty result reverses this.
                        if (menu_search.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvSearch.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                            rvSearch.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The overlay was already hidden above, so only the server message is
                        // shown.
                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseSearchList> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                // Logs the failure. The grid keeps the previous search's results.
                t.printStackTrace();
            }
        });
    }

    /**
     * Adds prodId for the stored user. On code 200 the heart is not flipped here; getFavourite
     * asks the server for the actual state and applies it.
     */
    private void addFavorite(final String prodId) {
        // Taken before the request so that a later tap, which replaces the field, cannot redirect
        // this reply to a different heart.
        final ImageView heart = favorite;
        progressbar.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The user id comes from preferences, so the favourite is recorded for whoever is stored
        // as logged in.
        final Call<ResponseFavorite> call = apiService.addFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFavorite> call, @NonNull Response<ResponseFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // getFavourite shows its own overlay again while it reads back the server
                    // state.
                    getFavourite(prodId, heart);
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the given heart to the server's isfavourite flag for prodId. A null body shows
     * the generic message.
     */
    private void getFavourite(String prodId, final ImageView heart) {
        // Also reached right after addFavorite or addUnFavorite hides the overlay, so the overlay
        // reappears for this second request.
        progressbar.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseGetFavorite> call = apiService.GetFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseGetFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetFavorite> call, @NonNull Response<ResponseGetFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // Only the heart passed in changes. On other codes or a null body its state
                    // stays as it was before the tap.
                    heart.setActivated(response.body().isfavourite);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes prodId from the stored user's favourites. As with addFavorite, on code 200 the heart
     * is left to getFavourite to set from the server's reported state.
     */
    private void addUnFavorite(final String prodId) {
        // Captured for the same reason as in addFavorite: the favorite field may change before the
        // reply arrives.
        final ImageView heart = favorite;
        progressbar.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseUnFavorite> call = apiService.UnFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUnFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUnFavorite> call, @NonNull Response<ResponseUnFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // A non-200 reply leaves the heart unchanged and shows only the server
                    // message.
                    getFavourite(prodId, heart);
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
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
        // The search button has its own listener, so only the cart frame, wish-list icon and back
        // icon arrive here.
        switch (view.getId()) {
            case R.id.flCart:
                cc.startCartActivity();
                break;
            case R.id.ivFavorite:
                Intent intent = new Intent(SearchActivity.this, WishListActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Slides out after finishing, on both the system back key and the back icon.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
