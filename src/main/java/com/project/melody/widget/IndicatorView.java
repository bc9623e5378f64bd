/*
 * Row of page-indicator dots. The constructor reads the filled and empty dot drawables from XML
 * attributes, falling back to built-in circle drawables. setTotalPage and setCurrentPage each
 * store their value and rebuild the row, so either order works and position starts at 0.
 */
package com.project.melody.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.project.melody.R;

public class IndicatorView extends LinearLayout {
    private int totalPage;
    private int position;
    private int resourceCircle;
    private int resourceCircleEmpty;
    
    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public IndicatorView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.IndicatorView);
        resourceCircle = ta.getResourceId(R.styleable.IndicatorView_indicatorCircle, R.drawable.circle_indicator);
        resourceCircleEmpty = ta.getResourceId(R.styleable.IndicatorView_indicatorCircleEmpty, R.drawable.circle_indicator_empty);
        ta.recycle();
    }

    public void setTotalPage(int totalPage){
        this.totalPage = totalPage;
        invalidateView();
    }
    public void setCurrentPage(int position){
        this.position = position;
        invalidateView();
    }

    /**
     * Rebuilds rather than redraws: all children are removed and totalPage padded ImageViews are
     * added, the one at index position filled. For totalPage 4 and position 1 the row is empty,
     * filled, empty, empty; a position outside 0 to totalPage-1 leaves every dot empty, and
     * totalPage 0 or less leaves the row blank.
     */
    public void invalidateView(){
        removeAllViews();
        for (int i = 0; i < (totalPage); i++){
            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int padding = (int) getResources().getDimension(R.dimen.view_indicator_padding);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setLayoutParams(layoutParams);
            Drawable drawable;
            if (i == position){
                drawable = ContextCompat.getDrawable(getContext(), resourceCircle);
            }else {
                drawable = ContextCompat.getDrawable(getContext(), resourceCircleEmpty);
            }
            imageView.setImageDrawable(drawable);
            addView(imageView);
        }
    }
}
