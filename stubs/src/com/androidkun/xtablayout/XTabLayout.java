package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for the unserved XTabLayout library: material's TabLayout does the work, with the same
 * view tree (tab strip, then one view per tab holding its TextView) and the same Tab and
 * OnTabSelectedListener types.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
