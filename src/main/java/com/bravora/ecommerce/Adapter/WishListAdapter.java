/*
 * Shows the user's favourite products as rows, each with name, description, new price,
 * struck-through main price and a Glide-loaded image; rows whose status_menu is "0" are dimmed,
 * disabled and labelled unavailable. A tap on the like icon goes to the OnDetailsClick listener
 * that the owner registers with setOnDetailClick. A tap on the image collects the item's matching
 * detail rows into shared lists and opens ProductDetailActivity with them and the item's fields as
 * extras. The adapter reads favouriteList directly, so the caller's list is what gets counted and
 * bound.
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
import com.bravora.ecommerce.WS.Response.ResponseFavoriteList;

import java.util.ArrayList;
import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    public List<ResponseFavoriteList.FavouriteList> favouriteList;
    public List<ResponseFavoriteList.FavouriteList.ProductdetailList> productdetailList;
    /**
     * Scratch data for the image tap, shared by every row and rebuilt on each tap before it is
     * sent as intent extras.
     */
    private ArrayList<ModelProductSize> array_size = new ArrayList<>();
    private ArrayList<String> array_color = new ArrayList<>();
    private ArrayList<String> arrayProductId = new ArrayList<>();
    /**
     * After an image tap these hold the size, color and product id of the last matching detail
     * row, or null when no row matched.
     */
    private String stringProSize, stringColor, stringProductId;
    /**
     * Must be set before any like icon is tapped, because the click handler calls it with no null
     * check.
     */
    private OnDetailsClick onDetailClick;

    /**
     * The list reference itself is stored, not a copy, so the caller's later changes show up on
     * the next bind.
     */
    public WishListAdapter(Context context, List<ResponseFavoriteList.FavouriteList> favoriteAllList) {
        this.mContext = context;
        this.favouriteList = favoriteAllList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params but leaves
        // attaching the view to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wishlist, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint({"CheckResult", "RecyclerView"})
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        // position is the index at bind time, and the click listeners below capture that value.
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvProductTitle.setText(favouriteList.get(position).prodName);
        holder.tvProductDescrptn.setText(favouriteList.get(position).prodDesc);
        holder.tvProductPrice.setText("Rs. " + favouriteList.get(position).product_new_price);
        holder.tvProductMainPrice.setText("Rs. " + favouriteList.get(position).product_main_price);
        // OR-ing in the strike-through flag keeps the TextView's other paint flags set.
        holder.tvProductMainPrice.setPaintFlags(holder.tvProductMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Glide.with(mContext).load(favouriteList.get(position).productImage).into(holder.ivProductImage);

        // Disable the items that have status 0 (not available)
        if (favouriteList.get(position).status_menu.equalsIgnoreCase("0")) {
            holder.llMain.setEnabled(false);
            holder.ivProductImage.setEnabled(false);
            holder.ivLike.setEnabled(false);
            holder.llMain.setAlpha(0.2f); // Dim the unavailable item
            holder.tvNotAvailable.setVisibility(View.VISIBLE);
        } else {
            // Every state the unavailable branch changes is reset here, because recycled rows
            // would otherwise keep the dimmed, disabled look of an earlier item.
            holder.llMain.setEnabled(true);
            holder.ivProductImage.setEnabled(true);
            holder.ivLike.setEnabled(true);
            holder.llMain.setAlpha(1f);
            holder.tvNotAvailable.setVisibility(View.GONE);
        }

        holder.ivLike.setActivated(favouriteList.get(position).isfavourite);

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the bind-time position and the icon view to the owner; the adapter does
                // not update isfavourite itself.
                onDetailClick.onDetailClick(position, holder.ivLike);
            }
        });

        holder.ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing first stops sizes, colors or ids from an earlier tap on another row
                // from leaking into this intent.
                array_size.clear();
                array_color.clear();
                arrayProductId.clear();
                stringProSize = null;
                stringColor = null;
                stringProductId = null;
                for (int i = 0; i < favouriteList.get(position).productdetailList.size(); i++) {
                    // String.matches treats the detail row's prodId as a regular expression tested
                    // against the whole item prodId. For example, three matching rows of sizes S,
                    // M and L give three entries in array_size, and stringProSize ends as L.
                    if (favouriteList.get(position).prodId.matches(favouriteList.get(position).productdetailList.get(i).prodId)) {
                        array_size.add(new ModelProductSize(favouriteList.get(position).productdetailList.get(i).productSize, favouriteList.get(position).productdetailList.get(i).status));
                        array_color.add(favouriteList.get(position).productdetailList.get(i).productColor);
                        arrayProductId.add(favouriteList.get(position).productdetailList.get(i).productId);
                        stringProSize = favouriteList.get(position).productdetailList.get(i).productSize;
                        stringColor = favouriteList.get(position).productdetailList.get(i).productColor;
                        stringProductId = favouriteList.get(position).productdetailList.get(i).productId;
                    }
                }
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("productImage", favouriteList.get(position).productImage);
                intent.putExtra("prodId", favouriteList.get(position).prodId);
                intent.putExtra("productName", favouriteList.get(position).prodName);
                intent.putExtra("productNewPrice", favouriteList.get(position).product_new_price);
                intent.putExtra("productMainPrice", favouriteList.get(position).product_main_price);
                intent.putExtra("productDesc", favouriteList.get(position).prodDesc);
                intent.putExtra("productInfo", favouriteList.get(position).productInfo);
                // The single-value extras carry the last matching row's values, while the array
                // extras carry all matching rows in list order.
                intent.putExtra("ProductSize", stringProSize);
                intent.putExtra("array_size", array_size);
                intent.putExtra("ProductColor", stringColor);
                intent.putExtra("array_color", array_color);
                intent.putExtra("array_productId", arrayProductId);
                intent.putExtra("ProductId", stringProductId);
                // NEW_TASK lets startActivity run when mContext is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(mContext,
                                R.anim.slide_in,//enter
                                R.anim.slide_out);//exit
                // The bundle from the options carries the slide-in and slide-out animations for
                // the entering and leaving screens.
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the size on every call, so favouriteList must be non-null from construction
        // onward.
        return favouriteList.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductTitle, tvProductDescrptn, tvProductPrice, tvProductMainPrice, tvNotAvailable;
        ImageView ivProductImage, ivLike;
        LinearLayout llMain;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductTitle = itemView.findViewById(R.id.tvProductTitle);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvProductMainPrice = itemView.findViewById(R.id.tvProductMainPrice);
            tvProductDescrptn = itemView.findViewById(R.id.tvProductDescrptn);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            tvNotAvailable = itemView.findViewById(R.id.tvNotAvailable);
            llMain = itemView.findViewById(R.id.llMain);
        }
    }

    public void setOnDetailClick(final OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Lets the owner handle a like tap; it gets the row position and the icon view so it can
     * update the icon itself.
     */
    public interface OnDetailsClick {
        void onDetailClick(int position, ImageView ivFav);
    }
}
