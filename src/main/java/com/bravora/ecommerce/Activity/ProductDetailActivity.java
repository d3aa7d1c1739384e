/*
 * Shows one product's detail screen from values passed in the launching Intent, then loads its
 * image gallery and its favourite state from the server. onCreate reads the extras, binds views,
 * advances a visit counter that decides when a full-screen ad appears, wires the size list, fills
 * the text fields and starts the two network calls only when online. Each Retrofit callback shows
 * or hides the shared progressBar overlay, then updates views or shows a toast. The like icon's
 * activated state picks add or remove favourite, and after a successful change the state is
 * fetched again so the icon follows the server. Add to cart proceeds only after a size tap has
 * marked an available size as selected, and the cart badge is refreshed from preferences after
 * adding and on every resume.
 */
package com.bravora.ecommerce.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravora.ecommerce.Adapter.ImageViewPagerAdapter;
import com.bravora.ecommerce.Adapter.ProductImageViewPagerAdapter;
import com.bravora.ecommerce.Adapter.SizeAdapterNew;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.Constant;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ModelProductSize;
import com.bravora.ecommerce.WS.Response.ResponseCartAddUpdate;
import com.bravora.ecommerce.WS.Response.ResponseFavorite;
import com.bravora.ecommerce.WS.Response.ResponseGetFavorite;
import com.bravora.ecommerce.WS.Response.ResponseProductMultipleImage;
import com.bravora.ecommerce.WS.Response.ResponseUnFavorite;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to true when the full-screen gallery opens and set back to false by a runnable posted
     * one second later.
     */
    private boolean isShown = false;

    /**
     * Holds the ImageView passed in by the most recent plus click on a gallery page.
     */
    private ImageView imgShowZoom;
    /**
     * Full-screen gallery overlay; it is shown while rtlMain is hidden, and the reverse when its
     * close button is pressed.
     */
    private RelativeLayout rtlImageShow;
    private Button btnIvClose;
    private LinearLayout rtlMain;
    private ViewPager myImageViewPager;
    private ImageViewPagerAdapter imageViewPagerAdapter;

    private CommonClass cc;

    private PreferenceUtils preferenceUtils;
    /**
     * size holds the size id from the last tap in the size list and is sent with the cart request;
     * it stays null until a size is tapped.
     */
    private String strProdId,strProductName,strProductInfo,strProductNewPrice,strProductMainPrice,strProductDesc,strProductSize,stringProductId,stringProductTax,stringProductCode,size;
    private ImageView ivCart, ivBack, ivSearch,ivFavorite,ivShare;
    private TextView tvCartCount,tvItemTitle,tvItemPrice,tvItemMainPrice,tvProductDescrptn,tvProductDetail,tvProductCode,tvSizeLabel;
    private RelativeLayout progressBar;
    private Button btnAddToCart,btnShopping;

    /**
     * Image list from the last successful gallery response; both the inline pager adapter and the
     * full-screen pager adapter are built from it.
     */
    public List<ResponseProductMultipleImage.MultipleimageList> multipleimageList;
    private ProductImageViewPagerAdapter productImageViewPagerAdapter;
    private ViewPager viewPager;
    private PageIndicatorView indicator;

    /**
     * Replaced in onCreate by the "array_size" extra; an entry whose status is "0" is treated as
     * unavailable.
     */
    private ArrayList<ModelProductSize> array_size = new ArrayList<>();

    private LinearLayout llBottomChechout;

    private RecyclerView rvSizes;
    private SizeAdapterNew sizeAdapterNew;
    /**
     * Gates add to cart; it starts false and becomes true only through the size callback for an
     * available size.
     */
    private boolean isSizeSelected;
    private ArrayList<String> array_color=new ArrayList<>();
    /**
     * Product ids from the "array_productId" extra, handed to the size adapter together with the
     * sizes.
     */
    private ArrayList<String> arrayProductId=new ArrayList<>();
    private ImageView ivComment;
    private ImageView ivLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        cc = new CommonClass(ProductDetailActivity.this);
        preferenceUtils = new PreferenceUtils(ProductDetailActivity.this);
        // Every extra below is read as given; strProductNewPrice must be present, because later
        // code calls equals on it to choose between the two prices.
        strProdId = getIntent().getStringExtra("prodId");
        strProductName = getIntent().getStringExtra("productName");
        strProductInfo = getIntent().getStringExtra("productInfo");
        strProductNewPrice = getIntent().getStringExtra("productNewPrice");
        strProductMainPrice = getIntent().getStringExtra("productMainPrice");
        strProductDesc = getIntent().getStringExtra("productDesc");
        strProductSize = getIntent().getStringExtra("ProductSize");
        stringProductId = getIntent().getStringExtra("ProductId");
        stringProductTax = getIntent().getStringExtra("productTax");
        stringProductCode = getIntent().getStringExtra("productCode");
        array_size= (ArrayList<ModelProductSize>) getIntent().getSerializableExtra("array_size");
        // getExtras() requires the launching Intent to carry extras, otherwise this line fails
        // before any view is bound.
        arrayProductId=getIntent().getExtras().getStringArrayList("array_productId");

        ivBack = findViewById(R.id.ivBack);
        ivCart = findViewById(R.id.ivCart);
        ivSearch = findViewById(R.id.ivSearch);
        tvCartCount = findViewById(R.id.tvCartCount);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivShare = findViewById(R.id.ivShare);
        progressBar = findViewById(R.id.progressbar);
        btnAddToCart = findViewById(R.id.btnAddToCart);
        btnShopping = findViewById(R.id.btnShopping);

        tvItemTitle = findViewById(R.id.tvItemTitle);
        tvItemPrice = findViewById(R.id.tvItemPrice);
        tvItemMainPrice = findViewById(R.id.tvItemMainPrice);
        tvProductDescrptn = findViewById(R.id.tvProductDescrptn);
        tvProductDetail = findViewById(R.id.tvProductDetail);
        tvProductCode = findViewById(R.id.tvProductCode);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        ivLike = findViewById(R.id.ivLike);
        ivComment = findViewById(R.id.ivComment);
        tvSizeLabel = findViewById(R.id.tvSizeLabel);

        rtlImageShow = findViewById(R.id.rtlImageShow);
        btnIvClose = findViewById(R.id.btnIvClose);
        rtlMain = findViewById(R.id.rtlMain);
        myImageViewPager = findViewById(R.id.myImageViewPager);

        llBottomChechout = findViewById(R.id.llBottomChechout);

        // Counts screen visits in preferences: each visit adds one until the stored value is 5,
        // and then the value is reset to 1 and an ad is shown. Starting from 1, visits move it to
        // 2, 3, 4 and 5, so from then on every fifth opening shows the ad.
        if (preferenceUtils.adCount() == 5){
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        rvSizes = findViewById(R.id.rvSizes);
        // Sizes scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSizes.setLayoutManager(linearLayoutManager);
        sizeAdapterNew = new SizeAdapterNew(ProductDetailActivity.this, array_size,arrayProductId);
        rvSizes.setAdapter(sizeAdapterNew);
        // Receives each size tap with its position, the size id and the adapter's selection flag.
        sizeAdapterNew.setOnDetailClick(new SizeAdapterNew.OnDetailsClick() {
            @Override
            public void onDetailClick(int pos, String stringSizeID, boolean isSelected) {
                size = stringSizeID;
                // A status of "0" marks the size unavailable: the label says so and the selection
                // is cleared, so add to cart will refuse. Otherwise the adapter's flag is adopted,
                // so a tap that deselects also blocks adding.
                if(array_size.get(pos).getStatus().equalsIgnoreCase("0")) {
                    tvSizeLabel.setText("Size: " + size + " Not Available");
                    isSizeSelected = false;
                } else {
                    tvSizeLabel.setText("Size: " + size);
                    isSizeSelected = isSelected;
                }
            }
        });

        tvItemTitle.setText(strProductName);
        tvProductCode.setText("Product code: "+stringProductCode);
        // String.valueOf turns a missing productInfo into the text "null" instead of passing null
        // to the HTML parser.
        tvProductDetail.setText(Html.fromHtml(String.valueOf(strProductInfo)));
        tvItemPrice.setText("Rs. "+strProductNewPrice);
        tvItemMainPrice.setText("Rs. "+strProductMainPrice);
        tvProductDescrptn.setText(strProductDesc);
        // With no discounted price, the main price becomes the only price shown and the
        // struck-through field is hidden; INVISIBLE keeps its layout space.
        if(strProductNewPrice.equals("")){
            tvItemPrice.setText("Rs. "+strProductMainPrice);
            tvItemMainPrice.setVisibility(View.INVISIBLE);
        }
        // Strike-through is OR-ed onto the existing paint flags, so other flags on the old price
        // stay intact.
        tvItemMainPrice.setPaintFlags(tvItemMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ivCart.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activated state mirrors the server value set by getFavourite, so a tap
                // removes a favourite that is marked and adds one that is not.
                if (ivLike.isActivated()) {
                    addUnFavorite();
                } else {
                    addFavorite();
                }
            }
        });

        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment screen receives the product id under the key "strProdId".
                Intent intentComment = new Intent(ProductDetailActivity.this, CommentActivity.class);
                intentComment.putExtra("strProdId", strProdId);
                startActivity(intentComment);
            }
        });

        // Both requests run at the same time and share one progressBar, so whichever finishes
        // first hides it while the other is still pending.
        if (cc.isOnline()){
            getProductMultipleImages();
            getFavourite();
        }else{
            cc.showToast(R.string.msg_no_internet);
        }
    }

    /**
     * Fetches the product's images by strProdId, fills the inline pager and its page indicator,
     * and makes each page open the full-screen gallery.
     */
    private void getProductMultipleImages() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseProductMultipleImage> call = apiService.getproductMultipleImage(
                strProdId);

        call.enqueue(new Callback<ResponseProductMultipleImage>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductMultipleImage> call, @NonNull Response<ResponseProductMultipleImage> response) {

                progressBar.setVisibility(View.GONE);
                // Retrofit leaves the body null for non-2xx responses or an empty body, and both
                // cases get the generic error toast.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    multipleimageList = response.body().multipleimageList;
                    productImageViewPagerAdapter = new ProductImageViewPagerAdapter(ProductDetailActivity.this, multipleimageList);
                    viewPager.setAdapter(productImageViewPagerAdapter);
                    // The indicator is attached after the adapter is set, so it reads the real
                    // page count; a radius of 3 sizes its dots.
                    indicator.setViewPager(viewPager);
                    indicator.setRadius(3);

                    //for full screen images
                    productImageViewPagerAdapter.setOnPlusClick(new ProductImageViewPagerAdapter.OnPlusClick() {
                        @Override
                        public void OnPlusClick(int position, ImageView image) {
                            imgShowZoom = image;

                            rtlImageShow.setVisibility(View.VISIBLE);
                            rtlMain.setVisibility(View.GONE);

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isShown = false;
                                }
                            }, 1000);

                            // The list is read again from the response captured by this callback,
                            // so it matches the one that built the inline pager.
                            multipleimageList = response.body().multipleimageList;
                            imageViewPagerAdapter = new ImageViewPagerAdapter(ProductDetailActivity.this, multipleimageList);
                            myImageViewPager.setAdapter(imageViewPagerAdapter);
                            // The close listener is set again on every plus click; pressing close
                            // only swaps visibility back, and the overlay adapter stays in place.
                            btnIvClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rtlImageShow.setVisibility(View.GONE);
                                    rtlMain.setVisibility(View.VISIBLE);
                                }
                            });

                            isShown = true;
                        }
                    });

                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductMultipleImage> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server whether the current user has favourited this product and sets the like
     * icon's activated state to match.
     */
    private void getFavourite() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseGetFavorite> call = apiService.GetFavourite(strProdId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseGetFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetFavorite> call, @NonNull Response<ResponseGetFavorite> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // Both branches set the state explicitly, so a stale activated value from an
                    // earlier toggle is always overwritten.
                    if (response.body().isfavourite) {
                        ivLike.setActivated(true);
                    } else {
                        ivLike.setActivated(false);
                    }
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the product to the user's favourites; on success it fetches the state again instead of
     * setting the icon directly, so the icon shows what the server stored.
     */
    private void addFavorite() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseFavorite> call = apiService.addFavourite(strProdId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFavorite> call, @NonNull Response<ResponseFavorite> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    getFavourite();
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the product from the user's favourites, shows the server's message, then fetches the
     * state again so the icon is deactivated from the server's answer.
     */
    private void addUnFavorite() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUnFavorite> call = apiService.UnFavourite(strProdId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUnFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUnFavorite> call, @NonNull Response<ResponseUnFavorite> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                    getFavourite();
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUnFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles the views registered with this activity as listener; ivLike and ivComment have their
     * own listeners and never reach this switch.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.ivCart:
                cc.startCartActivity();
                break;

            case R.id.ivBack:
                // The back icon behaves like the system back key, including its slide transition.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.ivFavorite:
                Intent intentFav = new Intent(ProductDetailActivity.this,WishListActivity.class);
                startActivity(intentFav);
                break;

            case R.id.ivSearch:
                Intent intentSearch = new Intent(ProductDetailActivity.this,SearchActivity.class);
                startActivity(intentSearch);
                break;

            case R.id.ivShare:
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text joins the app name, product name, description, the displayed
                    // price (already prefixed with "Rs." and using the fallback price), then the
                    // link constant followed by the package name.
                    String shareText = getResources().getString(R.string.app_name) +"\n\n"+strProductName +"\n\n" + strProductDesc + "\n"+tvItemPrice.getText() +"\n\n\n\n\n" +  Constant.APP_LINK + "com.bravora.ecommerce";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                    // A chooser lets the user pick the sharing app; any exception here is caught
                    // with no toast, so the screen stays as it was.
                    startActivity(Intent.createChooser(sharingIntent,
                            "Invite Friend Using"));

                } catch (Exception e) {
                }
                break;

            case R.id.btnAddToCart:

                // Without an available selected size, only a prompt is shown and no request is
                // sent.
                if (isSizeSelected) {
                    // A tap always adds a quantity of 1.
                    cartAddUpdate(1);
                } else {
                    cc.showToast("Please select size first");
                }
                break;

        }
    }

    /**
     * Sends one add or update request for this product with the chosen size, quantity, price and
     * tax, then stores the returned cart item count and refreshes the badge.
     */
    private void cartAddUpdate(int count) {
        progressBar.setVisibility(View.VISIBLE);
        String itemCount =String.valueOf(count);
        // Same fallback as the display: an empty discounted price means the main price is charged;
        // this value is sent in two argument positions.
        String price = strProductNewPrice.equals("") ? strProductMainPrice : strProductNewPrice;

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseCartAddUpdate> call = apiService.getCartAddUpdate(
                preferenceUtils.getUserId(),
                strProdId,strProductName,strProductDesc,price,itemCount,size,price,"",stringProductTax);

        call.enqueue(new Callback<ResponseCartAddUpdate>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCartAddUpdate> call, @NonNull Response<ResponseCartAddUpdate> response) {

                    // Unlike the other callbacks, this checks the HTTP status first; a successful
                    // response whose body is empty would make requireNonNull throw.
                    if (response.isSuccessful()) {
                        progressBar.setVisibility(View.GONE);
                        if (Objects.requireNonNull(response.body()).code == 200) {

                            cc.showToast(response.body().message);
                            // The server's cart count is saved first, so the badge and later
                            // screens read the same stored value.
                            preferenceUtils.setCartCount(response.body().addCart.cartItems);

                            // The badge is shown only when the count is neither empty nor "0"; for
                            // example "3" shows it, while "0" hides it but still sets its text.
                            if (!preferenceUtils.getCartCount().equals("") && !preferenceUtils.getCartCount().equals("0")) {
                                tvCartCount.setVisibility(View.VISIBLE);
                            } else {
                                tvCartCount.setVisibility(View.GONE);
                            }
                            tvCartCount.setText(preferenceUtils.getCartCount());

                        } else {
                            cc.showToast(response.body().message);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        cc.showToast(getString(R.string.msg_something_went_wrong));
                    }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseCartAddUpdate> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {

        // Preferences are read again on each resume, so a cart count changed on another screen,
        // such as the cart, appears here on return.
        preferenceUtils = new PreferenceUtils(ProductDetailActivity.this);

        if (!preferenceUtils.getCartCount().equals("") && !preferenceUtils.getCartCount().equals("0")) {
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
        tvCartCount.setText(preferenceUtils.getCartCount());
        // This runs after onCreate, so tvCartCount is already bound when the badge is updated.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied whenever this screen is closed by back, whether from the
        // system key or the back icon.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
