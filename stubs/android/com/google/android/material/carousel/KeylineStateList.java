// Stand-in for the carousel's KeylineStateList: only its default keyline state.
package com.google.android.material.carousel;

public final class KeylineStateList {
    private final KeylineState defaultState;

    public KeylineStateList(KeylineState defaultState) {
        this.defaultState = defaultState;
    }

    public KeylineState getDefaultState() {
        return defaultState;
    }
}
