/*
 * Shows a list of popular products, one card per item in the list given to the constructor. Each
 * bind sets name, description, image and price, showing the struck-out main price only when a new
 * price exists, and dims and disables cards whose status_menu is "0". Tapping a card gathers the
 * product's size and id variants into fields shared by all rows and opens ProductDetailActivity
 * with those lists and the product's text fields as extras.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.Activity.ProductDetailActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ModelProductSize;
import com.bravora.ecommerce.WS.Response.ResponsePopularProductList;

import java.util.ArrayList;
import java.util.List;

public class MostPopularAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Held by reference from the constructor, so the item count and each bind follow the caller's
     * list.
     */
    private List<ResponsePopularProductList.PopularProductlist> popularProductlist;
    public List<ResponsePopularProductList.PopularProductlist.ProductdetailList> productdetailList;

    private OnDetailsClick onDetailClick;

    /**
     * Hold the last matching variant's size and id after a card tap; null when no variant matched.
     */
    private String stringProSize;
    private String stringProductId;


    private ArrayList<String> arrayProductId = new ArrayList<String>();
    /**
     * Rebuilt on every card tap, so the lists sent to the detail screen contain only the tapped
     * product's variants.
     */
    private ArrayList<ModelProductSize> array_size = new ArrayList<ModelProductSize>();

    public MostPopularAdapter(Context mContext, List<ResponsePopularProductList.PopularProductlist> popularProductlist) {
        this.mContext = mContext;
        this.popularProductlist = popularProductlist;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_popular, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        holder.tvProductTitle.setText(popularProductlist.get(position).productName);
        holder.tvProductPrice.setText("Rs. "+popularProductlist.get(position).product_new_price);
        holder.tvProductMainPrice.setText("Rs. "+popularProductlist.get(position).product_main_price);
        holder.tvProductDescrptn.setText(popularProductlist.get(position).productDesc);

        // The flag is OR-ed in, so repeated binds keep the strike-through without clearing other
        // flags.
        holder.tvProductMainPrice.setPaintFlags(holder.tvProductMainPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);

        // An empty new price means no discount: with main price "800" the card shows "Rs. 800" and
        // the struck-out view is hidden; otherwise both prices show.
        if (popularProductlist.get(position).product_new_price.equals("")){
            holder.tvProductPrice.setText("Rs. "+popularProductlist.get(position).product_main_price);
            holder.tvProductMainPrice.setVisibility(View.GONE);
        } else {
            holder.tvProductMainPrice.setVisibility(View.VISIBLE);
        }

        // Status "0" fades the card to 20% opacity, disables the card and picture, and shows the
        // "not available" label.
        if (popularProductlist.get(position).status_menu.equalsIgnoreCase("0")){
            holder.cvMain.setEnabled(false);
            holder.ivProductImage.setEnabled(false);
            holder.cvMain.setAlpha(0.2f);
            holder.tvNotAvailable.setVisibility(View.VISIBLE);
        } else {
            // The enabled look is restored explicitly because a recycled holder may still show a
            // disabled row.
            holder.cvMain.setEnabled(true);
            holder.ivProductImage.setEnabled(true);
            holder.cvMain.setAlpha(1f);
            holder.tvNotAvailable.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(popularProductlist.get(position).productImage).into(holder.ivProductImage);

        // The listener uses the index captured at bind time to find the product.
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect only the variants of the product that was tapped
                array_size.clear();
                arrayProductId.clear();
                stringProSize = null;
                stringProductId = null;
                // Keeps every variant whose prodId fits the product's prodId; String.matches
                // treats the variant's prodId as a regular expression over the whole product
                // prodId.
                for (int i = 0; i < popularProductlist.get(position).productdetailList.size(); i++) {

                    if (popularProductlist.get(position).prodId.matches(popularProductlist.get(position).productdetailList.get(i).prodId)) {

                        array_size.add(new ModelProductSize(popularProductlist.get(position).productdetailList.get(i).productSize,popularProductlist.get(position).productdetailList.get(i).status));
                        arrayProductId.add(popularProductlist.get(position).productdetailList.get(i).productId);
                        // Overwritten on each match, so with sizes S and M both matching,
                        // array_size holds both and stringProSize ends as "M".
                        stringProSize = popularProductlist.get(position).productdetailList.get(i).productSize;
                        stringProductId = popularProductlist.get(position).productdetailList.get(i).productId;
                    }

                }
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // Needed for startActivity when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("prodId",popularProductlist.get(position).prodId);
                intent.putExtra("productName",popularProductlist.get(position).productName);
                intent.putExtra("productInfo",popularProductlist.get(position).productInfo);
                intent.putExtra("productNewPrice",popularProductlist.get(position).product_new_price);
                intent.putExtra("productMainPrice",popularProductlist.get(position).product_main_price);
                intent.putExtra("productDesc",popularProductlist.get(position).productDesc);
                intent.putExtra("productCode",popularProductlist.get(position).product_code);
                // Sends the last matching variant's size and id alongside the full lists of
                // matching sizes and ids.
                intent.putExtra("ProductSize",stringProSize);
                intent.putExtra("array_size",array_size);
                intent.putExtra("array_productId",arrayProductId);
                intent.putExtra("ProductId",stringProductId);
                // The detail screen opens with the slide-in and slide-out animations.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularProductlist.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick){
        this.onDetailClick = onDetailClick;
    }


    /**
     * Finds the card's views once, so each bind only fills them.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductTitle;
        TextView tvProductPrice;
        TextView tvProductMainPrice;
        TextView tvProductDescrptn;
        TextView tvSeeMore;
        TextView tvNotAvailable;
        ImageView ivProductImage;
        CardView cvMain;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductTitle = itemView.findViewById(R.id.tvProductTitle);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvProductMainPrice = itemView.findViewById(R.id.tvProductMainPrice);
            tvProductDescrptn = itemView.findViewById(R.id.tvProductDescrptn);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            cvMain = itemView.findViewById(R.id.cvMain);
            tvSeeMore = itemView.findViewById(R.id.tvSeeMore);
            tvNotAvailable = itemView.findViewById(R.id.tvNotAvailable);
        }
    }

    public interface OnDetailsClick{
        void onDetailClick(int position);
    }
}
