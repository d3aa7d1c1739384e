/*
 * Shows the subcategories of one category in a two-column grid, titled with the category name
 * passed in the intent. onCreate binds the views, loads a banner ad, advances the shared
 * interstitial counter and sets up the grid. onResume runs on every return to the screen; it
 * fetches the subcategories for strCategoryId and refreshes the cart badge from PreferenceUtils.
 * The toolbar icons route to the wish list, the cart, search or back.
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

import com.bravora.ecommerce.Adapter.SubCategoryAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseSubCategoryList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rvSubCategory;
    private TextView tvNoData ,tvTitle;
    private ImageView ivBack ,ivFavorite ,ivCart ,ivSearch;

    private RelativeLayout progressbar;
    public List<ResponseSubCategoryList.SubcategoryList> subcategoryList;
    private SubCategoryAdapter subCategoryAdapter;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Filled from the intent extras "categoryId" and "categoryName"; the id is the only parameter
     * of the subcategory request.
     */
    String strCategoryId ,strCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        strCategoryId = getIntent().getStringExtra("categoryId");
        strCategoryName = getIntent().getStringExtra("categoryName");

        rvSubCategory = findViewById(R.id.rvSubCategory);
        tvNoData = findViewById(R.id.tvNoData);
        tvTitle = findViewById(R.id.tvTitle);
        progressbar = findViewById(R.id.progressbar);
        ivBack = findViewById(R.id.ivBack);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivCart = findViewById(R.id.ivCart);
        ivSearch = findViewById(R.id.ivSearch);

        // Nested scrolling is off and the size is not fixed, so the grid leaves scrolling to its
        // parent and may resize as its content changes.
        rvSubCategory.setNestedScrollingEnabled(false);
        rvSubCategory.setHasFixedSize(false);

        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setText(strCategoryName);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Same counter as the checkout address screen: a stored 5 shows the full-screen ad and
        // resets to 1, and any other value is incremented, e.g. 2 becomes 3.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        }
        else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        // Two items per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvSubCategory.setLayoutManager(layoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only at creation, so the grid is rebuilt and
        // re-animated each time the screen returns.
        if (cc.isOnline()) {
            getSubCategoryData(0);
        }
        else
        {
            cc.showToast(R.string.msg_no_internet);
        }


        preferenceUtils = new PreferenceUtils(this);
        // The badge is hidden when the stored count is empty or "0" and shown otherwise, e.g. "3"
        // shows 3; the text is set in both cases.
        if (!preferenceUtils.getCartCount().equals("") && !preferenceUtils.getCartCount().equals("0")) {
            findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.tvCartCount).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tvCartCount)).setText(preferenceUtils.getCartCount());
    }

    /**
     * from 0 plays the left-slide animation on the new adapter, and this class only passes 0. The
     * overlay is hidden first in both callbacks.
     */
    private void getSubCategoryData(final int from) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseSubCategoryList> call = apiService.subCategoryList(strCategoryId);
        call.enqueue(new Callback<ResponseSubCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSubCategoryList> call, @NonNull Response<ResponseSubCategoryList> response) {
                progressbar.setVisibility(View.GONE);
                // Retrofit gives no body for non-2xx responses, so that case lands here and is
                // treated as a generic failure.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    subcategoryList = new ArrayList<>();
                    subcategoryList= Objects.requireNonNull(response.body()).subcategoryList;
                    subCategoryAdapter = new SubCategoryAdapter(SubCategoryActivity.this, subcategoryList);
                    rvSubCategory.setAdapter(subCategoryAdapter);
                    if (from == 0)
                        cc.AnimationLeft(rvSubCategory);

                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSubCategoryList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every toolbar icon registered in onCreate arrives here; ivCart defers to
     * CommonClass.startCartActivity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.ivFavorite:
                Intent intent = new Intent(this, WishListActivity.class);
                startActivity(intent);

                break;

            case R.id.ivCart:
                cc.startCartActivity();
                break;

            case R.id.ivSearch:
                Intent intentSearch = new Intent(this, SearchActivity.class);
                startActivity(intentSearch);
                break;
            default:
                break;
        }
    }

    /**
     * Same slide transition as the back icon, so both ways out look alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
