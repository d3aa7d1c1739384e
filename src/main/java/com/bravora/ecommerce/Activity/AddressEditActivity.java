/*
 * Lets the user change an existing address whose values arrive as Intent extras. onCreate reads
 * the extras into the str* fields and shows them in the form. A tap on the update button checks
 * connectivity, then validation() copies the edited text back over those same fields and flags the
 * first one Validate.isNull rejects. Only when all fields pass does UpdateUserAdress() send them
 * with the address id. On server code 200 the form is refilled from the returned address and the
 * screen closes; other outcomes show a toast and leave the form open.
 */
package com.bravora.ecommerce.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.CommonClass.Validate;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseUpdateUserAddress;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressEditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack, ivFavorite;
    private FrameLayout flCart;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private EditText edtName, edtMobile, edtAddress1, edtAddress2, edtCity, edtState, edtCountry, edtZipCode;
    /**
     * The address strings start as the Intent extras and are overwritten by validation() with the
     * edited text. UpdateUserAdress() sends whatever they hold, so the request carries the edits
     * only after a passing validation. strAddressId is set once in onCreate and picks the record
     * that is updated.
     */
    private String strAddressId, strUserId, strUserName, strUserMobile, strAddressLine_1, strAddressLine_2, strUserCity, strUserState, strUserCountry, strUserZipCode;
    private Button btnUpdate;
    private RelativeLayout progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        ivBack = findViewById(R.id.ivBack);
        flCart = findViewById(R.id.flCart);
        ivFavorite = findViewById(R.id.ivFavorite);
        progressBar = findViewById(R.id.progressbar);
        btnUpdate = findViewById(R.id.btnUpdate);
        edtName = findViewById(R.id.edtName);
        edtMobile = findViewById(R.id.edtMobile);
        edtAddress1 = findViewById(R.id.edtAddress1);
        edtAddress2 = findViewById(R.id.edtAddress2);
        edtCity = findViewById(R.id.edtCity);
        edtState = findViewById(R.id.edtState);
        edtCountry = findViewById(R.id.edtCountry);
        edtZipCode = findViewById(R.id.edtZipCode);

        // Both views are set to GONE, so they take no space on this form screen.
        flCart.setVisibility(View.GONE);
        ivFavorite.setVisibility(View.GONE);

        // The extras keys must match the ones the launching screen puts; a missing key yields
        // null, and setText shows null as an empty field.
        strUserName = getIntent().getStringExtra("userName");
        strUserMobile = getIntent().getStringExtra("userPhone");
        strAddressLine_1 = getIntent().getStringExtra("addressLine_1");
        strAddressLine_2 = getIntent().getStringExtra("addressLine_2");
        strUserCity = getIntent().getStringExtra("userCity");
        strUserState = getIntent().getStringExtra("userState");
        strUserZipCode = getIntent().getStringExtra("userZipCode");
        strUserCountry = getIntent().getStringExtra("userCountry");
        strAddressId = getIntent().getStringExtra("addressId");
        strUserId = getIntent().getStringExtra("userId");

        // Prefilling means an untouched form is sent back with its original values once validation
        // passes.
        edtName.setText(strUserName);
        edtMobile.setText(strUserMobile);
        edtAddress1.setText(strAddressLine_1);
        edtAddress2.setText(strAddressLine_2);
        edtCity.setText(strUserCity);
        edtCountry.setText(strUserCountry);
        edtState.setText(strUserState);
        edtZipCode.setText(strUserZipCode);

        ivBack.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnUpdate:
                // Connectivity is checked before validation, so when offline only the no-internet
                // toast appears and no field gets an error mark.
                if (cc.isOnline()) {
                    if (validation()) {
                        // validation() must run first, since it writes the edited text into the
                        // fields this request sends.
                        UpdateUserAdress();
                    }
                } else {
                    cc.showToast(getString(R.string.msg_no_internet));
                }
                break;
        }
    }

    private void UpdateUserAdress() {
        // The progress overlay stays visible until one of the callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The record is chosen by strAddressId; the remaining eight arguments are the validated
        // form values, in the same order as the form.
        Call<ResponseUpdateUserAddress> call = apiService.userUpdateUserAddress(strAddressId,
                strUserName,
                strUserMobile,
                strAddressLine_1,
                strAddressLine_2,
                strUserCity,
                strUserState,
                strUserCountry,
                strUserZipCode);
        call.enqueue(new Callback<ResponseUpdateUserAddress>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpdateUserAddress> call, @NonNull Response<ResponseUpdateUserAddress> response) {
                // An HTTP status outside 200-299 goes to the generic error toast; inside that
                // range the body's code decides what happens next.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    // requireNonNull throws NullPointerException when a successful response has no
                    // body, and the plain response.body() calls below rely on that check having
                    // passed. Any code other than 200 keeps the edited form open and shows the
                    // server's message.
                    if (Objects.requireNonNull(response.body()).code == 200) {
                        // The returned useraddressUpdate values replace the form contents just
                        // before finish() closes the screen.
                        edtName.setText(response.body().useraddressUpdate.userName);
                        edtMobile.setText(response.body().useraddressUpdate.userPhone);
                        edtAddress1.setText(response.body().useraddressUpdate.addressLine_1);
                        edtAddress2.setText(response.body().useraddressUpdate.addressLine_2);
                        edtCity.setText(response.body().useraddressUpdate.userCity);
                        edtState.setText(response.body().useraddressUpdate.userState);
                        edtCountry.setText(response.body().useraddressUpdate.userCountry);
                        edtZipCode.setText(response.body().useraddressUpdate.userZipcode);
                        finish();
                    } else {
                        cc.showToast(Objects.requireNonNull(response.body()).message);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpdateUserAddress> call, @NonNull Throwable t) {
                // Reached on network or conversion errors; the edited form stays as typed, so the
                // user can retry.
                progressBar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                t.printStackTrace();
            }
        });
    }

    /**
     * Reads all eight fields first, then checks them in form order. The first field that
     * Validate.isNull flags gets an error and focus, and the check stops. For example, with the
     * mobile and zip fields both flagged, only mobile is marked; zip is marked on a later tap once
     * mobile is filled.
     */
    private boolean validation() {
        strUserName = edtName.getText().toString();
        strUserMobile = edtMobile.getText().toString();
        strAddressLine_1 = edtAddress1.getText().toString();
        strAddressLine_2 = edtAddress2.getText().toString();
        strUserCity = edtCity.getText().toString();
        strUserState = edtState.getText().toString();
        strUserCountry = edtCountry.getText().toString();
        strUserZipCode = edtZipCode.getText().toString();

        if (Validate.isNull(strUserName)) {
            edtName.setError(getString(R.string.please_enter_name));
            edtName.requestFocus();
            return false;
        } else if (Validate.isNull(strUserMobile)) {
            edtMobile.setError(getString(R.string.please_enter_phone_no));
            edtMobile.requestFocus();
            return false;
        } else if (Validate.isNull(strAddressLine_1)) {
            edtAddress1.setError(getString(R.string.please_enter_address1));
            edtAddress1.requestFocus();
            return false;
        } else if (Validate.isNull(strAddressLine_2)) {
            edtAddress2.setError(getString(R.string.please_enter_address2));
            edtAddress2.requestFocus();
            return false;
        } else if (Validate.isNull(strUserCity)) {
            edtCity.setError(getString(R.string.please_enter_city));
            edtCity.requestFocus();
            return false;
        } else if (Validate.isNull(strUserState)) {
            edtState.setError(getString(R.string.please_enter_state));
            edtState.requestFocus();
            return false;
        } else if (Validate.isNull(strUserCountry)) {
            edtCountry.setError(getString(R.string.please_enter_country));
            edtCountry.requestFocus();
            return false;
        } else if (Validate.isNull(strUserZipCode)) {
            edtZipCode.setError(getString(R.string.please_enter_pincode));
            edtZipCode.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, and the transition override after it gives
        // that exit the slide animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
