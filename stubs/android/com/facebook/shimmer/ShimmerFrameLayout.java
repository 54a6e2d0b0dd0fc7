// Stand-in for the shimmer layout: a FrameLayout that keeps the shimmer applied to it. It draws no
// shimmer.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    public a_2 shimmer;
    public boolean started;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // setShimmer
    public ShimmerFrameLayout a(a_2 shimmer) {
        this.shimmer = shimmer;
        started = shimmer.o;
        return this;
    }
}
