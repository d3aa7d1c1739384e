/*
 * Shows the summary of one order. It reads an order id and an address id from the launching
 * intent, fetches the summary from the server, and fills a list of line items along with totals,
 * dates, contact details and the shipping address. Each item's delete action calls deleteOrder.
 * When the server answers with code 200, deleteOrder calls getOrderSummary again, so the screen is
 * rebuilt from fresh server data rather than edited locally. Both requests share the progressbar
 * overlay: it is shown before each enqueue and hidden in every callback branch. A banner ad loads
 * on create, and a full-screen ad is driven by a counter kept in preferences.
 */
package com.bravora.ecommerce.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.AdapterOrderSummary;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseDeleteOrder;
import com.bravora.ecommerce.WS.Response.ResponseOrderSummary;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummaryActivity extends AppCompatActivity {
    private RecyclerView rvOrderSummary;
    private AdapterOrderSummary adapterOrderSummary;

    /**
     * Replaced on every successful load, and handed straight to a new adapter, so the list always
     * mirrors the latest server reply.
     */
    public List<ResponseOrderSummary.OrderSummary> orderSummary;
    /**
     * Both values come from intent extras and are sent to the server unchanged on every summary
     * request, including reloads after a delete.
     */
    private String strOrderId, address_id;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private ImageView ivBack, ivSearch, ivFavorite;
    private RelativeLayout progressbar;
    private TextView tvGrandTotal, tvDateAndTimeSummary, tvOrderIdSummary, tvSubTotal, tvTaxAmount, tvDiscounnt, tvDeviryCharge,
            tvUserName, tvShippingAddress, tvPaymentMode, tvMobile, tvEmail, tvExpectedDate;
    private FrameLayout flCart;
    /**
     * Parsed from the string deliveryCharge field so it is shown as a double, for example "50"
     * displays as "₹ 50.0".
     */
    double dblDeliveryCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        // getStringExtra returns null when the key is absent, and the request is then sent with a
        // null order id.
        strOrderId = getIntent().getStringExtra("order_id");
        address_id = getIntent().getStringExtra("address_id");
        rvOrderSummary = findViewById(R.id.rvOrderSummary);
        ivBack = findViewById(R.id.ivBack);
        flCart = findViewById(R.id.flCart);
        ivSearch = findViewById(R.id.ivSearch);
        progressbar = findViewById(R.id.progressbar);
        tvOrderIdSummary = findViewById(R.id.tvOrderIdSummary);
        tvDateAndTimeSummary = findViewById(R.id.tvDateAndTimeSummary);
        ivFavorite = findViewById(R.id.ivFavorite);
        tvGrandTotal = findViewById(R.id.tvGrandTotal);
        tvSubTotal = findViewById(R.id.tvSubTotal);
        tvTaxAmount = findViewById(R.id.tvTaxAmount);
        tvDiscounnt = findViewById(R.id.tvDiscounnt);
        tvDeviryCharge = findViewById(R.id.tvDeviryCharge);
        tvUserName = findViewById(R.id.tvUserName);
        tvShippingAddress = findViewById(R.id.tvShippingAddress);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
        tvMobile = findViewById(R.id.tvMobile);
        tvEmail = findViewById(R.id.tvEmail);
        tvExpectedDate = findViewById(R.id.tvExpectedDate);
        // The order id is shown at once, before the network reply arrives.
        tvOrderIdSummary.setText(strOrderId);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Show a full-screen ad on every fifth visit
        if (preferenceUtils.adCount() == 5) {
            // Worked cycle: a stored count of 5 is reset to 1 and the ad is shown, then the next
            // four visits raise it to 2, 3, 4 and 5, and the visit after that shows the ad again.
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        rvOrderSummary.setNestedScrollingEnabled(false);
        rvOrderSummary.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderSummaryActivity.this, RecyclerView.VERTICAL, false);
        rvOrderSummary.setLayoutManager(layoutManager);

        // Cart, favourite and search icons are hidden on this screen, leaving only the back arrow
        // active.
        flCart.setVisibility(View.GONE);
        ivFavorite.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // onBackPressed below already applies this same slide animation.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Connectivity is checked only once at creation, and nothing retries the load if the
        // device is offline.
        if (cc.isOnline()) {
            getOrderSummary();
        } else {
            cc.showToast(getString(R.string.msg_no_internet));
        }

    }


    private void getOrderSummary() {
        progressbar.setVisibility(View.VISIBLE);
        // A new ApiInterface is created from ApiClient.getClient() on each request.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseOrderSummary> call = apiService.orderSummary(strOrderId, address_id);
        call.enqueue(new Callback<ResponseOrderSummary>() {
            @Override
            public void onResponse(@NonNull Call<ResponseOrderSummary> call, @NonNull Response<ResponseOrderSummary> response) {
                progressbar.setVisibility(View.GONE);
                // Success is judged by the code field in the body, not by the HTTP status. A
                // missing body, as after a non-2xx status, shows the generic message.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    orderSummary = response.body().orderSummary;
                    // A fresh adapter replaces any previous one, which is how a reload after a
                    // delete redraws the list.
                    adapterOrderSummary = new AdapterOrderSummary(OrderSummaryActivity.this, orderSummary);
                    rvOrderSummary.setAdapter(adapterOrderSummary);
                    tvGrandTotal.setText("₹ " + response.body().totalPrice);

                    tvDateAndTimeSummary.setText(response.body().orderDate);
                    tvExpectedDate.setText(response.body().expactedDeliverydate);
                    tvSubTotal.setText("₹ " + response.body().subTotal);
                    // Unlike the other amounts, tax is shown without the rupee prefix.
                    tvTaxAmount.setText(response.body().tax);
                    tvMobile.setText(response.body().userPhone);
                    tvEmail.setText(response.body().userEmail);
                    tvDiscounnt.setText("(-) ₹ " + response.body().promoDiscount);
                    tvUserName.setText(response.body().userName);
                    // Plain string concatenation turns any null part into the text "null" inside
                    // the joined address.
                    tvShippingAddress.setText(response.body().address1 + "," + response.body().address2 + "," +
                            response.body().city + "," + response.body().state + "," +
                            response.body().country + "," + response.body().zipcode);
                    tvPaymentMode.setText(response.body().paymentType);
                    // Double.parseDouble throws on a null or non-numeric deliveryCharge, and
                    // nothing in this callback catches it.
                    dblDeliveryCharge = Double.parseDouble(response.body().deliveryCharge);
                    tvDeviryCharge.setText("₹ " + dblDeliveryCharge);

                    cc.AnimationLeft(rvOrderSummary);

                    // The delete listener has to be set on each new adapter, because the old
                    // listener goes away with the old adapter.
                    adapterOrderSummary.setOnDeleteClick((position, order_unique_id, productId) -> {
                       deleteOrder(order_unique_id,productId);
                    });
                } else {
                    // The body was already checked for null above, so this branch shows the
                    // server's own message for any code other than 200.
                    cc.showToast(Objects.requireNonNull(response.body()).message);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseOrderSummary> call, @NonNull Throwable t) {
                // Covers network errors and failures to convert the reply. The spinner is hidden
                // so the screen does not stay blocked.
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);

            }
        });
    }


    private void deleteOrder(String order_unique_id, String productId) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The user id is taken from preferences, while the order and product ids come from the
        // tapped item.
        final Call<ResponseDeleteOrder> call = apiService.deleteOrder(preferenceUtils.getUserId(),order_unique_id,productId);
        call.enqueue(new Callback<ResponseDeleteOrder>() {
            @Override
            public void onResponse(Call<ResponseDeleteOrder> call, Response<ResponseDeleteOrder> response) {
                // Here the HTTP status is checked first, and only then the code field in the body,
                // unlike the summary request.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        cc.showToast(response.body().message);
                        // Reloading shows the spinner again and rebuilds the list without the
                        // deleted item.
                        getOrderSummary();
                    } else {
                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseDeleteOrder> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                // The stack trace goes to the log only, and the user sees just the generic
                // message.
                t.printStackTrace();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
