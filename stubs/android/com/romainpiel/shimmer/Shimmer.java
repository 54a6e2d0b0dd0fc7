// Stand-in for the text shimmer animation: marks the view as shimmering, draws nothing.
package com.romainpiel.shimmer;

public class Shimmer {
    public void start(ShimmerTextView view) {
        view.shimmering = true;
    }
}
