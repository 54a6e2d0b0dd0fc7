// Stand-in for the carousel's KeylineState: the item size and the centre of the first focal
// keyline, in pixels.
package com.google.android.material.carousel;

public final class KeylineState {
    public final float itemSize;
    public final float firstFocalKeyline;

    public KeylineState(float itemSize, float firstFocalKeyline) {
        this.itemSize = itemSize;
        this.firstFocalKeyline = firstFocalKeyline;
    }
}
