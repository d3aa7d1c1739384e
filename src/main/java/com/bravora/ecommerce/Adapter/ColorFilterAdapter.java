/*
 * A RecyclerView adapter that shows each color of a filter list as a tappable label and lets the
 * user select or deselect any number of them. A tap flips the model's isSelected flag and adds or
 * removes its colorId in a list the adapter keeps. It then rebinds every row so the background and
 * text color match the flag, and hands the current selection to the registered OnDetailsClick
 * listener.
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
import com.bravora.ecommerce.WS.Response.ModelProductColorFilter;

import java.util.ArrayList;

public class ColorFilterAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so the isSelected flags
     * written here land on the caller's own model objects.
     */
    private ArrayList<ModelProductColorFilter> array_color = new ArrayList<>();

    /**
     * Holds the colorIds of the selected colors in the order they were tapped; it changes only
     * through taps and is never rebuilt from the flags in array_color.
     */
    private ArrayList<String> arraySelectedColorId = new ArrayList<>();

    public ColorFilterAdapter(final Context mContext, final ArrayList<ModelProductColorFilter> array_color) {
        this.mContext = mContext;
        this.array_color = array_color;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_filter, parent, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        // The label shows the color value from the model as text, not as a swatch.
        final String color = array_color.get(position).getColor();

        holder.tvColorFilter.setText(color);

        holder.tvColorFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // For example, an unselected entry with colorId "7" becomes selected on the first
                // tap and "7" is appended; a second tap clears the flag and removes "7" again.
                if (array_color.get(position).isSelected) {
                    array_color.get(position).isSelected = false;

                    arraySelectedColorId.remove(array_color.get(position).getColorId());

                } else {
                    array_color.get(position).isSelected = true;

                    arraySelectedColorId.add(array_color.get(position).getColorId());

                }

                // Rebinding every row is what repaints the tapped label, because the selected or
                // unselected styling is applied only during binding.
                notifyDataSetChanged();

                // The listener gets the adapter's own selection list, not a snapshot, so it sees
                // every later toggle unless it copies the list.
                onDetailClick.onDetailClick(position, arraySelectedColorId);
            }
        });


        // Each row is styled from its own flag, so rebound and recycled rows show their own state.
        if (array_color.get(position).isSelected) {
            holder.tvColorFilter.setBackgroundResource(R.drawable.shape_filter_item_selected);
            holder.tvColorFilter.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvColorFilter.setBackgroundResource(R.drawable.shape_filter_item);
            holder.tvColorFilter.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {

        // The row count follows the list passed to the constructor.
        return array_color.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tvColorFilter;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvColorFilter = itemView.findViewById(R.id.tvColorFilter);
        }
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    private OnDetailsClick onDetailClick;

    public interface OnDetailsClick {
        void onDetailClick(int pos, ArrayList<String> arraySelectedColorId);
    }

}
