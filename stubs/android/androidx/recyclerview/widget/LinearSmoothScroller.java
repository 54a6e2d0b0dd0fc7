// Stand-in for the AndroidX LinearSmoothScroller: computeScrollVectorForPosition is the scroll
// vector towards a target position, calculateDxToMakeVisible the dx that makes a view visible.
// Subclasses give both.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/**
 * Extends no SmoothScroller and leaves calculateDxToMakeVisible abstract, unlike AndroidX, which
 * extends RecyclerView.SmoothScroller and computes the dx from the layout manager.
 */
public abstract class LinearSmoothScroller {
    public final Context context;

    public LinearSmoothScroller(Context context) {
        this.context = context;
    }

    public abstract PointF computeScrollVectorForPosition(int targetPosition);

    public abstract int calculateDxToMakeVisible(View view, int snapPreference);
}
