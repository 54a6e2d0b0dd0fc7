// Stand-in for the shortened LinearSmoothScroller: a(int) is the scroll vector towards a target
// position, f(View, int) the dx that makes a view visible. Subclasses give both.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public abstract class o {
    public final Context context;

    public o(Context context) {
        this.context = context;
    }

    public abstract PointF a(int targetPosition);

    public abstract int f(View view, int snapPreference);
}
