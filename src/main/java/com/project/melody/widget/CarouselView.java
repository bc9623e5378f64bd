package com.project.melody.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A pager of ItemRateSkill pages with a row of page dots over its bottom edge. The ImageListener
 * fills each page as it is created; setPageCount builds the pages.
 */
public class CarouselView extends FrameLayout {

    private final DynamicViewPager viewPager;
    private final IndicatorView indicatorView;
    private ImageListener imageListener;
    private int pageCount;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new DynamicViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicatorView = new IndicatorView(context);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentPage(position);
                viewPager.measureCurrentView(viewPager.findViewWithTag(position));
            }
        });
    }

    /**
     * Set before setPageCount, since pages are filled when they are created.
     */
    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Rebuilds the pages and dots for the given count, starting at the first page.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        viewPager.setAdapter(new CarouselPagerAdapter());
        indicatorView.setTotalPage(pageCount);
        indicatorView.setCurrentPage(0);
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ItemRateSkill item = new ItemRateSkill(getContext());
            // The tag lets the page-change listener find the page to size the pager by.
            item.setTag(position);
            if (imageListener != null) {
                imageListener.setImageForPosition(position, item);
            }
            container.addView(item);
            if (position == viewPager.getCurrentItem()) {
                viewPager.measureCurrentView(item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
