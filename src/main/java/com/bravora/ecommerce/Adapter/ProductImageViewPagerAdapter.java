/*
 * Builds one page per product image, each an inflated image view filled by Glide from its URL. The
 * page view is both added to the container and returned as its key, so isViewFromObject compares
 * them directly and destroyItem removes that same view. Taps go to the listener given to
 * setOnPlusClick, which each page's click handler calls directly, so it has to be set before pages
 * are tapped.
 */
package com.bravora.ecommerce.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseProductMultipleImage;

import java.util.List;

/**
 * Pages through a product's images on its detail screen. A tap on an image hands its position and
 * view to the OnPlusClick listener, which opens the full-screen pager.
 */
public class ProductImageViewPagerAdapter extends PagerAdapter {

    private Context context;
    public List<ResponseProductMultipleImage.MultipleimageList> multipleimageList;
    private OnPlusClick onPlusClick;

    public ProductImageViewPagerAdapter(Context context, List<ResponseProductMultipleImage.MultipleimageList> multipleimageList) {
        this.context = context;
        this.multipleimageList = multipleimageList;
    }

    @Override
    public int getCount() {
        return multipleimageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, final int position) {
        // Not attached while inflating; addView below attaches the page once.
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_image, view, false);
        final ImageView ivPreview = imageLayout.findViewById(R.id.iv_preview_image);
        Glide.with(context).load(multipleimageList.get(position).productImage).into(ivPreview);
        // The position and ivPreview are captured final, so each page reports its own index and
        // image view.
        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlusClick.OnPlusClick(position, ivPreview);
            }
        });
        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    public void setOnPlusClick(OnPlusClick onPlusClick) {
        this.onPlusClick = onPlusClick;
    }

    public interface OnPlusClick {
        /**
         * Receives the tapped page's index and its ImageView.
         */
        void OnPlusClick(int position, ImageView image);
    }
}
