/*
 * Lists subcategories with a name, a product count labelled "Items" and a Glide-loaded image.
 * Tapping a row's image sends the user to one of two screens, chosen by the row's count field
 * rather than the count shown on screen. Both screens receive the subcategory id and name with a
 * slide animation. Rows are bound by position from the public subcategoryList.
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
import com.bravora.ecommerce.Activity.ProductListActivity;
import com.bravora.ecommerce.Activity.ProductTypeListActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseSubCategoryList;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnDetailsClick onDetailClick;
    /**
     * Backing list for all rows: getItemCount returns its size and binding indexes it by position,
     * so it must be non-null.
     */
    public List<ResponseSubCategoryList.SubcategoryList> subcategoryList;

    public SubCategoryAdapter(Context mContext, List<ResponseSubCategoryList.SubcategoryList> subcategoryList) {
        this.mContext = mContext;
        this.subcategoryList = subcategoryList;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_category, viewGroup, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvMenuTitle.setText(subcategoryList.get(position).subcategoryName);
        // The label uses subprodCount, so a value of 7 shows "7 Items"; the click routing reads
        // the separate count field.
        holder.tvMenuItems.setText(subcategoryList.get(position).subprodCount + " Items");
        // Glide loads the image asynchronously into ivMenu, so a recycled row may briefly show its
        // earlier image.
        Glide.with(mContext).load(subcategoryList.get(position).subcategoryImage).into(holder.ivMenu);


        // The listener keeps the bound position and reads subcategoryList only when the image is
        // tapped.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // count must be non-null. Any value other than "0" opens ProductListActivity,
                // including "00". Exactly "0" opens ProductTypeListActivity. Both branches send
                // subCategoryId; the name goes under the key each screen reads for its title.
                if (!subcategoryList.get(position).count.equalsIgnoreCase("0")) {
                    Intent intent = new Intent(mContext, ProductListActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                    // Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("subCategoryId", subcategoryList.get(position).subcategoryId);
                    intent.putExtra("subcategoryName", subcategoryList.get(position).subcategoryName);
                    // slide_in animates the screen being opened and slide_out the screen being
                    // left.
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                    mContext.startActivity(intent, options.toBundle());

                } else {
                    Intent intent = new Intent(mContext, ProductTypeListActivity.class);
                    // This branch uses the same new-task flag and animation as the first; only the
                    // target screen and the name's extra key differ.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("subCategoryId", subcategoryList.get(position).subcategoryId);
                    intent.putExtra("subCategoryName", subcategoryList.get(position).subcategoryName);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                    mContext.startActivity(intent, options.toBundle());

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return subcategoryList.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Looks up each row's title, count and image once per inflated row.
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
