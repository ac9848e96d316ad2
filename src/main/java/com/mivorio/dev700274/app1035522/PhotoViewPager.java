/*
 * A ViewPager with both inflation constructors and a package-visible touchTarget field that other
 * classes in this package can reach.
 */
package com.mivorio.dev700274.app1035522;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The view that a touch on the current page is aimed at; cleared when a page is selected
     */
    View touchTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
