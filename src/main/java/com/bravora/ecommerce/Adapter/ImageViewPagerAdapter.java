/*
 * A ViewPager adapter that shows one product image per page and makes each image zoomable with
 * PhotoView. Each page is inflated, filled by Glide from the image URL, added to the container and
 * returned as its own key object. Because of that, isViewFromObject is a plain equality check and
 * destroyItem can remove the key directly as a View.
 */
package com.bravora.ecommerce.Adapter;

import android.annotation.SuppressLint;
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

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewPagerAdapter extends PagerAdapter {

    private Context context;
    public List<ResponseProductMultipleImage.MultipleimageList> multipleimageList;
    private LayoutInflater inflater;

    public ImageViewPagerAdapter(final Context context, final List<ResponseProductMultipleImage.MultipleimageList> multipleimageList) {
        this.context = context;
        this.multipleimageList = multipleimageList;
        // The inflater is created once here and reused for every page that instantiateItem builds.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // The object is the page view that instantiateItem returned, so casting it to View and
        // removing it detaches that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return multipleimageList.size();
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup view, final int position) {

        // Passing false for attachToRoot defers attaching the page until the explicit addView
        // below.
        final View myImageLayout = inflater.inflate(R.layout.item_image, view, false);
        final ImageView ivPreview = myImageLayout.findViewById(R.id.iv_preview_image);

        Glide.with(context).
                load(multipleimageList.get(position).productImage).
                into(ivPreview);

        // The attacher adds pinch-zoom and pan gestures to the image view.
        final PhotoViewAttacher photoAttacher = new PhotoViewAttacher(ivPreview);


        photoAttacher.update();

        // The page must be added to the container before it is returned, or the pager has nothing
        // to show.
        view.addView(myImageLayout);

        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, final Object object) {
        // The page key is the view itself, so identity-style equality pairs each page with its
        // key.
        return view.equals(object);
    }


    public void setOnPlusClick(OnPlusClick onPlusClick) {
        this.onPlusClick = onPlusClick;
    }

    private OnPlusClick onPlusClick;

    public interface OnPlusClick {
        void OnPlusClick(int pos);
    }
}
