/*
 * Fills a RecyclerView with search results from a ResponseSearchList.Menu_search list, using the
 * same row layout logic as the product list: prices, availability, favourite state and image.
 * onCreateViewHolder inflates item_search_list and MenuViewHolder caches its views;
 * onBindViewHolder fills them and wires two taps. A heart tap is passed to the OnDetailsClick
 * listener. An image tap gathers the result's matching detail entries into adapter-wide fields and
 * opens ProductDetailActivity with them as extras.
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
import com.bravora.ecommerce.WS.Response.ResponseSearchList;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    public List<ResponseSearchList.Menu_search> menu_search;
    private Context mContext;
    private OnDetailsClick onDetailClick;
    public List<ResponseSearchList.Menu_search.ProductdetailList> productdetailList;
    /**
     * Scratch lists for the detail screen, holding size/status pairs and product ids of the
     * matching detail entries in list order. They are shared by all rows, so each image tap clears
     * them before filling them again.
     */
    private ArrayList<ModelProductSize> array_size = new ArrayList<>();
    private ArrayList<String> arrayProductId = new ArrayList<>();
    /**
     * These hold the size and id of the last matched detail entry. They start as null and each tap
     * resets them, so a tap that matches nothing sends none.
     */
    private String stringProductId, stringProSize;


    /**
     * mContext is used for Glide loading and for starting ProductDetailActivity. menu_search is
     * kept by reference.
     */
    public SearchAdapter(Context mContext, List<ResponseSearchList.Menu_search> menu_search) {
        this.mContext = mContext;
        this.menu_search = menu_search;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvProductName.setText(menu_search.get(position).productName);
        holder.tvProductDescrptn.setText(menu_search.get(position).productDesc);
        holder.tvProductPrice.setText("Rs. " + menu_search.get(position).product_new_price);
        holder.tvProductMainPrice.setText("Rs. " + menu_search.get(position).product_main_price);
        // OR-ing keeps the other paint flags. A recycled view keeps the strike-through, so the
        // main price always appears crossed out.
        holder.tvProductMainPrice.setPaintFlags(holder.tvProductMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // When there is no new price, the main price moves into tvProductPrice and the struck copy
        // is hidden. With main "500" and new "", one "Rs. 500" shows. With new "450", "Rs. 450"
        // shows beside a struck "Rs. 500".
        if (menu_search.get(position).product_new_price.equals("")) {
            holder.tvProductPrice.setText("Rs. " + menu_search.get(position).product_main_price);
            holder.tvProductMainPrice.setVisibility(View.GONE);
        } else {
            holder.tvProductMainPrice.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext).load(menu_search.get(position).productImage).into(holder.ivProductPic);

        // A status_menu of "0", in any case, disables the row, the image and the heart, fades the
        // row to 0.2 alpha and shows the not-available label. The else branch undoes each of these
        // for recycled holders.
        if(menu_search.get(position).status_menu.equalsIgnoreCase("0")){
            holder.llMain.setEnabled(false);
            holder.ivProductPic.setEnabled(false);
            holder.ivLike.setEnabled(false);
            holder.llMain.setAlpha(0.2f);
            holder.tvNotAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.llMain.setEnabled(true);
            holder.ivProductPic.setEnabled(true);
            holder.ivLike.setEnabled(true);
            holder.llMain.setAlpha(1f);
            holder.tvNotAvailable.setVisibility(View.GONE);
        }
        // The activated state comes only from isfavourite at bind time; a tap does not change it
        // here.
        holder.ivLike.setActivated(menu_search.get(position).isfavourite);

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set through setOnDetailClick before any heart tap, because it
                // is called unchecked. It receives the bound position and the heart view.
                onDetailClick.onDetailClick(position, holder.ivLike);
            }
        });

        holder.ivProductPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting first keeps entries and ids from a previous tap out of this launch.
                array_size.clear();
                arrayProductId.clear();
                stringProSize = null;
                stringProductId = null;
                // String.matches reads the detail entry's prodId as a regular expression that must
                // match the whole of the result's prodId; for plain ids this means equal. Matches
                // are appended in order and the last one wins for the single size and id. For
                // matching sizes S, M and L, ProductSize is "L" and array_size holds all three.
                for(int j = 0; j<menu_search.get(position).productdetailList.size();j++){
                    if(menu_search.get(position).prodId.matches(menu_search.get(position).productdetailList.get(j).prodId)) {
                        array_size.add(new ModelProductSize(menu_search.get(position).productdetailList.get(j).productSize, menu_search.get(position).productdetailList.get(j).status));
                        arrayProductId.add(menu_search.get(position).productdetailList.get(j).productId);
                        stringProSize = menu_search.get(position).productdetailList.get(j).productSize;
                        stringProductId = menu_search.get(position).productdetailList.get(j).productId;
                    }
                }
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // Starting an activity from a context that is not an Activity requires this
                // new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("prodId", menu_search.get(position).prodId);
                intent.putExtra("productName", menu_search.get(position).productName);
                intent.putExtra("productInfo", menu_search.get(position).productInfo);
                intent.putExtra("productNewPrice", menu_search.get(position).product_new_price);
                intent.putExtra("productMainPrice", menu_search.get(position).product_main_price);
                intent.putExtra("productDesc", menu_search.get(position).productDesc);
                intent.putExtra("productTax", menu_search.get(position).tex);
                intent.putExtra("productCode", menu_search.get(position).product_code);
                intent.putExtra("ProductSize",stringProSize);
                intent.putExtra("array_size",array_size);
                intent.putExtra("array_productId",arrayProductId);
                intent.putExtra("ProductId",stringProductId);
                // The custom slide animations replace the default transition when the detail
                // screen opens.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // menu_search must be non-null; its size is the row count.
        return menu_search.size();
    }

    /**
     * Caches the row's child views after inflation so that binding reuses them.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        TextView tvProductPrice;
        ImageView ivProductPic;
        TextView tvProductDescrptn;
        TextView tvProductMainPrice;
        ImageView ivLike;
        TextView tvNotAvailable;
        LinearLayout llMain;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            ivProductPic = itemView.findViewById(R.id.ivProductPic);
            tvProductDescrptn = itemView.findViewById(R.id.tvProductDescrptn);
            tvProductMainPrice = itemView.findViewById(R.id.tvProductMainPrice);
            ivLike = itemView.findViewById(R.id.ivLike);
            tvNotAvailable = itemView.findViewById(R.id.tvNotAvailable);
            llMain = itemView.findViewById(R.id.llMain);

        }
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * The owning screen implements this to react to heart taps, using the row index and the heart
     * view.
     */
    public interface OnDetailsClick {
        void onDetailClick(int position, ImageView view);
    }
}
