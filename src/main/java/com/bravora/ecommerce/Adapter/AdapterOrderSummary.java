/*
 * Shows one row per ordered item, filling name, brand, price, size, quantity, image and status
 * from a list of order summaries. Rows whose status is Canceled, Out for delivery or Delivered
 * hide the cancel control and show the status in red. Other rows keep the control visible. Tapping
 * cancel opens a confirm dialog, and its OK button passes the row position, order id and product
 * id to the listener set through setOnDeleteClick.
 */
package com.bravora.ecommerce.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseOrderSummary;

import java.util.List;

public class AdapterOrderSummary extends RecyclerView.Adapter<AdapterOrderSummary.MyViewHolder>
{

    private OnDetailsClick onDetailClick;
    public OnDeleteClick onDeleteClick;

    public Context mContext;

    /**
     * Held by reference, not copied: getItemCount and every bind read this list directly, so a
     * caller that changes it must notify the adapter.
     */
    public List<ResponseOrderSummary.OrderSummary> orderSummary;

    public AdapterOrderSummary(Context mContext, List<ResponseOrderSummary.OrderSummary> orderSummarys)
    {
        this.mContext = mContext;
        this.orderSummary = orderSummarys;
    }
    @NonNull
    @Override
    public AdapterOrderSummary.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_summary, parent, false);
        return new AdapterOrderSummary.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull AdapterOrderSummary.MyViewHolder holder, int position)
    {
        holder.tvProductName.setText(orderSummary.get(position).proudectName);
        holder.tvProductMainName.setText(orderSummary.get(position).brandName);
        // The price gets the rupee sign in front and is joined as-is, so no formatting or rounding
        // happens here.
        holder.tvProductPrice.setText("\u20b9 "+orderSummary.get(position).productPrice);
        // Size and quantity share one line; for example, size M and quantity 2 give "Size:M |
        // Qty:2".
        holder.tvProductSize.setText("Size:"+orderSummary.get(position).productSize + " | Qty:"+ orderSummary.get(position).productQty);
        Glide.with(mContext).load(orderSummary.get(position).productImage).into(holder.ivProductImage);

        holder.tvItemstatus.setText("Your order : "+orderSummary.get(position).status);

        // status is read without a null check, so every entry needs one. Matching ignores case, so
        // "DELIVERED" also hides the cancel control.
        if (orderSummary.get(position).status.equalsIgnoreCase("Canceled") ||
                orderSummary.get(position).status.equalsIgnoreCase("Out for delivery") ||
                orderSummary.get(position).status.equalsIgnoreCase("Delivered"))
        {
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvItemstatus.setTextColor(Color.parseColor("#FF0000"));
        }
        else
        {
            holder.tvCancel.setVisibility(View.VISIBLE);
            // Copies the colour from the size label, so a recycled row that was red for a finished
            // order goes back to the normal text colour.
            holder.tvItemstatus.setTextColor(holder.tvProductSize.getTextColors());
        }

        // Each bind sets a new listener, replacing the one left from the row's previous item.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
                alertDialog.setMessage("Are you sure want to cancel your order?");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                        // The dialog closes first, then the listener gets the position,
                        // orderUniqueid and productId read from the same entry. The adapter
                        // removes nothing itself, so the listener owns the cancel request and any
                        // list update.
                        onDeleteClick.OnDeleteClick(position,orderSummary.get(position).orderUniqueid,orderSummary.get(position).productId);
                    }
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return orderSummary.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvProductName,tvProductPrice,tvProductSize,tvProductMainName,tvCancel,tvItemstatus;
        ImageView ivProductImage;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvProductSize = itemView.findViewById(R.id.tvProductSize);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            tvProductMainName = itemView.findViewById(R.id.tvProductMainName);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            tvItemstatus = itemView.findViewById(R.id.tvItemstatus);
        }
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick)
    {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Must be called before a user confirms a cancel, because the OK handler calls onDeleteClick
     * without a null check.
     */
    public void setOnDeleteClick(OnDeleteClick onDeleteClick)
    {
        this.onDeleteClick = onDeleteClick;
    }

    public interface OnDetailsClick
    {
        void onDetailClick(int position);
    }

    public interface OnDeleteClick
    {
        void OnDeleteClick(int position,String orderuniqueid,String productId);
    }



}
