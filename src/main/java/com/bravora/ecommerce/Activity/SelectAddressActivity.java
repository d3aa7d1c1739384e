/*
 * Shows the signed-in user's saved addresses for checkout and lets the user pick one, add one or
 * delete one. It then forwards the order totals, with the chosen address id, to
 * PaymentModeSelectActivity. The order values arrive as string extras in onCreate and are passed
 * on unchanged. getUserAddressList loads the list through Retrofit, builds a fresh
 * CheckoutAddressListAdapter and wires its radio and detail callbacks; the radio callback records
 * strAddressId and sets isAddressSelected, which the payment button checks. A delete goes through
 * deleteAddress and then reloads the list, and onResume reloads it whenever the screen returns to
 * the front, such as after adding an address.
 */
package com.bravora.ecommerce.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.CheckoutAddressListAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseGetCartList;
import com.bravora.ecommerce.WS.Response.ResponseUserAddressDelete;
import com.bravora.ecommerce.WS.Response.ResponseUserAddressList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnAddNewAddresss, btnGoAddAddress,btnMakePayment;
    private ImageView ivBack;
    private RelativeLayout progressbar;
    private RecyclerView rvAddSelectList;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    public List<ResponseGetCartList.CartList> cartList;
    private List<ResponseUserAddressList.UseraddressList> useraddressList;
    private CheckoutAddressListAdapter checkoutAddressListAdapter;
    private LinearLayout llEmptyBasket,llBottom;
    boolean isButtonSelected =false;
    /**
     * Gate for the payment button: set true only by the adapter's radio callback, and reset to
     * false on each successful list reload, since a reload replaces the adapter the selection came
     * from.
     */
    boolean isAddressSelected =false;
    /**
     * Order values received as strings from the launching intent and forwarded as they are;
     * strAddressId stays null until a radio button is chosen.
     */
    private String strDelieveryCharge,total,couponDiscnt,payment_mode,strAddressId,getPointsSumOnTotal;
    private FrameLayout flCart;
    private ImageView ivFavorite;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        // getStringExtra returns null for any extra the caller did not put, and such nulls are
        // forwarded to the payment screen unchanged.
        total = getIntent().getStringExtra("total");
        couponDiscnt = getIntent().getStringExtra("couponDiscnt");
        strDelieveryCharge = getIntent().getStringExtra("strDelieveryCharge");
        getPointsSumOnTotal =  getIntent().getStringExtra("getPointsSumOnTotal");
        Log.e("getPointsSumOnToAdss==>",""+ getPointsSumOnTotal);
        isAddressSelected =false;
        isButtonSelected =false;

        btnAddNewAddresss = findViewById(R.id.btnAddNewAddresss);
        btnMakePayment = findViewById(R.id.btnMakePayment);
        ivBack = findViewById(R.id.ivBack);
        ivFavorite = findViewById(R.id.ivFavorite);
        progressbar = findViewById(R.id.progressbar);
        rvAddSelectList = findViewById(R.id.rvAddSelectList);
        llEmptyBasket = findViewById(R.id.llEmptyBasket);
        btnGoAddAddress = findViewById(R.id.btnGoAddAddress);
        llBottom = findViewById(R.id.llBottom);
        flCart = findViewById(R.id.flCart);

        // Interstitial pacing kept in PreferenceUtils and also advanced by SubCategoryActivity: a
        // stored 5 is reset to 1 and a full-screen ad is shown, while any other value is
        // incremented. For example, 3 becomes 4 with no ad, and after a reset the count climbs 1,
        // 2, 3, 4, 5 before the next ad.
        if (preferenceUtils.adCount() == 5) {
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        }
        else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }


        ivBack.setOnClickListener(this);
        ivFavorite.setVisibility(View.GONE);
        flCart.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvAddSelectList.setLayoutManager(layoutManager);

        // Passing 0 makes the loaded list play the left-slide animation; onResume, which runs
        // right after onCreate, also requests the list with 1.
        if (cc.isOnline()) {
            getUserAddressList(0);
        } else {
            cc.showToast(getString(R.string.msg_no_internet));
        }


        // Opens AddressAddActivity; the new address appears when onResume reloads the list on
        // return.
        btnAddNewAddresss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectAddressActivity.this, AddressAddActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(SelectAddressActivity.this, R.anim.slide_in, R.anim.slide_out);
                startActivity(intent, options.toBundle());
            }
        });

        btnMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a radio selection in the current list, only a toast is shown and nothing
                // is forwarded.
                if (isAddressSelected) {
                    Intent intent = new Intent(SelectAddressActivity.this, PaymentModeSelectActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("total", total);
                    intent.putExtra("couponDiscnt", couponDiscnt);
                    intent.putExtra("strDelieveryCharge", strDelieveryCharge);
                    intent.putExtra("strAddressId", strAddressId);
                    intent.putExtra("getPointsSumOnTotal", getPointsSumOnTotal);
                    Log.e("strAddressId==>",""+strAddressId);

                    ActivityOptions options = ActivityOptions.makeCustomAnimation(SelectAddressActivity.this, R.anim.slide_in, R.anim.slide_out);
                    startActivity(intent, options.toBundle());
                }
                else {
                    Toast.makeText(SelectAddressActivity.this, "Please select delivery address", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * from only controls the entry animation: 0 (first load and after a delete) animates the list,
     * and 1 (onResume) does not. The progress overlay shown here is hidden again in every response
     * and failure branch.
     */
    private void getUserAddressList(final int from) {
        progressbar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUserAddressList> call = apiService.getUserAddressList(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUserAddressList>() {
            @Override
            public void onResponse(Call<ResponseUserAddressList> call, Response<ResponseUserAddressList> response) {
                // A non-2xx HTTP status skips body parsing and shows the generic error toast.
                if (response.isSuccessful()) {

                    progressbar.setVisibility(View.GONE);
                    // A successful HTTP response can still carry an application error code;
                    // anything other than 200 shows the server's message instead of the list.
                    if (response.body().code==200) {
                         // The adapter is replaced below, so an earlier choice no longer belongs
                         // to the shown list and the user must pick again.
                         isAddressSelected = false;
                        useraddressList = response.body().useraddressList;
                        checkoutAddressListAdapter = new CheckoutAddressListAdapter(SelectAddressActivity.this, useraddressList);
                        rvAddSelectList.setAdapter(checkoutAddressListAdapter);

                        if (from == 0)
                            cc.AnimationLeft(rvAddSelectList);

                        // With zero addresses the empty-state layout replaces the list and the
                        // bottom bar, and its button leads to AddressAddActivity to create the
                        // first address.
                        if (useraddressList.size() == 0) {
                            llEmptyBasket.setVisibility(View.VISIBLE);
                            rvAddSelectList.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            btnGoAddAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SelectAddressActivity.this, AddressAddActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            llEmptyBasket.setVisibility(View.GONE);
                            rvAddSelectList.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                        }


                        // The adapter reports the clicked address id here; the last one clicked is
                        // the one sent to payment.
                        checkoutAddressListAdapter.setOnRadioButtonClick(new CheckoutAddressListAdapter.OnRadioButtonsClick() {
                            @Override
                            public void onRadioButtonClick(int position, String addressId, RadioButton radioButton) {
                                strAddressId = addressId;
                                isAddressSelected = true;

                            }
                        });


                        // The adapter's detail click deletes the address with that id, which then
                        // triggers a full reload.
                        checkoutAddressListAdapter.setOnDetailClick(new CheckoutAddressListAdapter.OnDetailsClick() {
                            @Override
                            public void onDetailClick(int position, String addressId) {
                                deleteAddress(addressId);
                            }
                        });

                    } else {
                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            // Network or conversion failure: the overlay is hidden, a generic toast is shown and
            // the stack trace is printed.
            @Override
            public void onFailure(Call<ResponseUserAddressList> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes by address id for the current user id; on code 200 it reloads the list with from 0,
     * so the removed entry disappears with the animation and the selection is cleared.
     */
    private void deleteAddress(String addressId) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUserAddressDelete> call = apiService.userAddressDelete(addressId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUserAddressDelete>() {
            @Override
            public void onResponse(Call<ResponseUserAddressDelete> call, Response<ResponseUserAddressDelete> response) {
                if (response.isSuccessful()) {

                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == 200) {
                        getUserAddressList(0);
                    } else {
                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseUserAddressDelete> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                t.printStackTrace();
            }
        });

    }

    /**
     * Only ivBack is registered with this listener, so the switch has a single case.
     */
    @Override
    public void onClick(View v) {


        switch(v.getId())
        {
            case R.id.ivBack:

                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }

    }

    /**
     * Reloads without animation each time the activity comes to the front, so additions made in
     * AddressAddActivity show up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (cc.isOnline()) {
            getUserAddressList(1);
        } else {
            cc.showToast(getString(R.string.msg_no_internet));
        }
    }

    /**
     * Applies the slide transition whenever the activity finishes through the system back button
     * or ivBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}
