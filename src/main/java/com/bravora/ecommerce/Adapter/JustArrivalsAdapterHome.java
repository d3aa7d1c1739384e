/*
 * Shows a home-screen list of newly arrived products, one row per item in the list given to the
 * constructor. Each bind fills a row with name, description, price (struck-out main price only
 * when a new price exists), image and favourite state, and dims and disables rows whose
 * status_menu is "0". Tapping the heart is handed to the OnDetailsClick listener. Tapping the
 * picture collects that product's size, colour and id variants into shared adapter fields and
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
import com.bravora.ecommerce.WS.Response.ResponseJustArrivals;

import java.util.ArrayList;
import java.util.List;

public class JustArrivalsAdapterHome extends RecyclerView.Adapter {

    /**
     * Used for Glide loading and for starting the detail screen.
     */
    private Context mContext;

    /**
     * Kept by reference, not copied, so getItemCount and every bind read the caller's current
     * list.
     */
    public List<ResponseJustArrivals.JustArrivallist> justArrivallist;
    public List<ResponseJustArrivals.JustArrivallist.ProductdetailList> productdetailList;

    /**
     * Set through setOnDetailClick; it must be set before a heart is tapped because the click
     * handler calls it without a null check.
     */
    private OnDetailsClick onDetailClick;

    /**
     * Scratch lists and strings shared by all rows; each picture tap clears and refills them for
     * the tapped product before putting them in the Intent.
     */
    private ArrayList<ModelProductSize> array_size = new ArrayList<ModelProductSize>();

    private String stringProSize;
    private String stringColor;
    private String stringProductId;

    private ArrayList<String> array_color = new ArrayList<String>();
    private ArrayList<String> arrayProductId = new ArrayList<String>();


    public JustArrivalsAdapterHome(Context mContext, List<ResponseJustArrivals.JustArrivallist> justArrivallist) {
        this.mContext = mContext;
        this.justArrivallist = justArrivallist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.just_arrivals_item_list_home, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        holder.tvProductTitle.setText(justArrivallist.get(position).productName);
        holder.tvProductDescrptn.setText(justArrivallist.get(position).productDesc);

        // Both prices are drawn first; the check below may replace or hide them.
        holder.tvProductPrice.setText("Rs. " + justArrivallist.get(position).product_new_price);
        holder.tvProductMainPrice.setText("Rs. " + justArrivallist.get(position).product_main_price);
        // OR-ing the flag keeps the strike-through and leaves other paint flags as they are, and
        // repeating it on rebind changes nothing.
        holder.tvProductMainPrice.setPaintFlags(holder.tvProductMainPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);

        // With new price "" and main price "500", the row shows "Rs. 500" and hides the struck-out
        // view; with "450" and "500" it shows "Rs. 450" over a struck "Rs. 500".
        if (justArrivallist.get(position).product_new_price.equals("")){
            holder.tvProductPrice.setText("Rs. "+justArrivallist.get(position).product_main_price);
            holder.tvProductMainPrice.setVisibility(View.GONE);
        } else {
            holder.tvProductMainPrice.setVisibility(View.VISIBLE);
        }
        // A status_menu of "0" marks the item unavailable: the row fades to 20% opacity, its
        // picture and heart stop taking taps, and the "not available" label shows.
        if (justArrivallist.get(position).status_menu.equalsIgnoreCase("0")){
            holder.llMain.setEnabled(false);
            holder.ivProductPic.setEnabled(false);
            holder.ivLike.setEnabled(false);
            holder.llMain.setAlpha(0.2f);
            holder.tvNotAvailable.setVisibility(View.VISIBLE);
        } else {
            // Every state is set back explicitly because a recycled holder may still carry the
            // disabled look of an earlier row.
            holder.llMain.setEnabled(true);
            holder.ivProductPic.setEnabled(true);
            holder.ivLike.setEnabled(true);
            holder.llMain.setAlpha(1f);
            holder.tvNotAvailable.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(justArrivallist.get(position).productImage).into(holder.ivProductPic);

        // The heart's activated state mirrors isfavourite, so the layout can draw a filled or
        // empty heart from it.
        holder.ivLike.setActivated(justArrivallist.get(position).isfavourite);

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the bound index and the heart view; the adapter does not change the
                // favourite state itself.
                onDetailClick.onDetailClick(position, holder.ivLike);

            }
        });

        holder.ivProductPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect only the variants of the product that was tapped
                array_size.clear();
                array_color.clear();
                arrayProductId.clear();
                // Resetting to null means a product with no matching variant sends null extras
                // instead of values left over from an earlier tap.
                stringProSize = null;
                stringColor = null;
                stringProductId = null;
                // Walks every variant of the tapped product and keeps those whose prodId fits the
                // product's own prodId.
                for (int i = 0; i < justArrivallist.get(position).productdetailList.size(); i++) {

                    // String.matches reads the variant's prodId as a regular expression that must
                    // match the whole product prodId; for plain numeric ids this acts as equality.
                    if (justArrivallist.get(position).prodId.matches(justArrivallist.get(position).productdetailList.get(i).prodId)) {

                        array_size.add(new ModelProductSize(justArrivallist.get(position).productdetailList.get(i).productSize, justArrivallist.get(position).productdetailList.get(i).status));
                        array_color.add(justArrivallist.get(position).productdetailList.get(i).productColor);
                        arrayProductId.add(justArrivallist.get(position).productdetailList.get(i).productId);

                        // Each match overwrites these, so after the loop they hold the last
                        // matching variant: with sizes S, M, L all matching, array_size has three
                        // entries and stringProSize is "L".
                        stringProSize = justArrivallist.get(position).productdetailList.get(i).productSize;
                        stringColor = justArrivallist.get(position).productdetailList.get(i).productColor;
                        stringProductId = justArrivallist.get(position).productdetailList.get(i).productId;
                    }

                }
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // Allows startActivity to work when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("prodId",justArrivallist.get(position).prodId);
                intent.putExtra("productName",justArrivallist.get(position).productName);
                intent.putExtra("productInfo",justArrivallist.get(position).productInfo);
                intent.putExtra("productNewPrice",justArrivallist.get(position).product_new_price);
                intent.putExtra("productMainPrice",justArrivallist.get(position).product_main_price);
                intent.putExtra("productDesc",justArrivallist.get(position).productDesc);
                intent.putExtra("productCode",justArrivallist.get(position).product_code);
                // The single size, colour and id extras are the last matching variant's, while the
                // array extras carry every matching variant in list order.
                intent.putExtra("ProductSize",stringProSize);
                intent.putExtra("array_size",array_size);
                intent.putExtra("ProductColor",stringColor);
                intent.putExtra("array_color",array_color);
                intent.putExtra("array_productId",arrayProductId);
                intent.putExtra("ProductId",stringProductId);
                // Uses the slide-in and slide-out animations for the transition to the detail
                // screen.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount() {
        return justArrivallist.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick){
        this.onDetailClick = onDetailClick;
    }

    /**
     * Looks up each row's views once so binds only set text, state and listeners.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {


        TextView tvProductTitle;
        TextView tvProductPrice;
        TextView tvProductDescrptn;
        TextView tvProductMainPrice;
        TextView tvSeeMore;
        TextView tvNotAvailable;
        ImageView ivLike,ivProductPic;
        LinearLayout llMain;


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

    /**
     * Implemented by the screen hosting the list to handle heart taps for a given row.
     */
    public interface OnDetailsClick{
        void onDetailClick(int position, ImageView ivLike);
    }
}
