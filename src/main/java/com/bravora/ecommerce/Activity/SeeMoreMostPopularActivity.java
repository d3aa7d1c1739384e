/*
 * Shows the popular products in a vertical single-column list, with the same header icons, banner
 * ad and shared interstitial counter as the just-arrivals screen. getPopularProductList runs on
 * create and on every resume while online, and each time it replaces the adapter with one built
 * from the response. The request carries no user id, and this screen attaches no item callbacks,
 * so it has no favorite handling. onResume also refreshes the cart badge from preferences.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.MostPopularAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponsePopularProductList;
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
public class SeeMoreMostPopularActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout progressbar;
    private RecyclerView rvMostPopular;
    private ImageView ivBack,ivFavorite,ivCart,ivSearch;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Points at the list from the latest successful load, which the current adapter is built on.
     */
    public List<ResponsePopularProductList.PopularProductlist> popularProductlist;
    private MostPopularAdapter mostPopularAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_most_popular);
        cc=new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar=findViewById(R.id.progressbar);
        rvMostPopular=findViewById(R.id.rvMostPopular);
        ivBack=findViewById(R.id.ivBack);
        ivFavorite=findViewById(R.id.ivFavorite);
        ivCart=findViewById(R.id.ivCart);
        ivSearch=findViewById(R.id.ivSearch);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The counter is shared through preferences: counts 1 to 4 step up by one on each opening,
        // and at 5 the full-screen ad shows and the count goes back to 1.
        if (preferenceUtils.adCount()==5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        }else {
            preferenceUtils.setadCount(preferenceUtils.adCount()+1);
        }
        // Vertical and not reversed, so items run top to bottom in server order.
        rvMostPopular.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // When offline, only a toast appears and no request is sent.
        if (cc.isOnline()){
            getPopularProductList();
        }else {
            cc.showToast(R.string.msg_no_internet);
        }
        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    /**
     * Fetches the popular list without user data. On code 200 it sets a new adapter, any other
     * code shows the body's message, and a transport failure shows the generic message.
     */
    private void getPopularProductList() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponsePopularProductList> call = apiService.getPopularProduct();
        call.enqueue(new Callback<ResponsePopularProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePopularProductList> call, @NonNull final Response<ResponsePopularProductList> response) {
                progressbar.setVisibility(View.GONE);
                // Retrofit returns a null body for a non-2xx HTTP status, which shows the generic
                // message.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code== 200){
                    popularProductlist = Objects.requireNonNull(response.body()).popularProductlist;
                    mostPopularAdapter= new MostPopularAdapter(SeeMoreMostPopularActivity.this, popularProductlist);
                    rvMostPopular.setAdapter(mostPopularAdapter);
                    cc.AnimationLeft(rvMostPopular);
                }else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponsePopularProductList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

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
     * Reloads the list when online, and updates the cart badge so counts changed elsewhere show
     * when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cc.isOnline()){
            getPopularProductList();
        }else {
            cc.showToast(R.string.msg_no_internet);
        }
        preferenceUtils = new PreferenceUtils(this);
        // An empty string or "0" hides the badge, and any other value, such as "2", shows it with
        // that text.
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
