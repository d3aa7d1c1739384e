/*
 * Lists size filter options as toggles, so several can be selected at once. Each tap flips the
 * model's isSelected flag and adds or removes its name in arraySelectedSizes. It then rebinds all
 * rows and passes the position and that list to the listener. Row styling at bind time reads only
 * the model flag, while the list changes only on taps.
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
import com.bravora.ecommerce.WS.Response.ModelProductSizeFilter;

import java.util.ArrayList;

public class SizeFilterAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnDetailsClick onDetailClick;
    /**
     * This empty initial list is replaced by the constructor argument.
     */
    private ArrayList<ModelProductSizeFilter> array_size = new ArrayList<>();
    /**
     * Names of the sizes toggled on, in tap order. The same instance goes to the listener on every
     * tap, so a receiver that keeps it sees later changes unless it copies the list.
     */
    private ArrayList<String> arraySelectedSizes;

    public SizeFilterAdapter(Context mContext, ArrayList<ModelProductSizeFilter> array_size) {
        this.mContext = mContext;
        this.array_size = array_size;
        // Starts empty whatever flags the models arrive with. A model that arrives selected is
        // deselected on its first tap, where the remove does nothing, and added to the list on its
        // second tap.
        arraySelectedSizes = new ArrayList<>();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_size_filter, viewGroup, false);
        return new SizeFilterAdapter.MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        SizeFilterAdapter.MenuViewHolder holder = (SizeFilterAdapter.MenuViewHolder) viewHolder;
        holder.tvSizeFilter.setText(array_size.get(position).getName());
        holder.tvSizeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_size.get(position).isSelected) {
                    array_size.get(position).isSelected = false;
                    // remove(Object) matches by equals and removes only the first equal name.
                    arraySelectedSizes.remove(array_size.get(position).getName());
                } else {
                    array_size.get(position).isSelected = true;
                    arraySelectedSizes.add(array_size.get(position).getName());
                }


                // Rebinding applies the new background and text colour to the tapped row.
                notifyDataSetChanged();
                // A tap made before setOnDetailClick has been called throws a NullPointerException
                // here.
                onDetailClick.onDetailClick(position, arraySelectedSizes);
            }
        });
        // Each row is styled from its own flag, so rebound and recycled rows show their own state.
        if (array_size.get(position).isSelected) {
            holder.tvSizeFilter.setBackgroundResource(R.drawable.shape_filter_item_selected);
            holder.tvSizeFilter.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvSizeFilter.setBackgroundResource(R.drawable.shape_filter_item);
            holder.tvSizeFilter.setTextColor(Color.parseColor("#000000"));
        }

    }


    @Override
    public int getItemCount() {
        return array_size.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvSizeFilter;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSizeFilter = itemView.findViewById(R.id.tvSizeFilter);

        }
    }

    public interface OnDetailsClick {
        void onDetailClick(int position, ArrayList<String> arraySelectedSizes);
    }
}
