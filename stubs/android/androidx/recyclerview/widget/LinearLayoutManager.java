// Stand-in for the AndroidX LinearLayoutManager: keeps the orientation (0 horizontal, 1 vertical)
// and the reverse-layout and stack-from-end flags (Z0, a1).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;
    public boolean reverseLayout;
    public boolean stackFromEnd;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void Z0(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void a1(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
