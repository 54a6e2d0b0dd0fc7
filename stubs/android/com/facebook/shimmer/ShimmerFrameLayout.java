// Stand-in for the shimmer layout: a FrameLayout that keeps the shimmer applied to it. It draws no
// shimmer.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    public Shimmer shimmer;
    public boolean started;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        started = shimmer.autoStart;
        return this;
    }
}
