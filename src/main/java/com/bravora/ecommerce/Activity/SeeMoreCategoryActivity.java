/*
 * Lists every product category in a two-column grid. The category list is fetched through Retrofit
 * once in onCreate and again in each onResume. Each successful reply replaces the list and builds
 * a new adapter. onCreate also loads a banner ad and advances the shared full-screen ad counter,
 * and onResume refreshes the cart badge from preferences. The header icons open the wish list,
 * cart and search screens or go back with a slide animation.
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

import com.bravora.ecommerce.Adapter.SeeMoreCategoryAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseCategoryList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeMoreCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout progressbar;
    private RecyclerView rvHome;
    private ImageView ivBack, ivFavorite, ivCart, ivSearch;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private SeeMoreCategoryAdapter seeMoreCategoryAdapter;
    /**
     * Reassigned to the server's category list on each reply with code 200.
     */
    public List<ResponseCategoryList.CategoryList> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_category);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar = findViewById(R.id.progressbar);
        rvHome = findViewById(R.id.rvHome);
        ivBack = findViewById(R.id.ivBack);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivCart = findViewById(R.id.ivCart);
        ivSearch = findViewById(R.id.ivSearch);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Shared ad counter: at 5 it resets to 1 and shows the full-screen ad, otherwise it goes
        // up by one, so from 1 the fifth open shows the ad.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        // Two categories per row. The grid stays empty until a fetch succeeds.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvHome.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        // Offline, no request is sent and only the toast appears.
        if (cc.isOnline()) {
            getCategoryData();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }
    }

    /**
     * Shows the overlay and requests the full category list, which takes no parameters. Callbacks
     * run on the main thread, so views are updated directly.
     */
    private void getCategoryData() {
        progressbar.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseCategoryList> call = apiService.getCategoryList();
        call.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCategoryList> call, @NonNull Response<ResponseCategoryList> response) {
                progressbar.setVisibility(View.GONE);
                // A null body, which Retrofit returns for non-2xx statuses, shows the generic
                // message. Any other server code shows the server message.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // A new adapter replaces the old one and the grid animates in from the left on
                    // every successful load.
                    categoryList = Objects.requireNonNull(response.body()).categoryList;
                    seeMoreCategoryAdapter = new SeeMoreCategoryAdapter(SeeMoreCategoryActivity.this, categoryList);
                    rvHome.setAdapter(seeMoreCategoryAdapter);
                    cc.AnimationLeft(rvHome);
                } else {
                    // A 2xx reply with a body code other than 200 shows the server message and
                    // leaves the current grid untouched.
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCategoryList> call, @NonNull Throwable t) {
                // Network or parsing failure: the previous grid stays visible.
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the four header icons registered in onCreate reach here, and any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.ivFavorite:
                Intent intent = new Intent(SeeMoreCategoryActivity.this, WishListActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.ivCart:
                cc.startCartActivity();
                break;
            case R.id.ivSearch:
                Intent intentSearch = new Intent(SeeMoreCategoryActivity.this, SearchActivity.class);
                startActivity(intentSearch);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the categories each time the screen returns to the foreground. Offline, it
        // leaves the current grid and shows the toast.
        if (cc.isOnline()) {
            getCategoryData();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }

        preferenceUtils = new PreferenceUtils(SeeMoreCategoryActivity.this);
        // The badge is hidden when the stored count is "" or "0" and shown for any other value,
        // and its text is set either way.
        if (preferenceUtils.getCartCount().equals("") || preferenceUtils.getCartCount().equals("0")) {
            findViewById(R.id.tvCartCount).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);
        }
        TextView cartCount = findViewById(R.id.tvCartCount);
        cartCount.setText(preferenceUtils.getCartCount());
    }

    @Override
    public void onBackPressed() {
        // Slides out after the activity finishes, whether the system back key or the back icon
        // started it.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
