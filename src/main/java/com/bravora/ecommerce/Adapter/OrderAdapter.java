/*
 * Lists a user's orders, one row per entry in the list given to the constructor, each showing the
 * order's unique id and total price prefixed by the currency string resource. Tapping a row's
 * detail view opens OrderSummaryActivity with the order's unique id and address id as extras.
 * Delete and rate listeners can be stored through their setters and the public fields for the
 * hosting screen.
 */
package com.bravora.ecommerce.Adapter;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.OrderSummaryActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseOrder;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    public OnRateUsClick onRateUsClick;
    public OnDeleteClick onDeleteClick;

    private Context mContext;

    /**
     * Kept by reference, so getItemCount and binds read the caller's current list.
     */
    public List<ResponseOrder.User_order_list> user_order_list;


    public OrderAdapter(Context mContext, List<ResponseOrder.User_order_list> user_order_list) {
        this.mContext = mContext;
        this.user_order_list = user_order_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        holder.tvItemTitle.setText(user_order_list.get(position).order_unique_id);
        // Builds the price label from the currency resource and the total, for example "<currency>
        // 1200" for a total of 1200.
        holder.tvItemPrice.setText(mContext.getString(R.string.currency)+" "+user_order_list.get(position).total_price);

        // Only the detail view opens the summary; the captured position selects the order.
        holder.tvGoToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderSummaryActivity.class);
                // Lets startActivity run when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The summary screen receives order_unique_id under the key "order_id", together
                // with the order's address id.
                intent.putExtra("order_id",user_order_list.get(position).order_unique_id);
                intent.putExtra("address_id",user_order_list.get(position).address_id);
                // Opens the summary with the slide-in and slide-out animations.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return user_order_list.size();
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick){
        this.onDeleteClick = onDeleteClick;
    }

    public void setOnRateUsClick(OnRateUsClick onRateUsClick){
        this.onRateUsClick = onRateUsClick;
    }

    /**
     * Looks up the row's views once, so each bind only sets text and the click listener.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvItemTitle;
        TextView tvItemPrice;
        TextView tvGoToDetail;
        CardView cvMain;


        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
            cvMain = itemView.findViewById(R.id.cvMain);
            tvGoToDetail = itemView.findViewById(R.id.tvGoToDetail);
        }
    }

    public interface OnDeleteClick {
        void OnDeleteClick(int position, String order_id);
    }

    public interface OnRateUsClick {
        void OnRateUsClick(int position);
    }
}
