/*
 * Supplies ViewPager pages by inflating one image view per banner and loading its URL with Glide.
 * instantiateItem adds the page to the container and returns the page view itself as the key,
 * which is why isViewFromObject compares the two directly and destroyItem casts the key back to a
 * View to remove it.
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
import com.bravora.ecommerce.WS.Response.ResponseHomeSliderList;

import java.util.List;

/**
 * Pages through the home slider's banners.
 */
public class HomeSliderPagerAdapter extends PagerAdapter {

    private Context context;
    public List<ResponseHomeSliderList.HomesliderList> homesliderList;

    public HomeSliderPagerAdapter(Context context, List<ResponseHomeSliderList.HomesliderList> homesliderList) {
        this.context = context;
        this.homesliderList = homesliderList;
    }

    @Override
    public int getCount() {
        // The page count follows the list, so an empty list shows no pages.
        return homesliderList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        // Not attached while inflating; addView below attaches the page once.
        View sliderLayout = LayoutInflater.from(context).inflate(R.layout.item_image, view, false);
        ImageView ivPreview = sliderLayout.findViewById(R.id.iv_preview_image);
        Glide.with(context).load(homesliderList.get(position).sliderBanner).into(ivPreview);
        view.addView(sliderLayout);
        return sliderLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
