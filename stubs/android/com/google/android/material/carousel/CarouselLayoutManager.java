// Stand-in for Material's CarouselLayoutManager (horizontal, left to right): keylineStateList is
// its keyline states, scrollOffset the current scroll offset and getScrollOffsetForPosition the
// scroll offset that brings an item to the first focal keyline.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public KeylineStateList keylineStateList;
    public int scrollOffset;

    public int getScrollOffsetForPosition(KeylineState state, int position) {
        return (int) (position * state.itemSize - state.firstFocalKeyline + state.itemSize / 2.0f);
    }
}
