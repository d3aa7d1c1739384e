/*
 * Shows the current user's orders in a vertical list, requested once when the view is created.
 * getOrderList sends the stored user id. A server code of 200 fills the adapter and switches
 * between the list and the empty-state text by list size. Any other code shows the empty-state
 * text together with the server's message. An HTTP error or a network failure shows a generic
 * toast. When offline, an alert is shown instead and the list is not requested.
 */
package com.bravora.ecommerce.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.OrderAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseOrder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends Fragment {

    private View view;

    private RecyclerView rvOrder;
    public List<ResponseOrder.User_order_list> user_order_list;
    private OrderAdapter orderAdapter;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;
    private TextView tvNoData;


    public OrderFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order, container, false);

        cc = new CommonClass(getActivity());
        preferenceUtils = new PreferenceUtils(getActivity());
        tvNoData = view.findViewById(R.id.tvNoData);
        progressbar = view.findViewById(R.id.progressbar);

        rvOrder = view.findViewById(R.id.rvOrder);

        // Nested scrolling is off so the list does not dispatch nested scroll events to its
        // parent. Fixed size is false because the adapter is set once data arrives.
        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);

        rvOrder.setLayoutManager(layoutManager);

        if (cc.isOnline()) {

            getOrderList();

        } else {

            // Offline is reported with an alert here, where the home screen uses a toast, and
            // nothing in this class retries later.
            cc.showAlert(getString(R.string.msg_no_internet));
        }

        return view;
    }

    private void getOrderList() {

        progressbar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseOrder> call = apiService.getOrderList(preferenceUtils.getUserId());

        call.enqueue(new Callback<ResponseOrder>() {
            @Override
            public void onResponse(Call<ResponseOrder> call, Response<ResponseOrder> response) {

                if (response.isSuccessful()) {

                    progressbar.setVisibility(View.GONE);

                    // A successful HTTP status with a non-200 code in the body is handled in the
                    // else branch as "no orders" plus the server's message.
                    if (response.body().code == 200) {

                        user_order_list = response.body().user_order_list;

                        orderAdapter = new OrderAdapter(getActivity(), user_order_list);
                        rvOrder.setAdapter(orderAdapter);

                        // The entry animation runs before the empty check, so it also runs on a
                        // list that is then hidden.
                        cc.AnimationLeft(rvOrder);

                        // A result of zero orders shows tvNoData in place of the list. One or more
                        // orders show the list and hide the text.
                        if (user_order_list.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvOrder.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                            rvOrder.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rvOrder.setVisibility(View.GONE);
                        cc.showToast(response.body().message);
                    }
                } else {
                    // Non-2xx replies hide the overlay and show the generic message, leaving the
                    // list and empty-state text as they were.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(R.string.msg_something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<ResponseOrder> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(R.string.msg_something_went_wrong);
                t.printStackTrace();
            }
        });
    }
}
