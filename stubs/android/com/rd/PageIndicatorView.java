// Stand-in for the page indicator widget, which is not served here: a small working replacement.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Small replacement for the page indicator widget, which is not served here: one dot per page of
 * the pager it follows, the current page's dot filled in the accent colour.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(3);
    }

    /**
     * The dots' radius in dp.
     */
    public void setRadius(int radiusDp) {
        radius = Math.round(radiusDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        selection = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(count * radius * 4, widthMeasureSpec), resolveSize(radius * 4, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - count * radius * 4) / 2f + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.parseColor("#44b649") : Color.parseColor("#9e9e9e"));
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
