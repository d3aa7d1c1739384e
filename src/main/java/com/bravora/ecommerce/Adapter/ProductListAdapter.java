/*
 * Fills a RecyclerView with product rows from a ResponseProductList.ProductList list, showing
 * name, description, prices, image, availability and favourite state. onCreateViewHolder inflates
 * item_product_list and MenuViewHolder caches its views; onBindViewHolder fills them and wires two
 * taps. A heart tap goes to the OnDetailsClick listener given to setOnDetailClick. An image tap
 * collects the row's matching detail entries into fields shared by the whole adapter and opens
 * ProductDetailActivity with them as extras.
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
import com.bravora.ecommerce.WS.Response.ResponseProductList;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {

    public List<ResponseProductList.ProductList> productList;
    private Context mContext;
    private OnDetailsClick onDetailClick;
    public List<ResponseProductList.ProductList.ProductdetailList> productdetailList;
    /**
     * These hold the size and id of the last detail entry matched on an image tap. stringProductId
     * starts as the constructor value; each tap resets both, so a tap that matches nothing sends
     * none.
     */
    private String stringProductId, stringProSize;
    /**
     * Scratch lists for the detail screen: the product id and the size/status pair of every
     * matching detail entry, in list order. They belong to the adapter, not to a row, so each
     * image tap clears them before filling them again.
     */
    private ArrayList<String> arrayProductId = new ArrayList<>();
    private ArrayList<ModelProductSize> array_size = new ArrayList<>();



    /**
     * mContext is used both for Glide loading and for starting ProductDetailActivity;
     * stringProductId is only the starting value of the field described above.
     */
    public ProductListAdapter(Context mContext, List<ResponseProductList.ProductList> productList, String stringProductId) {
        this.mContext = mContext;
        this.productList = productList;
        this.stringProductId = stringProductId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvProductName.setText(productList.get(position).productName);
        holder.tvProductDescrptn.setText(productList.get(position).productDesc);
        holder.tvProductPrice.setText("Rs. " + productList.get(position).product_new_price);
        holder.tvProductMainPrice.setText("Rs. " + productList.get(position).product_main_price);
        // The strike-through is OR'd onto the current flags, so repeated binds of a recycled view
        // leave it set and the old price always shows crossed out.
        holder.tvProductMainPrice.setPaintFlags(holder.tvProductMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // An empty new price means no discount. With main "500" and new "", the row shows "Rs.
        // 500" once and hides the struck price. With new "450", it shows "Rs. 450" and a struck
        // "Rs. 500". Both branches set visibility because holders are recycled.
        if (productList.get(position).product_new_price.equals("")) {
            holder.tvProductPrice.setText("Rs. " + productList.get(position).product_main_price);
            holder.tvProductMainPrice.setVisibility(View.GONE);
        } else {
            holder.tvProductMainPrice.setVisibility(View.VISIBLE);
        }
        // A status_menu of "0", compared ignoring case, marks the product unavailable: the row is
        // disabled, faded to 20% opacity and labelled. Any other value restores all five settings,
        // which a recycled holder needs.
        if(productList.get(position).status_menu.equalsIgnoreCase("0")){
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

        Glide.with(mContext).load(productList.get(position).productImage).into(holder.ivProductPic);
        // The heart's activated state mirrors isfavourite on each bind; the adapter itself never
        // flips it on a tap.
        holder.ivLike.setActivated(productList.get(position).isfavourite);

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnDetailClick must have been called before a heart tap, since the listener is
                // used without a check. It receives the position captured at bind time and the
                // heart view.
                onDetailClick.onDetailClick(position, holder.ivLike);

            }
        });

        holder.ivProductPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first keeps entries from an earlier tap, on this row or any other, out
                // of this intent.
                array_size.clear();
                arrayProductId.clear();
                stringProSize = null;
                stringProductId = null;
                // A detail entry counts when its prodId, read by String.matches as a regular
                // expression, matches the whole of the row's prodId; for plain ids that is
                // equality. Each match appends a size/status pair and an id, and the last match
                // sets stringProSize and stringProductId. For matches S then M, ProductSize is
                // "M".
                for(int j = 0; j<productList.get(position).productdetailList.size();j++){
                    if(productList.get(position).prodId.matches(productList.get(position).productdetailList.get(j).prodId)) {
                        array_size.add(new ModelProductSize(productList.get(position).productdetailList.get(j).productSize, productList.get(position).productdetailList.get(j).status));
                        arrayProductId.add(productList.get(position).productdetailList.get(j).productId);
                        stringProSize = productList.get(position).productdetailList.get(j).productSize;
                        stringProductId = productList.get(position).productdetailList.get(j).productId;
                    }
                }

                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // Starting an activity from a context that is not an Activity requires this
                // new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("prodId", productList.get(position).prodId);
                intent.putExtra("productName", productList.get(position).productName);
                intent.putExtra("productInfo", productList.get(position).productInfo);
                intent.putExtra("productNewPrice", productList.get(position).product_new_price);
                intent.putExtra("productMainPrice", productList.get(position).product_main_price);
                intent.putExtra("productDesc", productList.get(position).productDesc);
                intent.putExtra("productTax", productList.get(position).tex);
                intent.putExtra("productCode", productList.get(position).product_code);
                intent.putExtra("ProductSize",stringProSize);
                intent.putExtra("array_size",array_size);
                intent.putExtra("array_productId",arrayProductId);
                intent.putExtra("ProductId",stringProductId);
                // The slide_in and slide_out animations replace the default transition for this
                // launch only.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }

        });

    }

    @Override
    public int getItemCount() {
        // productList must be non-null; its current size is the row count.
        return productList.size();
    }

    /**
     * Looks up each child view once per inflated row, so that binds reuse the references instead
     * of searching the layout again.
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
     * The screen that owns the adapter implements this to handle heart taps; position is the row
     * index when the row was bound.
     */
    public interface OnDetailsClick {
        void onDetailClick(int position, ImageView view);
    }
}
