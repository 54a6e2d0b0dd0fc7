// Stand-in for the shimmer settings and their builders.
package com.facebook.shimmer;

public class Shimmer {
    public long duration = 1000L;
    public int direction;
    // Starts on its own once applied.
    public boolean autoStart = true;

    public abstract static class Builder {
        public final Shimmer shimmer = new Shimmer();

        /**
         * A negative duration is kept here, whereas the real library's setDuration throws
         * IllegalArgumentException.
         */
        public Builder setDuration(long duration) {
            shimmer.duration = duration;
            return this;
        }

        public Builder setDirection(int direction) {
            shimmer.direction = direction;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            shimmer.autoStart = autoStart;
            return this;
        }

        public Shimmer build() {
            return shimmer;
        }
    }

    public static class AlphaHighlightBuilder extends Builder {
    }
}
