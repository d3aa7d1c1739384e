/*
 * Shows the products of one subcategory in a two-column grid and lets the user sort by price,
 * filter by size, color and brand, and mark favorites. Every server call is made through a
 * Retrofit ApiInterface and answered the same way: a null body shows a generic toast, a body code
 * of 200 counts as success, and any other code shows the server's message. Each product-list load,
 * whether plain, sorted or filtered, builds a fresh ProductListAdapter and routes its heart taps
 * to addFavorite or addUnFavorite. Those methods then call getFavourite, so the heart shows the
 * state the server reports. The list reloads in onResume, and filter choices made in the dialog's
 * adapters are held in the activity until Apply sends them.
 */
package com.bravora.ecommerce.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.BrandFilterAdapter;
import com.bravora.ecommerce.Adapter.ColorFilterAdapter;
import com.bravora.ecommerce.Adapter.ProductListAdapter;
import com.bravora.ecommerce.Adapter.SizeFilterAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ModelProductBrandFilter;
import com.bravora.ecommerce.WS.Response.ModelProductColorFilter;
import com.bravora.ecommerce.WS.Response.ModelProductSizeFilter;
import com.bravora.ecommerce.WS.Response.ResponseFavorite;
import com.bravora.ecommerce.WS.Response.ResponseFilterBrandList;
import com.bravora.ecommerce.WS.Response.ResponseFilterColorList;
import com.bravora.ecommerce.WS.Response.ResponseFilterSizeList;
import com.bravora.ecommerce.WS.Response.ResponseGetFavorite;
import com.bravora.ecommerce.WS.Response.ResponseProductList;
import com.bravora.ecommerce.WS.Response.ResponseUnFavorite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvProductList;
    private RelativeLayout progressbar;
    /**
     * These come from the intent extras. A null strSubCategoryId makes getProductList use the
     * primary endpoint with strSubprodcategoryId. The sort and filter requests always send
     * strSubprodcategoryId.
     */
    private String strSubprodcategoryId, strSubcategoryName, strSubCategoryId;
    private ImageView ivBack, ivSearch, ivFavorite, ivCart;
    private TextView tvTitle;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private LinearLayout llFilter, llPriceShort;
    private RecyclerView rvSizeFilter, rvColorFilter, rvBrandFilter;
    private Dialog dialog;
    private Button btnApply;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Raw filter lists from the last successful response of each kind. They are replaced on every
     * such response, and the array_ lists below are rebuilt from them for the adapters.
     */
    public List<ResponseFilterBrandList.BrandproductList> brandproductList;
    public List<ResponseFilterColorList.ColorList> colorList;
    public List<ResponseFilterSizeList.SizeList> sizeList;
    /**
     * Adapter models, cleared and refilled on each successful filter-list response, so reopening
     * the filter dialog doesn't pile up duplicate entries.
     */
    private ArrayList<ModelProductSizeFilter> array_size = new ArrayList<>();
    private ArrayList<ModelProductColorFilter> array_color = new ArrayList<>();
    private ArrayList<ModelProductBrandFilter> array_brand = new ArrayList<>();
    /**
     * Handed to each BrandFilterAdapter together with array_brand.
     */
    private ArrayList<String> array_brandId = new ArrayList<>();
    private SizeFilterAdapter sizeFilterAdapter;
    private ProductListAdapter productListAdapter;
    private ColorFilterAdapter colorFilterAdapter;
    private BrandFilterAdapter brandFilterAdapter;
    private String stringProductId;
    /**
     * Current filter selections. Each adapter callback replaces the reference with the list the
     * adapter passes. A successful filtered load calls clear() on them, which empties those same
     * list objects.
     */
    private ArrayList<String> arraySelectedSizes = new ArrayList<>();
    private ArrayList<String> arraySelectedColorId = new ArrayList<>();
    private ArrayList<String> arraySelectedBrandId = new ArrayList<>();
    /**
     * Heart view of the product tapped most recently. addFavorite and addUnFavorite copy it into a
     * local as soon as they start.
     */
    private ImageView favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        // A missing extra comes back as null. A null subCategoryId is what selects the primary
        // product-list endpoint later.
        strSubprodcategoryId = getIntent().getStringExtra("subprodcategoryId");
        strSubcategoryName = getIntent().getStringExtra("subcategoryName");
        strSubCategoryId = getIntent().getStringExtra("subCategoryId");
        rvProductList = findViewById(R.id.rvProductList);
        progressbar = findViewById(R.id.progressbar);
        ivBack = findViewById(R.id.ivBack);
        ivSearch = findViewById(R.id.ivSearch);
        ivFavorite = findViewById(R.id.ivFavorite);
        tvTitle = findViewById(R.id.tvTitle);
        ivCart = findViewById(R.id.ivCart);
        llFilter = findViewById(R.id.llFilter);
        llPriceShort = findViewById(R.id.llPriceShort);
        tvTitle.setText(strSubcategoryName);

        // A banner ad request is sent on every creation of the screen.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Counts screen creations in preferences to space out full-screen ads. For example, from a
        // stored 1 the next four creations raise it to 2, 3, 4 and 5, and the fifth finds 5,
        // resets it to 1 and shows the ad.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        // Product cards are laid out two per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvProductList.setLayoutManager(layoutManager);

        // A single onClick handles all six views, picking the action by view id.
        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llPriceShort.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    /**
     * Loads the plain list for the subcategory and replaces the adapter. `from` decides whether
     * the list slides in, and onResume passes 0, so each return to the screen animates the list.
     */
    private void getProductList(int from) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseProductList> call;
        // With no subCategoryId the list is requested by subprodcategoryId. Otherwise the
        // secondary endpoint is used with subCategoryId. Both calls also send the user id.
        if (strSubCategoryId == null) {
            call = apiService.getProductList(strSubprodcategoryId, preferenceUtils.getUserId());
        } else {
            call = apiService.getProductListSecondary(strSubCategoryId, preferenceUtils.getUserId());
        }
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull final Response<ResponseProductList> response) {
                progressbar.setVisibility(View.GONE);
                // Retrofit returns a null body for a non-2xx HTTP status, which shows the generic
                // message. Only a body code of 200 counts as success; any other code shows the
                // server's message.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // A new adapter replaces the old one on every load, so the hearts start from
                    // whatever state the adapter draws from this response.
                    productListAdapter = new ProductListAdapter(ProductListActivity.this, Objects.requireNonNull(response.body()).productList, stringProductId);
                    rvProductList.setAdapter(productListAdapter);
                    if (from == 0) {
                        cc.AnimationLeft(rvProductList);
                    }
                    productListAdapter.setOnDetailClick(new ProductListAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivLike) {
                            // The clicked heart is handed on with the request, so when the
                            // favorite state comes back it updates the heart that was tapped, even
                            // after quick taps on different products.
                            favorite = ivLike;
                            if (favorite.isActivated()) {
                                // `position` indexes the same productList the adapter was built
                                // from, so the prodId belongs to the tapped card. The heart's
                                // activated state picks the call: an active heart removes the
                                // favorite and an inactive one adds it.
                                addUnFavorite(response.body().productList.get(position).prodId);
                            } else {
                                addFavorite(response.body().productList.get(position).prodId);
                            }
                        }
                    });
                } else {
                    // A body with a code other than 200 leaves the previous list and adapter in
                    // place.
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the product to the user's favorites. On success it does not flip the heart locally; it
     * asks getFavourite for the real state instead.
     */
    private void addFavorite(final String prodId) {
        final ImageView heart = favorite;
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFavorite> call = apiService.addFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFavorite> call, @NonNull Response<ResponseFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // getFavourite runs before the toast and shows the progress bar again, and the
                    // heart changes only when its answer arrives. A failed add leaves the heart as
                    // it was. Until then the heart still reads inactive, so a second quick tap
                    // sends another add.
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
     * Asks the server whether this product is a favorite for the user and applies the answer to
     * the given heart.
     */
    private void getFavourite(final String prodId, final ImageView heart) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseGetFavorite> call = apiService.GetFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseGetFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetFavorite> call, @NonNull Response<ResponseGetFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // true activates the heart and false clears it. The tap handlers read this
                    // state to choose add or remove, so this answer decides what the next tap
                    // does.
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
     * Removes the product from the user's favorites. Like addFavorite, it waits for getFavourite
     * to set the heart instead of clearing it directly.
     */
    private void addUnFavorite(final String prodId) {
        final ImageView heart = favorite;
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUnFavorite> call = apiService.UnFavourite(prodId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUnFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUnFavorite> call, @NonNull Response<ResponseUnFavorite> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // After the server accepts the removal, the heart is read back from the
                    // server. A rejected removal shows the message and leaves the heart activated.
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
        // Clicks on ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                // Routes through the overridden onBackPressed, so the back icon closes the screen
                // with the same slide transition as the system back button.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.ivSearch:
                Intent intentSearch = new Intent(this, SearchActivity.class);
                startActivity(intentSearch);
                break;

            case R.id.ivCart:
                // The cart screen is opened through CommonClass.
                cc.startCartActivity();
                break;

            case R.id.ivFavorite:
                Intent intent = new Intent(this, WishListActivity.class);
                startActivity(intent);
                break;

            case R.id.llFilter:
                openFilterDialog();
                break;

            case R.id.llPriceShort:
                openPriceShortingDialog();
                break;
        }
    }

    /**
     * Builds a new bottom sheet on each call and stores it in bottomSheetDialog, the field the
     * sort callbacks cancel on success.
     */
    private void openPriceShortingDialog() {

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_price_shorting);
        bottomSheetDialog.setCancelable(true);

        RadioButton rbLowToHigh = bottomSheetDialog.findViewById(R.id.rbLowToHigh);
        RadioButton rbHighToLow = bottomSheetDialog.findViewById(R.id.rbHighToLow);

        // Every tap on an option sends a request, so tapping the same option twice fetches the
        // list twice. The sheet stays open until a 200 answer arrives.
        rbLowToHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLowToHighPriceList();
            }
        });

        rbHighToLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHighToLowPriceList();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Fetches the list sorted by the server from highest to lowest price. It shows the result like
     * getProductList, except that it always animates and closes the sort sheet.
     */
    private void getHighToLowPriceList() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseProductList> call = apiService.getHighToLowProductList(strSubprodcategoryId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull final Response<ResponseProductList> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // bottomSheetDialog refers to the sheet opened most recently. After an error
                    // body or a failure it stays open, so the user can pick again.
                    bottomSheetDialog.cancel();
                    productListAdapter = new ProductListAdapter(ProductListActivity.this, Objects.requireNonNull(response.body()).productList, stringProductId);
                    rvProductList.setAdapter(productListAdapter);
                    // Same heart routing as getProductList. `position` refers to the sorted list
                    // held by this response.
                    productListAdapter.setOnDetailClick(new ProductListAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivLike) {
                            favorite = ivLike;
                            if (favorite.isActivated()) {
                                addUnFavorite(response.body().productList.get(position).prodId);
                            } else {
                                addFavorite(response.body().productList.get(position).prodId);
                            }
                        }
                    });
                    cc.AnimationLeft(rvProductList);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Mirror of getHighToLowPriceList for ascending price. The sorted list and its heart handling
     * are set up the same way.
     */
    private void getLowToHighPriceList() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseProductList> call = apiService.getLowToHighProductList(strSubprodcategoryId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull final Response<ResponseProductList> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // Closing the sheet only on a 200 answer keeps it available for another try
                    // after an error.
                    bottomSheetDialog.cancel();
                    productListAdapter = new ProductListAdapter(ProductListActivity.this, Objects.requireNonNull(response.body()).productList, stringProductId);
                    rvProductList.setAdapter(productListAdapter);
                    productListAdapter.setOnDetailClick(new ProductListAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivLike) {
                            favorite = ivLike;
                            if (favorite.isActivated()) {
                                addUnFavorite(response.body().productList.get(position).prodId);
                            } else {
                                addFavorite(response.body().productList.get(position).prodId);
                            }
                        }
                    });
                    cc.AnimationLeft(rvProductList);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a full-screen filter dialog, loads the three option lists in parallel and sends the
     * selections on Apply. A new Dialog is built on every opening, so the RecyclerView and button
     * fields always point at the latest dialog's views.
     */
    private void openFilterDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_filter);
        // copyFrom keeps the window's existing attributes. Only the size and the enter and exit
        // animation are then overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.CustomDialogAnimationRightToLeft;
        dialog.getWindow().setAttributes(lp);
        // The transparent window background lets the layout's own background be the only one drawn
        // behind the filter content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);

        rvSizeFilter = dialog.findViewById(R.id.rvSizeFilter);
        rvColorFilter = dialog.findViewById(R.id.rvColorFilter);
        rvBrandFilter = dialog.findViewById(R.id.rvBrandFilter);
        btnApply = dialog.findViewById(R.id.btnApply);

        // Size, color and brand options are each shown three per row.
        rvSizeFilter.setLayoutManager(new GridLayoutManager(this, 3));
        rvColorFilter.setLayoutManager(new GridLayoutManager(this, 3));
        rvBrandFilter.setLayoutManager(new GridLayoutManager(this, 3));

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: sizes [S, M], color ids [3] and no brand give
                // {"size":["S","M"],"color_id":["3"],"brandId":[],"sub_cat_id":id}. Empty
                // selections still send empty arrays.
                JsonObject request = new JsonObject();
                JsonArray size_name = new JsonArray();
                JsonArray color_id = new JsonArray();
                JsonArray brand_id = new JsonArray();

                for (int i = 0; i < arraySelectedSizes.size(); i++) {
                    size_name.add(arraySelectedSizes.get(i));
                }

                for (int i = 0; i < arraySelectedColorId.size(); i++) {
                    color_id.add(arraySelectedColorId.get(i));
                }

                for (int i = 0; i < arraySelectedBrandId.size(); i++) {
                    brand_id.add(arraySelectedBrandId.get(i));
                }

                request.add("size", size_name);
                request.add("color_id", color_id);
                request.add("brandId", brand_id);
                request.addProperty("sub_cat_id", strSubprodcategoryId);

                // Connectivity is checked at tap time. When offline, the dialog and its selections
                // stay as they are.
                if (cc.isOnline()) {
                    getFilterProductList(request);
                } else {
                    cc.showToast(getString(R.string.msg_no_internet));
                }
            }
        });

        // The three requests run in parallel without the progress bar. Each fills its own
        // RecyclerView whenever it answers, in any order, and a failed one leaves its section
        // empty. When offline the dialog still opens, with all three lists empty.
        if (cc.isOnline()) {
            getFilterBrandList();
            getFilterColorList();
            getFilterSizeList();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }

        // The dialog is shown right after the requests are queued. Retrofit delivers the callbacks
        // on the main thread afterwards, by which time the dialog's views exist.
        dialog.show();
    }

    /**
     * Posts the JSON built by Apply and, on success, shows the filtered list in place of the
     * current one.
     */
    private void getFilterProductList(JsonObject request) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseProductList> call = apiService.getFilterProduct(request);
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull final Response<ResponseProductList> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // The filter dialog closes and the selections are cleared only on success, so
                    // after an error the user can still adjust and retry with what the dialog shows.
                    dialog.dismiss();
                    arraySelectedSizes.clear();
                    arraySelectedColorId.clear();
                    arraySelectedBrandId.clear();
                    productListAdapter = new ProductListAdapter(ProductListActivity.this, Objects.requireNonNull(response.body()).productList, stringProductId);
                    rvProductList.setAdapter(productListAdapter);
                    cc.AnimationLeft(rvProductList);
                    // Same heart routing as getProductList, indexed into the filtered list held by
                    // this response.
                    productListAdapter.setOnDetailClick(new ProductListAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivLike) {
                            favorite = ivLike;
                            if (favorite.isActivated()) {
                                addUnFavorite(response.body().productList.get(position).prodId);
                            } else {
                                addFavorite(response.body().productList.get(position).prodId);
                            }
                        }
                    });
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the size options for the filter dialog. It shows no progress bar, and on failure it
     * shows only a toast.
     */
    private void getFilterSizeList() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFilterSizeList> call = apiService.getFilterSizeList(strSubprodcategoryId);
        call.enqueue(new Callback<ResponseFilterSizeList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFilterSizeList> call, @NonNull Response<ResponseFilterSizeList> response) {
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    sizeList = response.body().sizeList;
                    // Clearing first keeps the list equal to this response when the dialog is
                    // opened again.
                    array_size.clear();
                    for (int i = 0; i < sizeList.size(); i++) {
                        array_size.add(new ModelProductSizeFilter(sizeList.get(i).productSize));
                    }
                    sizeFilterAdapter = new SizeFilterAdapter(ProductListActivity.this, array_size);
                    rvSizeFilter.setAdapter(sizeFilterAdapter);
                    sizeFilterAdapter.setOnDetailClick(new SizeFilterAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ArrayList<String> selectedSizes) {
                            // The activity keeps the adapter's list itself, so later selections in
                            // the adapter show up here without another callback.
                            arraySelectedSizes = selectedSizes;
                        }
                    });
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFilterSizeList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
            }
        });
    }

    /**
     * Loads the color options for the filter dialog. Each model keeps the display color together
     * with its id.
     */
    private void getFilterColorList() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFilterColorList> call = apiService.getFilterColorList(strSubprodcategoryId);
        call.enqueue(new Callback<ResponseFilterColorList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFilterColorList> call, @NonNull Response<ResponseFilterColorList> response) {
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    colorList = response.body().colorList;
                    array_color.clear();
                    for (int i = 0; i < colorList.size(); i++) {
                        // The color name is shown, while the id is what the selection callback
                        // reports and Apply sends as color_id.
                        array_color.add(new ModelProductColorFilter(colorList.get(i).productColor, colorList.get(i).colorId));
                    }

                    colorFilterAdapter = new ColorFilterAdapter(ProductListActivity.this, array_color);
                    rvColorFilter.setAdapter(colorFilterAdapter);
                    colorFilterAdapter.setOnDetailClick(new ColorFilterAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ArrayList<String> selectedColorIds) {
                            // As with sizes, this keeps the adapter's list by reference. Apply
                            // reads whatever it holds when tapped.
                            arraySelectedColorId = selectedColorIds;
                        }
                    });
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFilterColorList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
            }
        });
    }

    /**
     * Loads the brand options for the filter dialog. Each model pairs a name with the brandId that
     * Apply sends.
     */
    private void getFilterBrandList() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFilterBrandList> call = apiService.getFilterBrandList(strSubprodcategoryId);
        call.enqueue(new Callback<ResponseFilterBrandList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFilterBrandList> call, @NonNull Response<ResponseFilterBrandList> response) {
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    brandproductList = response.body().brandproductList;
                    array_brand.clear();
                    for (int i = 0; i < brandproductList.size(); i++) {
                        array_brand.add(new ModelProductBrandFilter(brandproductList.get(i).productName, brandproductList.get(i).brandId));
                    }

                    // The brand adapter receives array_brandId as well as the option models.
                    brandFilterAdapter = new BrandFilterAdapter(ProductListActivity.this, array_brand, array_brandId);
                    rvBrandFilter.setAdapter(brandFilterAdapter);
                    brandFilterAdapter.setOnDetailClick(new BrandFilterAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ArrayList<String> selectedBrandIds) {
                            // Replaces the reference with the adapter's list of selected brand
                            // ids, which Apply copies into brandId.
                            arraySelectedBrandId = selectedBrandIds;
                        }
                    });
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFilterBrandList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
            }
        });
    }

    /**
     * The list is reloaded every time the screen comes to the front, for example after returning
     * from the wish list or the cart, so hearts and prices reflect the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cc.isOnline()) {
            getProductList(0);
        } else {
            cc.showToast(R.string.msg_no_internet);
        }
        // A fresh PreferenceUtils is created here so the cart count is read anew when the screen
        // returns.
        preferenceUtils = new PreferenceUtils(this);
        // An empty count or "0" hides the badge; a value such as "2" shows it with 2. The text is
        // set in both cases.
        if (preferenceUtils.getCartCount().equals("") || preferenceUtils.getCartCount().equals("0")) {
            findViewById(R.id.tvCartCount).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tvCartCount)).setText(preferenceUtils.getCartCount());
    }

    /**
     * Every back action, from the system button or from ivBack, closes the screen with the slide
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
