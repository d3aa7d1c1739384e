/*
 * Loads the signed-in user's addresses from the server into a RecyclerView and deletes one on
 * request. onResume runs getUserAddressList whenever the screen becomes visible, including after
 * returning from the add-address screen, so adding needs no separate refresh. Each successful load
 * builds a new adapter and attaches the delete callback to it. deleteAddress sends the address id
 * with the user id and, on a 200 code, runs the load again so the removed row disappears.
 */
package com.bravora.ecommerce.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.UserAddressListAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseUserAddressDelete;
import com.bravora.ecommerce.WS.Response.ResponseUserAddressList;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's saved addresses. Each row's popup edits, deletes or adds one; the list is loaded again
 * after a delete and on every return to the screen.
 */
public class UserAddressListActivity extends AppCompatActivity {

    /**
     * Its layout manager is set once in onCreate; the adapter is swapped on each load.
     */
    private RecyclerView rvAddressList;
    private TextView tvNoData;
    private RelativeLayout progressbar;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        rvAddressList = findViewById(R.id.rvAddressList);
        tvNoData = findViewById(R.id.tvNoData);
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.saved_addresses);
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivFavorite).setVisibility(View.GONE);
        findViewById(R.id.flCart).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The add screen is started without waiting for a result; the new address appears because
        // onResume reloads.
        findViewById(R.id.btnAddNewAddresss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserAddressListActivity.this, AddressAddActivity.class));
            }
        });
        // Set here so it is in place before onResume's first load attaches an adapter.
        rvAddressList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Requests the list by the stored user id; the progress overlay covers the request and is
     * hidden in both callbacks.
     */
    private void getUserAddressList() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUserAddressList> call = apiService.getUserAddressList(preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUserAddressList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUserAddressList> call, @NonNull Response<ResponseUserAddressList> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    UserAddressListAdapter userAddressListAdapter = new UserAddressListAdapter(UserAddressListActivity.this, response.body().useraddressList);
                    rvAddressList.setAdapter(userAddressListAdapter);
                    tvNoData.setVisibility(response.body().useraddressList.size() == 0 ? View.VISIBLE : View.GONE);
                    // Attached after setAdapter; only the address id is passed on, and the
                    // position is not used.
                    userAddressListAdapter.setOnDetailClick(new UserAddressListAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, String addressId) {
                            deleteAddress(addressId);
                        }
                    });
                } else {
                    // Non-200 replies show the server's message and leave the previous adapter and
                    // "no data" state untouched.
                    cc.showToast(response.body().message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUserAddressList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deletes by address id together with the user id; nothing is removed locally, the reload
     * decides what the list shows.
     */
    private void deleteAddress(String addressId) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUserAddressDelete> call = apiService.userAddressDelete(addressId, preferenceUtils.getUserId());
        call.enqueue(new Callback<ResponseUserAddressDelete>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUserAddressDelete> call, @NonNull Response<ResponseUserAddressDelete> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // Reloading rather than removing the row from the adapter keeps the list and
                    // the "no data" text matched to the server, including when the last address is
                    // gone.
                    getUserAddressList();
                } else {
                    cc.showToast(response.body().message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUserAddressDelete> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * onResume also follows onCreate, so this covers the first load and onCreate does not start
     * one itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Offline, the list from the last load stays on screen and only a toast appears.
        if (cc.isOnline()) {
            getUserAddressList();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }
    }
}
