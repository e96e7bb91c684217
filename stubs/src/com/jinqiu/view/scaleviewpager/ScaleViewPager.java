package com.jinqiu.view.scaleviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the unserved ScaleViewPager library: a ViewPager whose neighbouring pages show at
 * its sides.
 */
public class ScaleViewPager extends ViewPager {

    public ScaleViewPager(Context context) {
        super(context);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves coverWidth dp on each side, where the neighbouring pages show. */
    public void setCoverWidth(int coverWidth) {
        int px = Math.round(coverWidth * getResources().getDisplayMetrics().density);
        setClipToPadding(false);
        setPadding(px, 0, px, 0);
    }
}
