/*
 * Drives smooth scrolling on a carousel by working in the layout manager's scroll offsets rather
 * than in pixels between views. Both overrides measure against the default keyline state, so the
 * direction vector and the final distance agree on where a position sits.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.KeylineStateList;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    // Horizontal vector from the current scroll offset to the target position
    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        KeylineStateList states = layoutManager.keylineStateList;
        if (states == null) {
            return null;
        }
        // y is always zero. x is the target offset minus the current one, so a target ahead of the
        // current offset gives a positive x.
        return new PointF(layoutManager.getScrollOffsetForPosition(states.getDefaultState(), targetPosition) - layoutManager.scrollOffset, 0.0f);
    }

    /**
     * The sign is the reverse of the vector above: current offset minus the target offset of the
     * view's adapter position. Example: current 300 and target 500 give -200.
     */
    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        return layoutManager.scrollOffset - layoutManager.getScrollOffsetForPosition(layoutManager.keylineStateList.getDefaultState(), layoutManager.getPosition(view));
    }
}
