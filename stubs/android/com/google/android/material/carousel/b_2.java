// Stand-in for the shortened carousel KeylineStateList: a is its default keyline state.
package com.google.android.material.carousel;

public final class b_2 {
    public final State a;

    public b_2(State a) {
        this.a = a;
    }

    // A keyline state: the item size and the centre of the first focal keyline, in pixels.
    public static final class State {
        public final float itemSize;
        public final float firstFocalKeyline;

        public State(float itemSize, float firstFocalKeyline) {
            this.itemSize = itemSize;
            this.firstFocalKeyline = firstFocalKeyline;
        }
    }
}
