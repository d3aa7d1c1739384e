/*
 * A RecyclerView adapter that renders product categories as rows with a name, an item count and an
 * image loaded by Glide. Tapping a row's image opens SubCategoryActivity for that category, with a
 * slide animation. The category list is a public field that is read both when a row is bound and
 * when it is tapped.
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

public class HomeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Public so callers can swap or edit the list; any change needs a notify call before the rows
     * and getItemCount reflect it.
     */
    public List<ResponseCategoryList.CategoryList> categoryList;

    public HomeAdapter(final Context mContext, final List<ResponseCategoryList.CategoryList> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_item_list, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        final String menuTitle = categoryList.get(position).categoryName;
        final String count = categoryList.get(position).subcatCount;

        holder.tvMenuTitle.setText(menuTitle);
        // The count is shown as text, so a subcatCount of "5" is shown as "5 Items".
        holder.tvMenuItems.setText(count + " Items");

        // category image
        Glide.with(mContext).
                load(categoryList.get(position).categoryImage).
                into(holder.ivMenu);

        // Only the image responds to taps; the title and count text do not.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Intent intent = new Intent(mContext, SubCategoryActivity.class);
                // This flag lets startActivity work when mContext is not an Activity, for example
                // an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The category's id and name are passed under the keys "categoryId" and
                // "categoryName".
                intent.putExtra("categoryId", categoryList.get(position).categoryId);
                intent.putExtra("categoryName", categoryList.get(position).categoryName);
                // These slide_in and slide_out resources animate the transition into the
                // subcategory screen.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                mContext.startActivity(intent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount() {

        // This re-reads the public list on each call, so it reflects a list that was replaced.
        return categoryList.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMenuTitle;
        private TextView tvMenuItems;
        private ImageView ivMenu;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMenuTitle = itemView.findViewById(R.id.tvMenuTitle);
            tvMenuItems = itemView.findViewById(R.id.tvMenuItems);
            ivMenu = itemView.findViewById(R.id.ivMenu);
        }
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Stays null until setOnDetailClick is called.
     */
    private OnDetailsClick onDetailClick;

    public interface OnDetailsClick {
        void onDetailClick(int pos);
    }

}
