// Stand-in for the AndroidX RecyclerView: a vertical or horizontal LinearLayout that creates and
// binds one child view for each adapter item, and does it again whenever the adapter changes.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public Adapter adapter;
    public LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Does nothing here; in RecyclerView, declaring a fixed size lets changes to the adapter's
     * contents skip measuring the list again.
     */
    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).orientation);
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    // Creates and binds a child for every item, replacing the children there were.
    public void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each rebuild makes a fresh holder with view type 0 for every item, while
            // RecyclerView asks getItemViewType and creates holders only for visible rows, reusing
            // them while scrolling.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView, reversed() ? 0 : getChildCount());
        }
    }

    // A reversed layout shows the last item first.
    boolean reversed() {
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).reverseLayout;
    }

    public abstract static class Adapter {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        // The items changed: every list showing this adapter binds them again.
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        // The adapter position of a row view, or -1 when it is not a row of a list.
        public int getPosition(View view) {
            if (!(view.getParent() instanceof RecyclerView)) {
                return -1;
            }
            RecyclerView list = (RecyclerView) view.getParent();
            return list.reversed() ? list.getChildCount() - 1 - list.indexOfChild(view) : list.indexOfChild(view);
        }
    }
}
