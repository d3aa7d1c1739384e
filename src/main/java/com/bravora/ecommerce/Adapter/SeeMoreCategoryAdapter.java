/*
 * Shows a list of categories, each with its name, a subcategory count labelled "Items" and an
 * image loaded with Glide. Tapping a row's image opens SubCategoryActivity with that category's id
 * and name as extras and a slide animation. Every row is read by adapter position from the public
 * categoryList, so changes to that list appear only after a notify call.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.Activity.SubCategoryActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseCategoryList;

import java.util.List;

public class SeeMoreCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnDetailsClick onDetailClick;
    /**
     * Backing list for all rows: getItemCount returns its size and binding indexes it by position,
     * so it must be non-null.
     */
    public List<ResponseCategoryList.CategoryList> categoryList;

    public SeeMoreCategoryAdapter(Context mContext, List<ResponseCategoryList.CategoryList> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_seemore_category_list, viewGroup, false);
        return new SeeMoreCategoryAdapter.MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {


        SeeMoreCategoryAdapter.MenuViewHolder holder = (SeeMoreCategoryAdapter.MenuViewHolder) viewHolder;
        holder.tvMenuTitle.setText(categoryList.get(position).categoryName);
        // The count is joined to the label, so a subcatCount of 4 shows "4 Items".
        holder.tvMenuItems.setText(categoryList.get(position).subcatCount + " Items");
        Glide.with(mContext).load(categoryList.get(position).categoryImage).into(holder.ivMenu);

        // The listener keeps the position it was bound with and reads categoryList only when the
        // image is tapped.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubCategoryActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("categoryId", categoryList.get(position).categoryId);
                intent.putExtra("categoryName", categoryList.get(position).categoryName);
                // slide_in animates the screen being opened and slide_out the screen being left.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });

    }


    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses them without
     * repeated findViewById calls.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvMenuTitle, tvMenuItems;
        ImageView ivMenu;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMenuTitle = itemView.findViewById(R.id.tvMenuTitle);
            tvMenuItems = itemView.findViewById(R.id.tvMenuItems);
            ivMenu = itemView.findViewById(R.id.ivMenu);

        }
    }

    public interface OnDetailsClick {
        void onDetailClick(int position);
    }
}
