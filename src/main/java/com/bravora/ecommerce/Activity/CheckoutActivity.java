/*
 * Runs the checkout screen. It loads the user's cart and point balance from the server, lists the
 * items, and keeps the subtotal, delivery charge, promo discount, points discount and grand total
 * in shared float fields. getCartList rebuilds totalPrice and grandTotal each time it returns.
 * Plus and minus clicks in the adapter go through Addcart, whose success clears the promo, zeroes
 * totalPrice and calls getCartList(1) again. ApplyCode and the points dialog set taxPromo and
 * discountOfPoints, which applyPoints folds into grandTotal, and Order Now passes the shown totals
 * on to SelectAddressActivity.
 */
package com.bravora.ecommerce.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.CheckoutAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.CommonClass.Utility;
import com.bravora.ecommerce.CommonClass.Validate;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseApplyCode;
import com.bravora.ecommerce.WS.Response.ResponseCartAddUpdate;
import com.bravora.ecommerce.WS.Response.ResponseGetCartList;
import com.bravora.ecommerce.WS.Response.ResponseGetPoints;
import com.bravora.ecommerce.WS.Response.ResponsePointsAddUpdate;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Back, search, Order Now and the points label share the onClick switch below; the promo button
 * and the dialog controls use their own anonymous listeners.
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvTitle, tvTotal,tvPoints,tvExtraDiscount;
    private TextView tvNoData;
    private TextView tvSubTotal;
    private TextView tvDeliveryCharge;
    private ImageView ivBack, ivSearch, ivFavorite;
    private RelativeLayout progressbar;
    private Button btnOrderNow, btnApply;
    private RecyclerView rvCheckout;
    private CheckoutAdapter checkoutAdapter;
    private CommonClass cc;
    /**
     * Replaced by each successful cart response and read by position in the plus and minus
     * callbacks, so positions refer to the list the current adapter was built with.
     */
    public List<ResponseGetCartList.CartList> cartList;
    /**
     * totalPrice is a running sum that getCartList adds onto, so it must be 0 before each reload.
     * grandTotal is subtotal plus delivery minus the points discount, and after applyPoints also
     * minus the promo.
     */
    float totalPrice = 0, grandTotal;
    /**
     * strDelieveryCharge keeps the server string and is parsed with Float.parseFloat in every
     * total, so getCartList has to set it before ApplyCode or applyPoints compute anything.
     */
    private String total, strMemberShip, strDelieveryCharge;
    private LinearLayout llDiscount;
    private EditText edtPromoCode;
    /**
     * Promo discount as an amount, not a rate; set by ApplyCode and reset to 0 after any cart
     * change.
     */
    float taxPromo;
    /**
     * New line total that Addcart sends, computed in the plus and minus callbacks.
     */
    float t_price;
    /**
     * Points chosen in the dialog, changed in steps of 100.
     */
    int pointCount;
    /**
     * Points left after the selection, earningPoints minus pointCount; this is the balance
     * applyPoints sends.
     */
    double remainingPoints;
    private PreferenceUtils preferenceUtils;
    /**
     * True while an Addcart request is in flight; plus and minus clicks return early until a
     * callback clears it, so one quantity change is sent at a time.
     */
    private boolean isClicked = false;

    private boolean isPlusOrMinus = false;

    /**
     * Balance from getPoints; stays 0 until that request returns.
     */
    float earningPoints;
    /**
     * Rupee discount from the selected points, subtracted in the grand total, the promo total and
     * the applyPoints total.
     */
    float discountOfPoints;
    private String couponDiscnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        cc = new CommonClass(CheckoutActivity.this);
        preferenceUtils = new PreferenceUtils(CheckoutActivity.this);
        // The cart view of the shared toolbar layout is hidden here.
        findViewById(R.id.flCart).setVisibility(View.GONE);

        progressbar = findViewById(R.id.progressbar);
        tvNoData = findViewById(R.id.tvNoData);
        ivBack = findViewById(R.id.ivBack);

        btnOrderNow = findViewById(R.id.btnOrderNow);
        tvTotal = findViewById(R.id.tvTotal);
        btnApply = findViewById(R.id.btnApply);
        edtPromoCode = findViewById(R.id.edtPromoCode);
        llDiscount = findViewById(R.id.llDiscount);
        tvSubTotal = findViewById(R.id.tvSubTotal);
        tvDeliveryCharge = findViewById(R.id.tvDeliveryCharge);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivSearch = findViewById(R.id.ivSearch);
        tvTitle = findViewById(R.id.tvTitle);
        tvPoints = findViewById(R.id.tvPoints);
        tvExtraDiscount = findViewById(R.id.tvExtraDiscount);
        tvTitle.setText(R.string.checkout);

        // Ad counter kept in preferences: each opening adds 1, and once the stored value is 5 it
        // is reset to 1 and showFullAd is called instead. From 4 it goes to 5; the next opening
        // sees 5 and resets.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        btnOrderNow.setOnClickListener(this);
        tvPoints.setOnClickListener(this);

        ivFavorite.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);

        rvCheckout = findViewById(R.id.rvCheckout);
        // Nested scrolling off and no fixed size, so the list resizes as its adapter is replaced
        // after each quantity change.
        rvCheckout.setNestedScrollingEnabled(false);
        rvCheckout.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CheckoutActivity.this,RecyclerView.VERTICAL,false);
        rvCheckout.setLayoutManager(layoutManager);


        // Both requests run in parallel; the totals stay empty and earningPoints stays 0 until
        // their callbacks arrive. Argument 0 marks the first load, which animates the list.
        if (cc.isOnline()) {
            getCartList(0);
            getPoints();
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }


        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only codes never reach the server.
                if(Validate.isNotNull(edtPromoCode.getText().toString().trim())){
                    if (cc.isOnline()) {
                        ApplyCode();
                        Utility.hideKeyboard(CheckoutActivity.this);
                    } else {
                        cc.showToast(getString(R.string.msg_no_internet));
                    }
                }else {
                    cc.showAlert("Please enter promo code first.");
                }
            }
        });

    }

    /**
     * Fills earningPoints. Called at start and again after points are applied, so the next dialog
     * shows the new balance.
     */
    private void getPoints() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseGetPoints> call = apiService.getPoints(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseGetPoints>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetPoints> call, @NonNull Response<ResponseGetPoints> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        // The balance arrives as a string and is parsed to a float here.
                        earningPoints = Float.parseFloat(response.body().getPoint.point);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseGetPoints> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the code with the subtotal as currently shown, so tvSubTotal must already hold the
     * number written by getCartList.
     */
    private void ApplyCode() {
        progressbar.setVisibility(View.VISIBLE);
        String code = edtPromoCode.getText().toString().trim();
        String subTotal = tvSubTotal.getText().toString().trim();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseApplyCode> call = apiService.ApplyCode(subTotal, code, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseApplyCode>() {
            @Override
            public void onResponse(@NonNull Call<ResponseApplyCode> call, @NonNull Response<ResponseApplyCode> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        llDiscount.setVisibility(View.VISIBLE);
                        float subTotalAmount = Float.parseFloat(subTotal);
                        // The server returns a percentage; taxPromo becomes an amount. Subtotal
                        // 150 with 10 gives 150 * 10 / 100 = 15.
                        taxPromo = (subTotalAmount * Float.parseFloat(response.body().specialOffers.specialOfferPercentage)) / 100;

                        // Promo total from the loaded figures: subtotal 150, delivery 40, promo
                        // 15, points discount 0 gives 175. This updates only the shown total, not
                        // grandTotal.
                        float total = (totalPrice + Float.parseFloat(strDelieveryCharge)) - taxPromo-discountOfPoints;

                        ((TextView) findViewById(R.id.tvDiscount)).setText("- " + taxPromo);
                        tvTotal.setText(String.valueOf(total));
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseApplyCode> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * from is 0 on the first load, which animates the list, and 1 on reloads after Addcart, which
     * skip the animation.
     */
    private void getCartList(int from) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseGetCartList> call = apiService.getCartList(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseGetCartList>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<ResponseGetCartList> call, @NonNull Response<ResponseGetCartList> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        // A new adapter is built on every load, so the plus and minus listeners
                        // below are attached again each time.
                        cartList = response.body().cartList;
                        checkoutAdapter = new CheckoutAdapter(CheckoutActivity.this, cartList);
                        rvCheckout.setAdapter(checkoutAdapter);

                        strMemberShip = response.body().memberStatus;
                        // Members pay no delivery; the charge is stored as "0" so later parsing
                        // still works.
                        if (strMemberShip.equalsIgnoreCase("true")) {
                            tvDeliveryCharge.setText("0");
                            strDelieveryCharge="0";
                        } else {
                            tvDeliveryCharge.setText(response.body().deliverCharge);
                            strDelieveryCharge=response.body().deliverCharge;
                        }
                        if (from == 0) {
                            cc.AnimationLeft(rvCheckout);
                        }

                        if (cartList.size() != 0) {
                            for (int i = 0; i < cartList.size(); i++) {
                                // Line totals are added onto totalPrice, and grandTotal is
                                // recomputed on every pass, so after the loop it holds the final
                                // figure. Lines of 100 and 50 with delivery 40 and no points give
                                // a subtotal of 150 and a grand total of 190.
                                totalPrice = totalPrice + Float.parseFloat(cartList.get(i).totalPrice);

                                grandTotal=(totalPrice +Float.parseFloat(strDelieveryCharge))-discountOfPoints;

                            }
                            // An empty list skips this block and leaves the previous texts.
                            tvTotal.setText(String.valueOf(grandTotal));
                            tvSubTotal.setText(String.valueOf(totalPrice));
                        }

                        checkoutAdapter.setOnPlusClick(new CheckoutAdapter.OnPlusClick() {
                            @Override
                            public void OnPlusClick(int position, int count, float price) {
                                // Ignored while an earlier Addcart is pending.
                                if (isClicked) {
                                    return;
                                }
                                float basic_price;
                                if (count == 1) {
                                    basic_price = Float.parseFloat(cartList.get(position).productPrice);
                                } else {
                                    basic_price = Float.parseFloat(cartList.get(position).productPrice);
                                    // New line total is the unit price added to the current line
                                    // total: unit 50 on a line of 100 gives 150. For count 1 only
                                    // the unit price is read.
                                    t_price = (basic_price + Float.parseFloat(cartList.get(position).totalPrice));
                                }

                                if (cc.isOnline()) {
                                    Addcart(count, basic_price, cartList.get(position).productId,cartList.get(position).productName,cartList.get(position).brandName, t_price, cartList.get(position).productSize,cartList.get(position).color_name,cartList.get(position).tax);
                                } else {
                                    cc.showToast(getString(R.string.msg_no_internet));
                                }
                            }
                        });

                        checkoutAdapter.setOnMinusClick(new CheckoutAdapter.OnMinusClick() {
                            @Override
                            public void OnMinusClick(int position, int count, float price) {
                                if (isClicked) {
                                    return;
                                }
                                float basic_price = Float.parseFloat(cartList.get(position).productPrice);
                                // Minus removes one unit price from the line total: unit 50 on a
                                // line of 150 gives 100.
                                t_price = Float.parseFloat(cartList.get(position).totalPrice) - basic_price;

                                if (cc.isOnline()) {
                                    Addcart(count, basic_price,cartList.get(position).productId, cartList.get(position).productName,cartList.get(position).brandName, t_price, cartList.get(position).productSize,cartList.get(position).color_name,cartList.get(position).tax);

                                } else {
                                    cc.showToast(getString(R.string.msg_no_internet));
                                }
                            }
                        });
                        // The list and the empty message are switched from the same response, so
                        // exactly one of them is visible.
                        if (cartList.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvCheckout.setVisibility(View.GONE);


                        } else {
                            tvNoData.setVisibility(View.GONE);
                            rvCheckout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-200 reply is treated as an empty cart: the stored cart count is
                        // set to "0" and the empty message is shown.
                        preferenceUtils.setCartCount("0");
                        tvNoData.setVisibility(View.VISIBLE);
                        rvCheckout.setVisibility(View.GONE);
                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseGetCartList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the new quantity, unit price and line total for one product, then on success reloads
     * the cart so the list and all totals come from the server again.
     */
    private void Addcart(int count, float basic_price,String productId, String productName, String brandName, float t_price, String productSize, String color_name, String tax) {
        // Set before the request so further plus or minus clicks are dropped until one of the
        // callbacks below resets it.
        isClicked = true;
        progressbar.setVisibility(View.VISIBLE);
        String itemCount = String.valueOf(count);
        String strTotalPrice = String.valueOf(t_price);
        String strProductPrice = String.valueOf(basic_price);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseCartAddUpdate> call = apiService.getCartAddUpdate(preferenceUtils.getUserId(),productId, brandName, productName, strProductPrice, itemCount, productSize, strTotalPrice,color_name,tax);
        call.enqueue(new Callback<ResponseCartAddUpdate>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCartAddUpdate> call, @NonNull Response<ResponseCartAddUpdate> response) {
                if (response.isSuccessful()) {
                    // Cleared on any successful HTTP reply, even when the body code is not 200.
                    isClicked = false;
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        cc.showToast(response.body().message);
                        // A quantity change makes the applied promo stale, so its row, code,
                        // amount and text are cleared and the user must apply it again.
                        llDiscount.setVisibility(View.GONE);
                        edtPromoCode.setText("");
                        taxPromo = 0;
                        ((TextView) findViewById(R.id.tvDiscount)).setText("");
                        // Reset because getCartList adds each line onto totalPrice; without this
                        // the old subtotal would be counted twice.
                        totalPrice = 0;
                        if (cc.isOnline()) {
                            preferenceUtils.setCartCount(response.body().addCart.cartItems);
                            // The badge shows only when the stored count is neither empty nor "0".
                            if (!preferenceUtils.getCartCount().equals("") && !preferenceUtils.getCartCount().equals("0")) {
                                findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.tvCartCount).setVisibility(View.GONE);
                            }
                            ((TextView) findViewById(R.id.tvCartCount)).setText(preferenceUtils.getCartCount());
                            // Argument 1 reloads without the entry animation.
                            getCartList(1);
                        } else {
                            // Without a connection the screen closes instead of showing totals
                            // that could not be reloaded.
                            finish();
                            cc.showAlert(getString(R.string.msg_no_internet));
                        }

                    } else {
                        cc.showToast(response.body().message);
                    }
                } else {
                    isClicked = false;
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCartAddUpdate> call, @NonNull Throwable t) {
                isClicked = false;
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
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnOrderNow: {
                // Total is taken from the displayed text, so it reflects whichever of the promo or
                // points computations wrote tvTotal last.
                total = tvTotal.getText().toString().trim();
                couponDiscnt = ((TextView) findViewById(R.id.tvDiscount)).getText().toString().trim();
                // Removes the minus sign that ApplyCode puts in front of the amount, so only the
                // number is passed on.
                couponDiscnt = couponDiscnt.replace("-", "");

                // One point per 100 of grandTotal, added to the current balance: grandTotal 190
                // and 450 points give 1.9 + 450 = 451.9.
                float getPointsOnTotal = grandTotal / 100;

                float getPointsSumOnTotal = earningPoints+getPointsOnTotal;

                // All four values are sent as strings.
                Intent intent = new Intent(CheckoutActivity.this, SelectAddressActivity.class);
                intent.putExtra("total", total);
                intent.putExtra("couponDiscnt", couponDiscnt);
                intent.putExtra("strDelieveryCharge", strDelieveryCharge);
                intent.putExtra("getPointsSumOnTotal", String.valueOf(getPointsSumOnTotal));
                startActivity(intent);
            }
            break;

            case R.id.tvPoints:
                openPointDialog();
                break;
        }
    }

    private void openPointDialog() {
        final Dialog dialog = new Dialog(CheckoutActivity.this);
        // Transparent background and a full-width, wrap-height, centred window so the layout's own
        // shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_apply_points);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnApply = dialog.findViewById(R.id.btnApply);

        TextView tvPointsTotal = dialog.findViewById(R.id.tvPointsTotal);
        ImageView ivPlus = dialog.findViewById(R.id.ivPlus);
        ImageView ivMinus = dialog.findViewById(R.id.ivMinus);
        TextView tvPointsCount = dialog.findViewById(R.id.tvPointsCount);
        TextView tvDiscount = dialog.findViewById(R.id.tvDiscount);
        tvPointsTotal.setText("Your Points :"+earningPoints);
        // Discount in force when the dialog opens; Cancel restores it so changes made with plus or
        // minus are undone.
        final float appliedDiscount = discountOfPoints;
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below 100 selected points nothing is sent and the dialog stays open.
                if (pointCount<100){
                    cc.showToast("To apply discount, minimum 100 points are required");

                }else {
                    // The dialog closes at once; the totals update only when the request succeeds.
                    applyPoints(remainingPoints);
                    dialog.dismiss();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountOfPoints = appliedDiscount;
                // Selection is dropped, so the next opening starts from zero.
                pointCount = 0;
                dialog.dismiss();
            }
        });
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlusOrMinus) {
                    return;
                }
                if (earningPoints>=100){

                    // Another step is allowed only while the balance less 100 is at least the
                    // current count. With 450 points, 300 becomes 400 since 350 >= 300, and 400
                    // then stays since 350 < 400.
                    if ((earningPoints-100)>=pointCount){
                        // The count is read back from the dialog's text before adding, so the
                        // shown number and the field stay in step.
                        pointCount = Integer.parseInt(tvPointsCount.getText().toString().trim());
                        pointCount = pointCount + 100;
                        tvPointsCount.setText(String.valueOf(pointCount));
                        // 10% of the selected points, in whole units
                        discountOfPoints=(pointCount * 10) / 100;
                        tvDiscount.setText("Your Discount :Rs. "+discountOfPoints);
                        // With 450 points and 400 selected, 50 points remain.
                        remainingPoints=earningPoints-pointCount;


                    }


                }else {
                    cc.showToast("Your Earning points is not enough");
                }
            }
        });

        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlusOrMinus) {
                    return;
                }
                // At zero the count is held at 0 rather than going negative.
                if (pointCount <= 0) {
                    pointCount = 0;
                    tvPointsCount.setText(pointCount + "");
                } else {
                    pointCount = Integer.parseInt(tvPointsCount.getText().toString().trim());
                    pointCount = pointCount - 100;
                    tvPointsCount.setText(String.valueOf(pointCount));
                    // Integer division: 200 selected gives 2000 / 100 = 20.
                    discountOfPoints=(pointCount * 10) / 100;
                    tvDiscount.setText("Your Discount :Rs. "+discountOfPoints);
                    remainingPoints=earningPoints-pointCount;

                }
            }
        });
        dialog.show();

    }
    /**
     * Stores the remaining balance on the server; only on a 200 reply does the points discount
     * reach the shown totals.
     */
    private void applyPoints(double remainingPoints) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponsePointsAddUpdate> call = apiService.pointAddUpdate(preferenceUtils.getUserId(),String.valueOf(remainingPoints));
        call.enqueue(new Callback<ResponsePointsAddUpdate>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePointsAddUpdate> call, @NonNull Response<ResponsePointsAddUpdate> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        tvExtraDiscount.setText("-" + discountOfPoints);
                        // Both discounts come off here: subtotal 150, delivery 40, points 30 and
                        // promo 15 give 145.
                        grandTotal=(totalPrice +Float.parseFloat(strDelieveryCharge))-discountOfPoints-taxPromo;
                        tvTotal.setText(String.valueOf(grandTotal));
                        // Refreshes earningPoints to the reduced balance the server now holds.
                        getPoints();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePointsAddUpdate> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same slide animation as the back icon, so both ways of leaving look the same.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
