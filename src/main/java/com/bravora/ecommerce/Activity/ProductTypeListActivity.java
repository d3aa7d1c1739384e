/*
 * Shows the product types of one sub-category in a three-column grid. The sub-category id and name
 * arrive as intent extras. onCreate wires the views, loads a banner ad and advances the stored ad
 * counter. onResume fetches the list through Retrofit and rebuilds the adapter on each successful
 * reply, and it also refreshes the cart badge from preferences. The header icons open the wish
 * list, cart and search screens or go back with a slide animation. Because the fetch sits in
 * onResume and not in onCreate, the list is loaded when the screen first appears and again every
 * time it returns to the foreground.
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

import com.bravora.ecommerce.Adapter.ProductTypeListAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseSubProdCategoryList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductTypeListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both values are read once from the launching intent's "subCategoryId" and "subCategoryName"
     * extras. The id is the only parameter sent with the list request, and the name becomes the
     * header title.
     */
    private String strSubCategoryId, strSubCategoryName;
    private RecyclerView rvProductType;
    private ImageView ivFavorite, ivBack, ivCart, ivSearch;
    private RelativeLayout progressbar;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private TextView tvTitle;
    /**
     * Reassigned to the server's list on every reply with code 200, and handed straight to a new
     * adapter.
     */
    public List<ResponseSubProdCategoryList.SubprodcategoryList> subprodcategoryList;
    private ProductTypeListAdapter productTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        strSubCategoryId = getIntent().getStringExtra("subCategoryId");
        strSubCategoryName = getIntent().getStringExtra("subCategoryName");
        rvProductType = findViewById(R.id.rvProductType);
        ivBack = findViewById(R.id.ivBack);
        ivFavorite = findViewById(R.id.ivFavorite);
        progressbar = findViewById(R.id.progressbar);
        tvTitle = findViewById(R.id.tvTitle);
        ivCart = findViewById(R.id.ivCart);
        ivSearch = findViewById(R.id.ivSearch);

        tvTitle.setText(strSubCategoryName);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Shared counter for the full-screen ad, read through the same preferences methods on the
        // other screens. At 5 it resets to 1 and shows the ad, otherwise it goes up by one. From
        // 1, four opens raise it to 5 and the fifth open shows the ad.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        // Three columns per row. No adapter is attached until the first successful fetch.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvProductType.setLayoutManager(layoutManager);
    }

    /**
     * Shows the progress overlay and sends the sub-category id. Retrofit on Android runs these
     * callbacks on the main thread, so they can touch views directly. from controls only whether
     * the entry animation plays.
     */
    private void getProductTypeList(final int from) {
        progressbar.setVisibility(View.VISIBLE);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseSubProdCategoryList> call = apiService.subProductCategoryList(strSubCategoryId);
        call.enqueue(new Callback<ResponseSubProdCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSubProdCategoryList> call, @NonNull Response<ResponseSubProdCategoryList> response) {
                progressbar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx HTTP statuses, which shows the generic
                // message. A 2xx reply with any code other than 200 shows the server message
                // instead.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    subprodcategoryList = Objects.requireNonNull(response.body()).subprodcategoryList;
                    // A fresh adapter replaces any earlier one on every reload, so the grid always
                    // mirrors the latest reply.
                    productTypeListAdapter = new ProductTypeListAdapter(ProductTypeListActivity.this, subprodcategoryList);
                    rvProductType.setAdapter(productTypeListAdapter);
                    // onResume always passes 0, so each reload animates the grid in from the left.
                    if (from == 0) {
                        cc.AnimationLeft(rvProductType);
                    }
                } else {
                    // A 2xx reply whose body code is not 200 shows the server's own message, and
                    // the grid keeps whatever it showed before.
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSubProdCategoryList> call, @NonNull Throwable t) {
                // Network or parsing failure: the overlay is hidden and the previous grid stays as
                // it was.
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the four header icons registered in onCreate reach this listener. Any other id
        // falls through without effect.
        switch (v.getId()) {
            case R.id.ivFavorite:
                Intent intent = new Intent(ProductTypeListActivity.this, WishListActivity.class);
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
                Intent intentSearch = new Intent(ProductTypeListActivity.this, SearchActivity.class);
                startActivity(intentSearch);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, no request is made. Only the toast appears and the current grid is left
        // unchanged.
        if (cc.isOnline()) {
            getProductTypeList(0);
        } else {
            cc.showToast(R.string.msg_no_internet);
        }


        preferenceUtils = new PreferenceUtils(ProductTypeListActivity.this);
        // The badge is hidden when the stored count is "" or "0". A value such as "3" shows it,
        // and the text is set either way.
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
        // Runs the slide animation after the activity finishes, on both the system back key and
        // the back icon.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
