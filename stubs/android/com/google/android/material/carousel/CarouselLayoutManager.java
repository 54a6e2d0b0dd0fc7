// Stand-in for Material's CarouselLayoutManager (horizontal, left to right): u is its keyline
// state list, p the current scroll offset and G0 the scroll offset that brings an item
// to the first focal keyline.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.l_2 {
    public b_2 u;
    public int p;

    public int G0(b_2.State state, int position) {
        return (int) (position * state.itemSize - state.firstFocalKeyline + state.itemSize / 2.0f);
    }
}
