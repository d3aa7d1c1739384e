/*
 * Shows the user's just-arrived products in a two-column grid, and lets the heart on each card
 * switch the product's favorite status on the server. onCreate sets up the views, the banner ad
 * and a shared interstitial counter, and getJustArrivalsData loads the list on create and on every
 * resume while online. A heart tap reaches this screen through the adapter's click callback. The
 * heart's activated state decides whether addUnFavorite or addFavorite runs, and when either
 * succeeds it calls getFavourite, which sets the heart from the server's answer. Every request
 * shows the shared progressbar at its start and hides it in each callback branch.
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

import com.bravora.ecommerce.Adapter.JustArrivalsAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseFavorite;
import com.bravora.ecommerce.WS.Response.ResponseGetFavorite;
import com.bravora.ecommerce.WS.Response.ResponseJustArrivals;
import com.bravora.ecommerce.WS.Response.ResponseUnFavorite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own header icons; onClick dispatches on the view id.
 */
public class SeeMoreJustArrivalsActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout progressbar;
    private RecyclerView rvJustArrivals;
    private ImageView ivBack,ivFavorite,ivCart,ivSearch;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Points at the list from the latest successful load, and the current adapter is built on this
     * same list reference.
     */
    public List<ResponseJustArrivals.JustArrivallist> justArrivallist;
    private JustArrivalsAdapter justArrivalsAdapter;
    /**
     * Holds the heart of the most recent tap. addFavorite and addUnFavorite copy it as they start,
     * so a second tap before a reply does not change which heart the earlier request updates.
     */
    private ImageView ivMyFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_just_arrivals);
        cc=new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar=findViewById(R.id.progressbar);
        rvJustArrivals=findViewById(R.id.rvJustArrivals);
        ivBack=findViewById(R.id.ivBack);
        ivFavorite=findViewById(R.id.ivFavorite);
        ivCart=findViewById(R.id.ivCart);
        ivSearch=findViewById(R.id.ivSearch);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The counter is shared through preferences with other screens that use it. Counts 1 to 4
        // step up by one on each opening, and at 5 the full-screen ad shows and the count drops
        // back to 1, so the ad appears on every fifth opening.
        if (preferenceUtils.adCount()==5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        }else {
            preferenceUtils.setadCount(preferenceUtils.adCount()+1);
        }
        // Two columns, so the adapter's items fill the rows left to right.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvJustArrivals.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // When offline, no request is sent; only a toast appears, and the grid keeps whatever
        // adapter it already has, which on first creation is none.
        if (cc.isOnline()){
            getJustArrivalsData();
        }else {
            cc.showToast(R.string.msg_no_internet);
        }
    }

    /**
     * Fetches the list for the stored user id. On code 200 it swaps in a new adapter and attaches
     * the heart callback. Any other code shows the server's message, and a transport failure shows
     * the generic message.
     */
    private void getJustArrivalsData() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseJustArrivals> call = apiService.getJustArrivals(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseJustArrivals>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJustArrivals> call, @NonNull final Response<ResponseJustArrivals> response) {
                progressbar.setVisibility(View.GONE);
                // Retrofit returns a null body for a non-2xx HTTP status, which shows the generic
                // message.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code== 200){
                    justArrivallist = Objects.requireNonNull(response.body()).justArrivallist;
                    // A new adapter is made on each successful load, so the click callback is set
                    // again each time below.
                    justArrivalsAdapter= new JustArrivalsAdapter(SeeMoreJustArrivalsActivity.this, justArrivallist);
                    rvJustArrivals.setAdapter(justArrivalsAdapter);
                    cc.AnimationLeft(rvJustArrivals);
                    // The callback takes prodId from this response's list at the tapped position.
                    // That matches the card the user tapped because the adapter was built on this
                    // same list.
                    justArrivalsAdapter.setOnDetailClick(new JustArrivalsAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivLike) {
                            ivMyFavorite = ivLike;
                            // An activated heart means the product is already a favorite, so the
                            // tap removes it; an inactive heart adds it. The heart is not toggled
                            // here, and its new state comes only from getFavourite once the server
                            // confirms.
                            if (ivMyFavorite.isActivated()){
                                addUnFavorite(response.body().justArrivallist.get(position).prodId);
                            }else {
                                addFavorite(response.body().justArrivallist.get(position).prodId);
                            }
                        }
                    });
                }else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseJustArrivals> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server whether prodId is a favorite and mirrors the answer on the given heart, so
     * the icon follows the server's state rather than the tap.
     */
    private void getFavourite(final String prodId, final ImageView heart) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseGetFavorite> call = apiService.GetFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseGetFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetFavorite> call, @NonNull final Response<ResponseGetFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code== 200){
                    heart.setActivated(response.body().isfavourite);
                }else {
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
     * Adds prodId to the stored user's favorites. On code 200 no toast shows, and the heart is
     * re-read with getFavourite, so it lights only after the server reports the product as a
     * favorite.
     */
    private void addFavorite(final String prodId) {
        // Copied now because ivMyFavorite may be overwritten by another tap before this reply
        // arrives.
        final ImageView heart = ivMyFavorite;
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFavorite> call = apiService.addFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFavorite> call, @NonNull final Response<ResponseFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code== 200){
                    getFavourite(prodId, heart);
                }else {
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
     * Removes prodId from the stored user's favorites, then re-reads the heart state in the same
     * way as addFavorite.
     */
    private void addUnFavorite(String prodId) {
        final ImageView heart = ivMyFavorite;
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUnFavorite> call = apiService.UnFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUnFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUnFavorite> call, @NonNull final Response<ResponseUnFavorite> response) {
                progressbar.setVisibility(View.GONE);
                // On success the heart is read back from the server, as after adding.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code== 200){
                    // Unlike adding, a successful removal shows the server's message before the
                    // state is re-read.
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                    getFavourite(prodId, heart);
                }else {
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

    // function to initiate various actions
    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.ivCart:
                cc.startCartActivity();
                break;
            case R.id.ivFavorite:
                Intent intent = new Intent(this, WishListActivity.class);
                startActivity(intent);
                break;
            case R.id.ivSearch:
                Intent intentSearch = new Intent(this, SearchActivity.class);
                startActivity(intentSearch);
                break;

        }
    }

    /**
     * Reloads the list when online, and refreshes the cart badge from preferences, so changes made
     * on other screens show when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cc.isOnline()){
            getJustArrivalsData();
        }else {
            cc.showToast(R.string.msg_no_internet);
        }
        preferenceUtils = new PreferenceUtils(this);
        // An empty string or "0" hides the badge, and any other value, such as "3", shows it. The
        // text is set to the stored value in both cases.
        if (preferenceUtils.getCartCount().equals("")||preferenceUtils.getCartCount().equals("0")){findViewById(R.id.tvCartCount).setVisibility(View.GONE);}else {findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);}
        ((TextView)findViewById(R.id.tvCartCount)).setText(preferenceUtils.getCartCount());
    }

    /**
     * Plays the slide animation when the activity closes after back.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


}
