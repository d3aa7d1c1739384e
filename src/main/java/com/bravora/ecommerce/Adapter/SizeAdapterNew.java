/*
 * Shows product sizes as tappable labels, one of which is highlighted at a time. Binding dims
 * sizes whose status is "0" and highlights the row whose name matches the last tapped name. A tap
 * stores that name, rebinds every row through notifyDataSetChanged, marks the model selected and
 * reports position, name and true to the listener. setOnDetailClick must be called before the
 * first tap.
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
import com.bravora.ecommerce.WS.Response.ModelProductSize;

import java.util.ArrayList;

public class SizeAdapterNew extends RecyclerView.Adapter {
    private Context mContext;
    private OnDetailsClick onDetailClick;
    private ArrayList<ModelProductSize> array_size;
    /**
     * Set to true on the first highlight or tap; no code here sets it back to false.
     */
    boolean isSelected = false;
    /**
     * Name of the most recently tapped size; it is null until the first tap, so no row is
     * highlighted before then.
     */
    private String name;
    private ArrayList<String> arrayProductId;

    public SizeAdapterNew(Context mContext, ArrayList<ModelProductSize> array_size, ArrayList<String> arrayProductId) {
        this.mContext = mContext;
        this.array_size = array_size;
        this.arrayProductId = arrayProductId;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_size_new, viewGroup, false);
        return new SizeAdapterNew.MenuViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        SizeAdapterNew.MenuViewHolder holder = (SizeAdapterNew.MenuViewHolder) viewHolder;
        holder.tvSize.setText(array_size.get(position).getName());

        // getStatus must be non-null. Status "0" gives an alpha of 0.2, and any other value gives
        // full opacity; the tap listener is attached in both cases.
        if (array_size.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.tvSize.setAlpha(0.2f);
        } else {
            holder.tvSize.setEnabled(true);
            holder.tvSize.setAlpha(1f);
        }

        // The highlighted row gets cart_count_bg with white text, and every other row gets
        // select_round_size with black text, so a recycled row always loses an earlier highlight.
        if (name ==array_size.get(position).getName()) {
            holder.tvSize.setBackgroundResource(R.drawable.cart_count_bg);
            holder.tvSize.setTextColor(Color.parseColor("#ffffff"));
            // Binding the highlighted row also sets its model flag, so the flag survives rebinds.
            array_size.get(position).isSelected = true;
            isSelected = true;
        } else {
            holder.tvSize.setBackgroundResource(R.drawable.select_round_size);
            holder.tvSize.setTextColor(Color.parseColor("#000000"));
        }

        holder.tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = array_size.get(position).getName();
                // Rebinding every row moves the highlight from the previous name to the new one.
                notifyDataSetChanged();
                array_size.get(position).isSelected = true;
                isSelected = true;
                // The listener field is dereferenced directly, so a tap made before
                // setOnDetailClick throws a NullPointerException.
                onDetailClick.onDetailClick(position, name,isSelected);
            }
        });
    }


    @Override
    public int getItemCount() {
        return array_size.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Caches the single size label looked up once per inflated row.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvSize;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSize = itemView.findViewById(R.id.tvSize);

        }
    }

    public interface OnDetailsClick {
        void onDetailClick(int position, String name ,boolean isSelected);
    }
}
