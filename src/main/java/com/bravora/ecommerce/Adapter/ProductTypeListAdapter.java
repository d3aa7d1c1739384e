/*
 * Shows subcategories as a RecyclerView list, each with a name and a round image, and opens
 * ProductListActivity for the one tapped. onCreateViewHolder inflates item_product_type_list,
 * MenuViewHolder caches its three views, and onBindViewHolder sets the name, loads the image with
 * Glide and attaches the tap handler. The tapped entry's subprodcategoryId and subcategoryName go
 * to the next screen as intent extras.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.Activity.ProductListActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseSubProdCategoryList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductTypeListAdapter extends RecyclerView.Adapter {

    public List<ResponseSubProdCategoryList.SubprodcategoryList> subprodcategoryList;
    private Context mContext;
    private OnDetailsClick onDetailClick;



    /**
     * The list is kept by reference, so getItemCount and each bind read whatever it holds at that
     * moment.
     */
    public ProductTypeListAdapter(Context mContext, List<ResponseSubProdCategoryList.SubprodcategoryList> subprodcategoryList) {
        this.mContext = mContext;
        this.subprodcategoryList = subprodcategoryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_type_list, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvProductTypeName.setText(subprodcategoryList.get(position).subcategoryName);

        // The whole row layout takes the tap. The listener reads the entry at the position
        // captured at bind time.
        holder.llMainProType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductListActivity.class);
                // Starting an activity from a context that is not an Activity requires this
                // new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("subprodcategoryId", subprodcategoryList.get(position).subprodcategoryId);
                intent.putExtra("subcategoryName", subprodcategoryList.get(position).subcategoryName);
                // The slide_in and slide_out animations replace the default transition for this
                // launch.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });

        // Glide loads into the CircleImageView, which draws the picture clipped to a circle.
        Glide.with(mContext).load(subprodcategoryList.get(position).subcategoryImage).into(holder.ivProductImage);
    }

    @Override
    public int getItemCount() {
        // subprodcategoryList must be non-null; its size is the row count.
        return subprodcategoryList.size();
    }

    /**
     * Finds the name, row layout and image views once per inflated row, so each bind only sets
     * content.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductTypeName;
        LinearLayout llMainProType;
        CircleImageView ivProductImage;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductTypeName = itemView.findViewById(R.id.tvProductTypeName);
            llMainProType = itemView.findViewById(R.id.llMainProType);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);

        }
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Handlers receive only the row position.
     */
    public interface OnDetailsClick {
        void onDetailClick(int position);
    }
}
