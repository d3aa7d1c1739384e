/*
 * Lets the user type a new delivery address and send it to the server under the signed-in user's
 * id. onCreate binds the form, hides the favourite and cart views and advances a stored ad
 * counter. A tap on the add button checks connectivity, then runs validation(), which copies every
 * field into the str* fields, and only then UserAddAddress(), which posts those fields. The screen
 * closes when the server answers with code 200. The back icon and the system back key both leave
 * with the same slide animation.
 */
package com.bravora.ecommerce.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.CommonClass.Validate;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseUserAddAdress;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressAddActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack, ivFavorite;
    private FrameLayout flCart;
    private TextView tvTitle;
    private Button btnAdd;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;
    private EditText edtName, edtMobile, edtAddress1, edtAddress2, edtCity, edtState, edtCountry, edtZipCode;
    /**
     * Snapshot of the form text taken by validation(); UserAddAddress() sends these strings, not
     * the live EditText contents, so they only hold usable values after a validation that returned
     * true.
     */
    private String strName, strMobile, strAddress1, strAddress2, strCity, strState, strCountry, strPincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        progressbar = findViewById(R.id.progressbar);
        ivBack = findViewById(R.id.ivBack);
        btnAdd = findViewById(R.id.btnAdd);
        edtName = findViewById(R.id.edtName);
        edtMobile = findViewById(R.id.edtMobile);
        edtAddress1 = findViewById(R.id.edtAddress1);
        edtAddress2 = findViewById(R.id.edtAddress2);
        edtCity = findViewById(R.id.edtCity);
        edtState = findViewById(R.id.edtState);
        edtCountry = findViewById(R.id.edtCountry);
        edtZipCode = findViewById(R.id.edtZipCode);
        ivFavorite = findViewById(R.id.ivFavorite);
        flCart = findViewById(R.id.flCart);

        // Both views are set to GONE, so they take no space on this form screen.
        ivFavorite.setVisibility(View.GONE);
        flCart.setVisibility(View.GONE);

        // Show a full-screen ad every fifth time, otherwise advance the counter
        if (preferenceUtils.adCount() == 5) {
            // Worked cycle: a stored value of 4 becomes 5 on this opening with no ad, then the
            // next opening finds 5, resets it to 1 and shows the ad.
            preferenceUtils.setadCount(1);
            cc.showFullAd();
        } else {
            preferenceUtils.setadCount(preferenceUtils.adCount() + 1);
        }

        btnAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Connectivity is checked before validation, so when offline the user sees only
                // the no-internet toast and no field gets an error mark.
                if (cc.isOnline()) {
                    if (validation()) {
                        // validation() must run first because it fills the str* fields that
                        // UserAddAddress() reads.
                        UserAddAddress();
                    }
                } else {
                    cc.showToast(getString(R.string.msg_no_internet));
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    private void UserAddAddress() {
        // The progress overlay stays visible until one of the callbacks below hides it again.
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The user id comes from preferences, not from the form, so the address is attached to
        // whichever account is stored there when the button is tapped.
        Call<ResponseUserAddAdress> call = apiService.userAddAddress(preferenceUtils.getUserId(),
                strName,
                strMobile,
                strAddress1,
                strAddress2,
                strCity,
                strState,
                strCountry,
                strPincode);
        // Retrofit runs the request off the main thread and, on Android, delivers these callbacks
        // on the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<ResponseUserAddAdress>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUserAddAdress> call, @NonNull Response<ResponseUserAddAdress> response) {
                // An HTTP status outside 200-299 goes to the generic error toast; inside that
                // range the body's own code decides between success and the server's message.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // requireNonNull throws NullPointerException if a successful response has no
                    // body. Only code 200 closes the screen; any other value, such as 400, keeps
                    // the typed form open and shows the server's message text.
                    if (Objects.requireNonNull(response.body()).code == 200) {
                        finish();
                    } else {
                        cc.showToast(Objects.requireNonNull(response.body()).message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUserAddAdress> call, @NonNull Throwable t) {
                // Reached on network or conversion errors; the form keeps what was typed, so the
                // user can tap add again.
                progressbar.setVisibility(View.GONE);
                cc.showToast(getString(R.string.msg_something_went_wrong));
                t.printStackTrace();
            }
        });

    }

    /**
     * Reads all eight fields first, then checks them top to bottom in form order. The first one
     * that Validate.isNull flags gets an error and focus, and the check stops there. For example,
     * with both city and country flagged, only the city error appears until city is filled.
     */
    private boolean validation() {
        strName = edtName.getText().toString();
        strMobile = edtMobile.getText().toString();
        strAddress1 = edtAddress1.getText().toString();
        strAddress2 = edtAddress2.getText().toString();
        strCity = edtCity.getText().toString();
        strState = edtState.getText().toString();
        strCountry = edtCountry.getText().toString();
        strPincode = edtZipCode.getText().toString();

        if (Validate.isNull(strName)) {
            edtName.setError(getString(R.string.please_enter_name));
            edtName.requestFocus();
            return false;
        } else if (Validate.isNull(strMobile)) {
            edtMobile.setError(getString(R.string.please_enter_phone_no));
            edtMobile.requestFocus();
            return false;
        } else if (Validate.isNull(strAddress1)) {
            edtAddress1.setError(getString(R.string.please_enter_address1));
            edtAddress1.requestFocus();
            return false;
        } else if (Validate.isNull(strAddress2)) {
            edtAddress2.setError(getString(R.string.please_enter_address2));
            edtAddress2.requestFocus();
            return false;
        } else if (Validate.isNull(strCity)) {
            edtCity.setError(getString(R.string.please_enter_city));
            edtCity.requestFocus();
            return false;
        } else if (Validate.isNull(strState)) {
            edtState.setError(getString(R.string.please_enter_state));
            edtState.requestFocus();
            return false;
        } else if (Validate.isNull(strCountry)) {
            edtCountry.setError(getString(R.string.please_enter_country));
            edtCountry.requestFocus();
            return false;
        } else if (Validate.isNull(strPincode)) {
            edtZipCode.setError(getString(R.string.please_enter_pincode));
            edtZipCode.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and the transition override after it gives
        // that exit the slide animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
