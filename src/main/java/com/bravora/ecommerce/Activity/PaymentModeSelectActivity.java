/*
 * Runs the last checkout step, where the user picks cash on delivery, Razorpay or PayPal and the
 * order is posted to the server. onCreate reads the totals, discount, delivery charge and address
 * id from the launching intent, starts the PayPal service, and loads the cart into cartList in the
 * background. The three mode buttons set payment_mode and isButtonSelected. The order button then
 * either posts the order at once for cash, or opens a payment screen whose success callback builds
 * the same kind of payload. getPayment sends every payload, and on success applyPoints posts the
 * points total while the screen resets the cart count and returns to the main drawer screen.
 */
package com.bravora.ecommerce.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseGetCartList;
import com.bravora.ecommerce.WS.Response.ResponseOrderInsirtDetail;
import com.bravora.ecommerce.WS.Response.ResponsePointsAddUpdate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the Razorpay PaymentResultListener, so Checkout reports its outcome to
 * onPaymentSuccess and onPaymentError here, and as the click listener for the back icon.
 */
public class PaymentModeSelectActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    private LinearLayout llEmptyBasket,llBottom;
    private Button btnGoAddAddress,btnCOD;
    /**
     * Null until getCartList gets code 200. The order button checks for null, and each payload
     * loop walks the list in order so that index i lines up across all the parallel arrays.
     */
    public List<ResponseGetCartList.CartList> cartList;
    /**
     * All values except payment_mode come in as strings from the launching intent and are sent
     * unchanged. payment_mode holds COD, PAY or PAYPAL once a mode button is tapped, and is null
     * before that.
     */
    private String strAddressId,getPointsSumOnTotal, payment_mode,total,couponDiscnt,strDelieveryCharge;
    private ImageView ivFavorite;
    private RadioButton rbCOD, rbPay, rbPayPal;
    ImageView btnRazorpay;
    ImageView btnPayPal;
    private Button btnOrderNow_dialog;
    /**
     * Gate for the order button. Every mode button sets it and every branch that starts an order
     * or payment clears it, so a second tap needs the mode picked again.
     */
    boolean isButtonSelected = false;

    /**
     * Built once in onCreate and passed both to the PayPal service and to each PaymentActivity
     * launch, so both use the same environment and client id.
     */
    private PayPalConfiguration config;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Made visible before the cart and order requests and hidden again in each of their callbacks.
     */
    private RelativeLayout progressbar;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode_select);

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        // The extras are read only here; a missing extra leaves the matching field null.
        total = getIntent().getStringExtra("total");
        couponDiscnt = getIntent().getStringExtra("couponDiscnt");
        strDelieveryCharge = getIntent().getStringExtra("strDelieveryCharge");
        strAddressId = getIntent().getStringExtra("strAddressId");
        getPointsSumOnTotal = getIntent().getStringExtra("getPointsSumOnTotal");

        //razerpay initalization
        Checkout.preload(getApplicationContext());
        //end intialization

        //paypal
        config = new PayPalConfiguration()
                .environment("mock")
                .clientId(getString(R.string.paypal_client_id));

        // Start service
        Intent intent = new Intent(PaymentModeSelectActivity.this, PayPalService.class);
        // The configuration travels with the service intent so the service runs with the same
        // settings that startPayPal later hands to PaymentActivity; onDestroy stops this service.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        startService(intent);

        findViewById(R.id.flCart).setVisibility(View.GONE);
        // The screen starts with no mode chosen, so the order button first asks for one.
        isButtonSelected = false;

        rbCOD = findViewById(R.id.rbCOD);
        rbPay = findViewById(R.id.rbPay);
        rbPayPal = findViewById(R.id.rbPayPal);

        btnCOD = findViewById(R.id.btnCOD);
        btnRazorpay = findViewById(R.id.btnRazorpay);
        btnPayPal = findViewById(R.id.btnPayPal);
        btnOrderNow_dialog = findViewById(R.id.btnOrderNow_dialog);
        llEmptyBasket = findViewById(R.id.llEmptyBasket);
        btnGoAddAddress = findViewById(R.id.btnGoAddAddress);

        llBottom = findViewById(R.id.llBottom);
        ivBack = findViewById(R.id.ivBack);
        ivFavorite = findViewById(R.id.ivFavorite);
        progressbar = findViewById(R.id.progressbar);

        ivBack.setOnClickListener(this);
        ivFavorite.setVisibility(View.GONE);


        // The cart is fetched only when online. Offline, cartList stays null and, once a mode is
        // picked, the order button shows the generic error toast.
        if (cc.isOnline()) {
            getCartList(0);
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }

        //check payment mode
        btnCOD.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                isButtonSelected = true;
                btnRazorpay.setBackgroundResource(R.drawable.shape_payment_mode_btn);
                btnPayPal.setBackgroundResource(R.drawable.shape_payment_mode_btn);
                // The tapped button gets the filled shape and green text, and the other two get
                // the plain shape.
                btnCOD.setBackgroundResource(R.drawable.shape_filter_item);
                btnCOD.setTextColor(Color.parseColor("#44b649"));
                payment_mode="COD";
            }
        });

        btnRazorpay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                isButtonSelected = true;
                btnCOD.setBackgroundResource(R.drawable.shape_payment_mode_btn);
                btnPayPal.setBackgroundResource(R.drawable.shape_payment_mode_btn);
                btnRazorpay.setBackgroundResource(R.drawable.shape_filter_item);
                // Only the cash button ever changes text color, so the other two modes set it back
                // to black.
                btnCOD.setTextColor(Color.parseColor("#000000"));
                payment_mode ="PAY";
            }
        });

        btnPayPal.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                isButtonSelected = true;
                btnCOD.setBackgroundResource(R.drawable.shape_payment_mode_btn);
                btnRazorpay.setBackgroundResource(R.drawable.shape_payment_mode_btn);
                btnPayPal.setBackgroundResource(R.drawable.shape_filter_item);
                btnCOD.setTextColor(Color.parseColor("#000000"));
                payment_mode =  "PAYPAL";
            }
        });

        btnOrderNow_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash builds and posts the order here. The other two modes only open a payment
                // screen, and the order is posted from that screen's success callback.
                if (isButtonSelected) {
                    if (cartList == null) {
                        cc.showToast(R.string.msg_something_went_wrong);
                    } else if (payment_mode.equalsIgnoreCase("COD")) {
                        isButtonSelected = false;
                        JsonObject request = new JsonObject();
                        JsonArray cart_id = new JsonArray();
                        JsonArray prod_id = new JsonArray();
                        JsonArray product_qty = new JsonArray();
                        JsonArray product_price = new JsonArray();
                        JsonArray product_size = new JsonArray();
                        JsonArray color_name = new JsonArray();
                        JsonArray brand_name = new JsonArray();
                        JsonArray product_name = new JsonArray();
                        JsonArray shop_id = new JsonArray();

                        // Each cart line adds one entry to every array at the same index. For a
                        // two-line cart every array holds two values, and entry 1 of prod_id,
                        // product_qty and product_price all describe the second line.
                        for (int i = 0; i < cartList.size(); i++) {
                            cart_id.add(cartList.get(i).cartId);
                            prod_id.add(cartList.get(i).productId);
                            product_qty.add(cartList.get(i).productQty);
                            product_price.add(cartList.get(i).totalPrice);
                            product_size.add(cartList.get(i).productSize);
                            color_name.add(cartList.get(i).color_name);
                            brand_name.add(cartList.get(i).brandName);
                            product_name.add(cartList.get(i).productName);
                            shop_id.add(cartList.get(i).shopId);
                        }

                        request.add("cart_id", cart_id);
                        request.add("prod_id", prod_id);
                        request.add("product_qty", product_qty);
                        request.add("product_price", product_price);
                        request.add("product_size", product_size);
                        request.add("color_name", color_name);
                        request.add("brand_name", brand_name);
                        request.add("product_name", product_name);
                        request.add("shopId", shop_id);

                        // Cash has no gateway reference, so payment_id is empty and payment_type
                        // COD marks the mode.
                        request.addProperty("payment_id", "");
                        request.addProperty("total_price", total);
                        request.addProperty("payment_type", "COD");
                        request.addProperty("user_id", preferenceUtils.getUserId());
                        request.addProperty("promo_discount", couponDiscnt);
                        request.addProperty("deliverycharge", strDelieveryCharge);
                        request.addProperty("address_id", strAddressId);
                        getPayment(request);
                    }else if(payment_mode.equalsIgnoreCase("PAY")) {
                        isButtonSelected = false;
                        startPayment();
                    } else if(payment_mode.equalsIgnoreCase("PAYPAL")) {
                        isButtonSelected = false;
                        startPayPal();
                    }
                } else {
                    Toast.makeText(PaymentModeSelectActivity.this, "Please select payment mode", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the points total from the intent for the current user. It is called only from
     * getPayment after an order is accepted. A non-200 code shows the server message, and any
     * failure just hides the progress bar and shows a toast.
     */
    private void applyPoints() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponsePointsAddUpdate> call = apiService.pointAddUpdate(preferenceUtils.getUserId(), getPointsSumOnTotal);
        call.enqueue(new Callback<ResponsePointsAddUpdate>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePointsAddUpdate> call, @NonNull Response<ResponsePointsAddUpdate> response) {
                if (response.isSuccessful()) {

                    progressbar.setVisibility(View.GONE);
                    if (response.body().code != 200) {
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

    /**
     * Loads the user's cart asynchronously and stores it in cartList on code 200. The progress bar
     * shown here is hidden on every outcome. A non-200 code leaves cartList as it was and shows
     * the server message.
     */
    private void getCartList(final int type) {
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
                        cartList = response.body().cartList;

                    } else {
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

    //paypal
    @Override
    public void onDestroy() {
        // Stop service when done
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Opens the PayPal payment screen for the whole total as a USD sale. new BigDecimal parses the
     * string exactly, so "12.50" charges 12.50. The result comes back to onActivityResult with
     * request code 0.
     */
    private void startPayPal() {
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(this.total), "USD", "Total", PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(PaymentModeSelectActivity.this, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, 0);
    }


    /**
     * An order follows only from RESULT_OK with a confirmation. Cancel and invalid-extras results
     * are just logged, so the user stays here and, with isButtonSelected already cleared, picks a
     * mode again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    // toString(4) pretty-prints the confirmation with four-space indent, and it is
                    // the call that can throw the JSONException caught below.
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));

                    JsonObject request = new JsonObject();
                    JsonArray cart_id = new JsonArray();
                    JsonArray prod_id = new JsonArray();
                    JsonArray product_qty = new JsonArray();
                    JsonArray product_price = new JsonArray();
                    JsonArray product_size = new JsonArray();
                    JsonArray color_name = new JsonArray();
                    JsonArray brand_name = new JsonArray();
                    JsonArray product_name = new JsonArray();
                    JsonArray shop_id = new JsonArray();
                    // Builds the same arrays as the cash branch, color_name included. payment_type
                    // is PAYPAL, and payment_id stays empty because the confirmation is only
                    // logged above.
                    for (int i = 0; i < cartList.size(); i++) {
                        cart_id.add(cartList.get(i).cartId);
                        prod_id.add(cartList.get(i).productId);
                        product_qty.add(cartList.get(i).productQty);
                        product_price.add(cartList.get(i).totalPrice);
                        product_size.add(cartList.get(i).productSize);
                        color_name.add(cartList.get(i).color_name);
                        brand_name.add(cartList.get(i).brandName);
                        product_name.add(cartList.get(i).productName);
                        shop_id.add(cartList.get(i).shopId);
                    }

                    request.add("cart_id", cart_id);
                    request.add("prod_id", prod_id);
                    request.add("product_qty", product_qty);
                    request.add("product_price", product_price);
                    request.add("product_size", product_size);
                    request.add("color_name", color_name);
                    request.add("brand_name", brand_name);
                    request.add("product_name", product_name);
                    request.add("shopId", shop_id);

                    request.addProperty("payment_id", "");
                    request.addProperty("total_price", total);
                    request.addProperty("payment_type", "PAYPAL");
                    request.addProperty("user_id", preferenceUtils.getUserId());
                    request.addProperty("promo_discount", couponDiscnt);
                    request.addProperty("deliverycharge", strDelieveryCharge);
                    request.addProperty("address_id", strAddressId);

                    // Connectivity is checked again here because the user may have gone offline
                    // while on the PayPal screen.
                    if (cc.isOnline()) {
                        getPayment(request);
                    } else {
                        cc.showToast(getString(R.string.msg_no_internet));
                    }
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }
    //paypal end

    //razerpay codes

    private void startPayment() {
        // Razorpay takes the amount in the smallest currency unit, so the rupee total is
        // multiplied by 100. For example, "499.50" becomes 49950.0 paise.
        float totalNew = Float.parseFloat(total) * 100;
        final Activity activity = this;
        // open needs an Activity that implements PaymentResultListener. This class does, so the
        // result arrives in onPaymentSuccess or onPaymentError.
        final Checkout co = new Checkout();
        try {

            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", "Total payable amount");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            options.put("amount", totalNew);

            JSONObject preFill = new JSONObject();
            // Prefills the checkout form with the email stored for the logged-in user.
            preFill.put("email", preferenceUtils.getUserEmail());
            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Posts an order payload built by any of the three modes. On code 200 it shows the message and
     * sends the points update. It then sets the stored cart count to "0" and restarts
     * DrawerMainActivity with CLEAR_TOP and CLEAR_TASK, so the checkout screens leave the back
     * stack, and finishes. A non-200 code or a failure keeps the user here with a message.
     */
    private void getPayment(JsonObject payload) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseOrderInsirtDetail> call = api.getOrderInsirtDetails(payload);
        call.enqueue(new Callback<ResponseOrderInsirtDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderInsirtDetail> call, Response<ResponseOrderInsirtDetail> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        cc.showToast(response.body().message);
                        applyPoints();
                        isButtonSelected = false;
                        preferenceUtils.setCartCount("0");
                        Intent intent = new Intent(PaymentModeSelectActivity.this, DrawerMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderInsirtDetail> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                t.printStackTrace();
            }
        });
    }

    /**
     * Called by Checkout after a successful charge with its payment id, which is sent as
     * payment_id with payment_type PAY. This payload differs from the cash and PayPal ones because
     * it has no color_name array. Any exception while building or sending is logged, and the order
     * is not posted.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            JsonObject request = new JsonObject();
            JsonArray cart_id = new JsonArray();
            JsonArray prod_id = new JsonArray();
            JsonArray product_qty = new JsonArray();
            JsonArray product_price = new JsonArray();
            JsonArray product_size = new JsonArray();
            JsonArray brand_name = new JsonArray();
            JsonArray product_name = new JsonArray();
            JsonArray shop_id = new JsonArray();

            for (int i = 0; i < cartList.size(); i++) {
                cart_id.add(cartList.get(i).cartId);
                prod_id.add(cartList.get(i).productId);
                product_qty.add(cartList.get(i).productQty);
                product_price.add(cartList.get(i).totalPrice);
                product_size.add(cartList.get(i).productSize);
                brand_name.add(cartList.get(i).brandName);
                product_name.add(cartList.get(i).productName);
                shop_id.add(cartList.get(i).shopId);
            }

            request.add("cart_id", cart_id);
            request.add("prod_id", prod_id);
            request.add("product_qty", product_qty);
            request.add("product_price", product_price);
            request.add("product_size", product_size);
            request.add("brand_name", brand_name);
            request.add("product_name", product_name);
            request.add("shopId", shop_id);

            request.addProperty("payment_id", razorpayPaymentID);
            request.addProperty("total_price", total);
            request.addProperty("payment_type", "PAY");
            request.addProperty("user_id", preferenceUtils.getUserId());
            request.addProperty("promo_discount", couponDiscnt);
            request.addProperty("deliverycharge", strDelieveryCharge);
            request.addProperty("address_id", strAddressId);

            if (cc.isOnline()) {
                getPayment(request);
            } else {
                cc.showToast(getString(R.string.msg_no_internet));
            }

        } catch (Exception e) {
            Log.e("", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Shows Razorpay's error code and text. No order is posted, and the user can pick a mode
     * again.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "Exception in onPaymentError", e);
        }
    }
    //end razerpay codes


    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so ivBack is the only case handled.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    /**
     * Adds the slide animation to hardware back presses, and the back icon goes through here as
     * well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
