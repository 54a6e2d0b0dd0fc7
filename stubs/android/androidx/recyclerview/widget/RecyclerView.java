// Stand-in for the AndroidX RecyclerView: a vertical or horizontal LinearLayout that creates and
// binds one child view for each adapter item, and does it again whenever the adapter changes.
// d_2, z_2 and l_2 are the shortened names of Adapter, ViewHolder and LayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public d_2 adapter;
    public l_2 layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setLayoutManager(l_2 layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).orientation);
        }
    }

    public void setAdapter(d_2 adapter) {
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
        for (int i = 0; i < adapter.a(); i++) {
            z_2 holder = adapter.e(this);
            adapter.d(holder, i);
            addView(holder.itemView, reversed() ? 0 : getChildCount());
        }
    }

    // A reversed layout shows the last item first.
    boolean reversed() {
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).reverseLayout;
    }

    public abstract static class d_2 {
        final List<RecyclerView> views = new ArrayList<>();

        // The number of items.
        public abstract int a();

        // Creates a holder for a new row.
        public abstract z_2 e(RecyclerView parent);

        // Binds the item at a position to a holder.
        public abstract void d(z_2 holder, int position);

        // The items changed: every list showing this adapter binds them again.
        public final void c() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebuild();
            }
        }
    }

    public abstract static class Adapter extends d_2 {
        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        @Override
        public final int a() {
            return getItemCount();
        }

        @Override
        public final void d(z_2 holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        public final void notifyDataSetChanged() {
            c();
        }
    }

    public abstract static class z_2 {
        public final View itemView;

        public z_2(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ViewHolder extends z_2 {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class l_2 {
        // The adapter position of a row view, or -1 when it is not a row of a list.
        public static int G(View view) {
            if (!(view.getParent() instanceof RecyclerView)) {
                return -1;
            }
            RecyclerView list = (RecyclerView) view.getParent();
            return list.reversed() ? list.getChildCount() - 1 - list.indexOfChild(view) : list.indexOfChild(view);
        }
    }

    public abstract static class LayoutManager extends l_2 {
    }
}
