/*
 * Lists brand names as toggle chips for a filter. Selection is tracked in each brand model's
 * isSelected flag and in a separate list of selected brand ids. Tapping a chip flips the flag,
 * adds or removes its id, redraws every row and passes the position and the current id list to the
 * listener set by setOnDetailClick. Selected chips get the selected shape with white text; the
 * rest get the plain shape with black text.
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

import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ModelProductBrandFilter;

import java.util.ArrayList;

public class BrandFilterAdapter extends RecyclerView.Adapter
{
    private OnDetailsClick onDetailClick;
    private Context mContext;
    private ArrayList<String> array_brandId = new ArrayList<>();
    private ArrayList<ModelProductBrandFilter> array_brand = new ArrayList<>();
    /**
     * Starts empty and changes only when a chip is tapped in this adapter. The listener receives
     * this same list object on every click, so a listener that keeps it will also see later
     * toggles.
     */
    private ArrayList<String> arraySelectedBrandId = new ArrayList<>();

    public BrandFilterAdapter(Context mContext, ArrayList<ModelProductBrandFilter> array_brand,ArrayList<String> array_brandId)
    {
        this.mContext = mContext;
        this.array_brand = array_brand;
        this.array_brandId = array_brandId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_filter, parent, false);
        return new BrandFilterAdapter.MenuViewHolder(v);
    }
    @SuppressLint({"CheckResult"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        final BrandFilterAdapter.MenuViewHolder menuViewHolder = (BrandFilterAdapter.MenuViewHolder) holder;
        menuViewHolder.tvBrandFilter.setText(array_brand.get(position).getBrandName());

        menuViewHolder.tvBrandFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(array_brand.get(position).isSelected)
                {
                    array_brand.get(position).isSelected = false;
                    // remove(Object) drops the first equal id string, so turning a chip off takes
                    // out the id that turning it on added.
                    arraySelectedBrandId.remove(array_brand.get(position).getBrand_id());

                }
                else
                {
                    array_brand.get(position).isSelected = true;
                    arraySelectedBrandId.add(array_brand.get(position).getBrand_id());
                }
                // Redraws all rows so the tapped chip picks up its new background and text colour
                // from the flag set above.
                notifyDataSetChanged();
                // Runs after the flag and list are updated, so the listener sees the toggled
                // state. onDetailClick must be set before the first tap, since it is called
                // without a null check.
                onDetailClick.onDetailClick(position,arraySelectedBrandId);
            }
        });
        // Each row is styled from its own flag, so rebound and recycled rows show their own state.
        if (array_brand.get(position).isSelected)
        {
            menuViewHolder.tvBrandFilter.setBackgroundResource(R.drawable.shape_filter_item_selected);
            menuViewHolder.tvBrandFilter.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            menuViewHolder.tvBrandFilter.setBackgroundResource(R.drawable.shape_filter_item);
            menuViewHolder.tvBrandFilter.setTextColor(Color.parseColor("#000000"));
        }
    }
    @Override
    public int getItemCount()
    {
        return array_brand.size();
    }
    private class MenuViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvBrandFilter;

        MenuViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvBrandFilter = itemView.findViewById(R.id.tvBrandFilter);
        }
    }
    public void setOnDetailClick(OnDetailsClick onDetailClick)
    {
        this.onDetailClick = onDetailClick;
    }

    public interface OnDetailsClick
    {
        void onDetailClick(int position,ArrayList<String> selectedBrandId);
    }
}
