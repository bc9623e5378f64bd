/*
 * Makes a ViewPager take its height from one chosen page view. measureCurrentView stores that view
 * and requests layout; onMeasure then measures it at the pager's width with unbounded height,
 * raises the result to a minimum dimension and hands it to ViewPager as an exact height. With no
 * view stored, default measurement applies.
 */
package com.project.melody.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.project.melody.R;

public class DynamicViewPager extends ViewPager {

    private View currentView;

    public DynamicViewPager(Context context) {
        this(context, null);
    }

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Floor for the height: a page measuring 120 px against a 200 px minimum yields 200,
            // while a 350 px page stays 350.
            int minHeight = getContext().getResources().getDimensionPixelSize(R.dimen.view_minimum_height);

            int height = 0;
            //set height equal to view
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = currentView.getMeasuredHeight();
            if (h > height) {
                height = h;
            }

            if(height < minHeight) {
                height = minHeight;
            }

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void measureCurrentView(View currentView) {
        this.currentView = currentView;
        requestLayout();
    }

    public int measureFragment(View view) {
        if (view == null)
            return 0;
        // A spec of 0 means UNSPECIFIED with size 0 on both axes, so this reports the view's
        // natural height; a null view gives 0.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }
}
