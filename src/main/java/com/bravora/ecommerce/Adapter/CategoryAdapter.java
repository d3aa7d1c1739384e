/*
 * Shows categories as a strip of circular images with titles, highlights the chosen one and
 * reports each choice to the listener set by setOnDetailClick. The first time row 0 is bound, it
 * selects that category and fires the listener without any tap, so the listener must be set before
 * the list is laid out. The choice is held in two places: strCatId decides the title colour and
 * row_index decides the image's selected state. A tap updates both, redraws every row and reports
 * the position and category id.
 */
package com.bravora.ecommerce.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseCategoryList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter
{
    private OnDetailsClick onDetailClick;
    private Context mContext;

    public List<ResponseCategoryList.CategoryList> categoryList;
    /**
     * Id of the chosen category, used to colour its title green. It stays null until row 0 is
     * first bound or a row is tapped.
     */
    private String strCatId;

    /**
     * Adapter position of the chosen row. At -1, no image is marked selected.
     */
    private int row_index = -1;

    /**
     * Set to false once the automatic pick has run or the user has tapped, so the automatic pick
     * happens at most once for each adapter.
     */
    private boolean isFirstTime = true;

    public CategoryAdapter(Context mContext, List<ResponseCategoryList.CategoryList> categoryList)
    {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryAdapter.MenuViewHolder(v);
    }
    @SuppressLint({"CheckResult"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        final CategoryAdapter.MenuViewHolder menuViewHolder = (CategoryAdapter.MenuViewHolder) holder;
        menuViewHolder.tvMenuTitle.setText(categoryList.get(position).categoryName);
        if(strCatId == categoryList.get(position).categoryId)
        {
            menuViewHolder.tvMenuTitle.setTextColor(Color.parseColor("#44b649"));
        }
        else
        {
            // The black branch resets recycled rows that showed the chosen category before.
            menuViewHolder.tvMenuTitle.setTextColor(Color.parseColor("#000000"));
        }
        Glide.with(mContext).load(categoryList.get(position).categoryImage).into(menuViewHolder.ivMenu);

        // Select the first category automatically on the first bind
        if (isFirstTime && position == 0)
        {
            isFirstTime = false;
            strCatId = categoryList.get(position).categoryId;
            row_index = position;
            // Reports the automatic pick through the same listener a tap uses, so the caller can
            // load row 0's content with no separate call.
            onDetailClick.onDetailClick(position, categoryList.get(position).categoryId);

            // The title is coloured again here because strCatId was only set after the colour
            // check above.
            if(strCatId == categoryList.get(position).categoryId)
            {
                menuViewHolder.tvMenuTitle.setTextColor(Color.parseColor("#44b649"));
            }
            else
            {
                menuViewHolder.tvMenuTitle.setTextColor(Color.parseColor("#000000"));
            }
        }
        // Runs on every bind, so a recycled row drops the selected state of the item it showed
        // before.
        menuViewHolder.ivMenu.setSelected(row_index==position);

        menuViewHolder.ivMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isFirstTime = false;
                strCatId = categoryList.get(position).categoryId;
                row_index = position;
                // Redraws every row so the previously chosen row is shown unselected and the
                // tapped one selected.
                notifyDataSetChanged();
                onDetailClick.onDetailClick(position, categoryList.get(position).categoryId);
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return categoryList.size();
    }
    private class MenuViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvMenuTitle;
        CircleImageView ivMenu;

        MenuViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvMenuTitle = itemView.findViewById(R.id.tvMenuTitle);
            ivMenu = itemView.findViewById(R.id.ivMenu);
        }
    }
    public void setOnDetailClick(OnDetailsClick onDetailClick)
    {
        this.onDetailClick = onDetailClick;
    }

    public interface OnDetailsClick
    {
        void onDetailClick(int position,String catId);
    }
}
