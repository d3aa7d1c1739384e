/*
 * Binds the server's cart lines to rows and reports quantity changes without applying them. Each
 * row reads its fields straight from its CartList entry; plus and minus parse the stored quantity
 * and unit price and pass the new count upward, leaving cartList and the shown quantity unchanged
 * until the owner updates the data and rebinds. The two listeners are attached after construction
 * through their setters.
 */
package com.bravora.ecommerce.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseGetCartList;

import java.util.List;

/**
 * Lists the cart's lines as the order summary does, the main name over the name, with size,
 * quantity and price. Plus and minus hand the line's new quantity and its unit price to their
 * listeners; minus stops at a quantity of one.
 */
public class CheckoutAdapter extends RecyclerView.Adapter {

    /**
     * Used for the currency string and as the Glide context.
     */
    private Context mContext;
    /**
     * Public so the owner can read or change entries; getItemCount follows its size.
     */
    public List<ResponseGetCartList.CartList> cartList;
    private OnPlusClick onPlusClick;
    private OnMinusClick onMinusClick;

    public CheckoutAdapter(Context mContext, List<ResponseGetCartList.CartList> cartList) {
        this.mContext = mContext;
        this.cartList = cartList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkout, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        final ResponseGetCartList.CartList cart = cartList.get(position);
        holder.tvProductMainName.setText(cart.brandName);
        holder.tvProductName.setText(cart.productName);
        // The "Size: " label is fixed text, which is why SetTextI18n is suppressed.
        holder.tvProductSize.setText("Size: " + cart.productSize);
        holder.tvQuantity.setText(cart.productQty);
        // Shows the line total rather than the unit price: the currency string, a space, then
        // totalPrice as the server sent it.
        holder.tvProductPrice.setText(mContext.getString(R.string.currency) + " " + cart.totalPrice);
        Glide.with(mContext).load(cart.productImage).into(holder.ivProductImage);

        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is the stored quantity plus one, e.g. "2" becomes 3; productQty and
                // productPrice must hold numeric text for parseInt and parseFloat.
                onPlusClick.OnPlusClick(position, Integer.parseInt(cart.productQty) + 1, Float.parseFloat(cart.productPrice));
            }
        });

        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of 3 reports 2; at 1 the tap calls no listener.
                int count = Integer.parseInt(cart.productQty);
                if (count > 1) {
                    onMinusClick.OnMinusClick(position, count - 1, Float.parseFloat(cart.productPrice));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    public void setOnPlusClick(OnPlusClick onPlusClick) {
        this.onPlusClick = onPlusClick;
    }

    public void setOnMinusClick(OnMinusClick onMinusClick) {
        this.onMinusClick = onMinusClick;
    }

    /**
     * Keeps the row's views so they are looked up once per inflated row.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductMainName, tvProductName, tvProductSize, tvQuantity, tvProductPrice;
        ImageView ivProductImage, ivPlus, ivMinus;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductMainName = itemView.findViewById(R.id.tvProductMainName);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductSize = itemView.findViewById(R.id.tvProductSize);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            ivPlus = itemView.findViewById(R.id.ivPlus);
            ivMinus = itemView.findViewById(R.id.ivMinus);
        }
    }

    /**
     * Receives the row position, the new quantity and the unit price parsed from productPrice.
     */
    public interface OnPlusClick {
        void OnPlusClick(int position, int count, float price);
    }

    public interface OnMinusClick {
        void OnMinusClick(int position, int count, float price);
    }
}
