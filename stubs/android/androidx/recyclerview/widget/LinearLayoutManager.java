// Stand-in for the AndroidX LinearLayoutManager: keeps the orientation and the reverse-layout and
// stack-from-end flags.
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public final int orientation;
    public boolean reverseLayout;
    public boolean stackFromEnd;

    /**
     * Takes no Context, unlike AndroidX, whose constructors all do; these setters only store the
     * flag, whereas AndroidX's also request a new layout.
     */
    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
