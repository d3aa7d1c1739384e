/*
 * A RecyclerView adapter for "just arrived" products that shows the name, description, prices, a
 * favourite toggle and an image per row. When a product's status is "0", the row is dimmed, its
 * controls are disabled and a not-available label is shown. Tapping the heart forwards the
 * position and the heart view to the registered listener. Tapping the image collects that
 * product's size variants into fields shared by all rows and starts ProductDetailActivity with the
 * product data and those sizes as extras.
 */
package com.bravora.ecommerce.Adapter;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.Activity.ProductDetailActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ModelProductSize;
import com.bravora.ecommerce.WS.Response.ResponseJustArrivals;

import java.util.ArrayList;
import java.util.List;

public class JustArrivalsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    public List<ResponseJustArrivals.JustArrivallist> justArrivallist;
    /**
     * Unused by this adapter; sizes are read from each JustArrivallist's own productdetailList.
     */
    public List<ResponseJustArrivals.JustArrivallist.ProductdetailList> productdetailList;
    /**
     * These hold the size and productId of the last matching variant found in the image-tap loop,
     * or null if none matched.
     */
    private String stringProSize, stringProductId;
    /**
     * These lists are shared by every row and refilled on each image tap, so they hold the data of
     * the most recently tapped product only.
     */
    private ArrayList<ModelProductSize> array_size = new ArrayList<>();
    private ArrayList<String> arrayProductId = new ArrayList<>();

    public JustArrivalsAdapter(final Context mContext, final List<ResponseJustArrivals.JustArrivallist> justArrivallist) {
        this.mContext = mContext;
        this.justArrivallist = justArrivallist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.just_arrivals_item_list, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        holder.tvProductTitle.setText(justArrivallist.get(position).productName);
        holder.tvProductDescrptn.setText(justArrivallist.get(position).productDesc);
        // With a new price of "799" and a main price of "999", the row shows "Rs. 799" and then
        // "Rs. 999" struck through.
        holder.tvProductPrice.setText("Rs. " + justArrivallist.get(position).product_new_price);
        holder.tvProductMainPrice.setText("Rs. " + justArrivallist.get(position).product_main_price);

        // The strike flag is added with OR to the existing paint flags, so other paint flags are
        // kept, and it is applied on every bind.
        holder.tvProductMainPrice.setPaintFlags(holder.tvProductMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // An empty new price means there is no discount: for example, a main price of "999"
        // becomes "Rs. 999" in the price slot and the struck-through view is hidden, and .equals
        // assumes product_new_price is not null.
        if (justArrivallist.get(position).product_new_price.equals("")) {
            holder.tvProductPrice.setText("Rs. " + justArrivallist.get(position).product_main_price);
            holder.tvProductMainPrice.setVisibility(View.GONE);
        } else {
            holder.tvProductMainPrice.setVisibility(View.VISIBLE);
        }

        // Both branches set enabled, alpha and visibility, so a recycled row never keeps the
        // dimmed look of a product shown in it earlier.
        if (justArrivallist.get(position).status_menu.equalsIgnoreCase("0")) {

            holder.llMain.setEnabled(false);
            holder.ivProductPic.setEnabled(false);
            holder.ivLike.setEnabled(false);
            holder.llMain.setAlpha(.2f);
            holder.tvNotAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.llMain.setEnabled(true);
            holder.ivProductPic.setEnabled(true);
            holder.ivLike.setEnabled(true);
            holder.llMain.setAlpha(1f);
            holder.tvNotAvailable.setVisibility(View.GONE);
        }

        // product image
        Glide.with(mContext).
                load(justArrivallist.get(position).productImage).
                into(holder.ivProductPic);

        // favourite
        holder.ivLike.setActivated(justArrivallist.get(position).isfavourite);

        // The heart's activated state was set from isfavourite just above; the listener decides
        // what a tap changes.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The heart view itself is passed so the listener can update it directly without a
                // rebind.
                onDetailClick.onDetailClick(position, holder.ivLike);

            }
        });

        holder.ivProductPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // only the sizes of the clicked product are passed on
                array_size.clear();
                arrayProductId.clear();
                stringProSize = null;
                stringProductId = null;

                // Each detail entry is one size variant; only entries whose prodId matches the
                // product's prodId are collected.
                for (int j = 0; j < justArrivallist.get(position).productdetailList.size(); j++) {

                    // String.matches treats the detail's prodId as a regular expression that must
                    // match the whole product prodId; for plain digit strings this behaves like
                    // equality.
                    if (justArrivallist.get(position).prodId.matches(justArrivallist.get(position).productdetailList.get(j).prodId)) {
                        array_size.add(new ModelProductSize(justArrivallist.get(position).productdetailList.get(j).productSize, justArrivallist.get(position).productdetailList.get(j).status));
                        arrayProductId.add(justArrivallist.get(position).productdetailList.get(j).productId);

                        // Overwritten on each match, so with sizes S, M and L matching, the extras
                        // carry L and L's productId.
                        stringProSize = justArrivallist.get(position).productdetailList.get(j).productSize;
                        stringProductId = justArrivallist.get(position).productdetailList.get(j).productId;
                    }

                }

                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The product fields go out under fixed extra keys, and the prices are sent as the
                // raw strings without the "Rs. " prefix.
                intent.putExtra("prodId", justArrivallist.get(position).prodId);
                intent.putExtra("productName", justArrivallist.get(position).productName);
                intent.putExtra("productInfo", justArrivallist.get(position).productInfo);
                intent.putExtra("productNewPrice", justArrivallist.get(position).product_new_price);
                intent.putExtra("productMainPrice", justArrivallist.get(position).product_main_price);
                intent.putExtra("productDesc", justArrivallist.get(position).productDesc);
                intent.putExtra("productCode", justArrivallist.get(position).product_code);

                intent.putExtra("ProductSize", stringProSize);
                // The sizes and productIds go as two parallel lists, where index i of one belongs
                // with index i of the other.
                intent.putExtra("array_size", array_size);
                intent.putExtra("array_productId", arrayProductId);
                intent.putExtra("ProductId", stringProductId);

                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count follows the public list, which callers must notify after changing.
        return justArrivallist.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProductTitle;
        private TextView tvProductPrice;
        private TextView tvProductMainPrice;
        private TextView tvProductDescrptn;
        private TextView tvNotAvailable;
        private TextView tvSeeMore;
        private ImageView ivProductPic;
        private LinearLayout llMain;
        private ImageView ivLike;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductTitle = itemView.findViewById(R.id.tvProductTitle);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvProductDescrptn = itemView.findViewById(R.id.tvProductDescrptn);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivProductPic = itemView.findViewById(R.id.ivProductPic);
            tvProductMainPrice = itemView.findViewById(R.id.tvProductMainPrice);
            tvSeeMore = itemView.findViewById(R.id.tvSeeMore);
            llMain = itemView.findViewById(R.id.llMain);
            tvNotAvailable = itemView.findViewById(R.id.tvNotAvailable);
        }
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Set through setOnDetailClick before the heart can be tapped, since the click handler calls
     * it without a null check.
     */
    private OnDetailsClick onDetailClick;

    public interface OnDetailsClick {
        void onDetailClick(int pos, ImageView likeView);
    }

}
