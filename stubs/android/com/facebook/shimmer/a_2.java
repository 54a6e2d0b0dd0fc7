// Stand-in for the shortened shimmer settings: a_3 is the alpha builder, b_2 its base.
package com.facebook.shimmer;

public class a_2 {
    public long duration = 1000L;
    public int repeatDelay;
    // Starts on its own once applied.
    public boolean o = true;

    public abstract static class b_2 {
        public final a_2 a = new a_2();

        public b_2 e(long duration) {
            a.duration = duration;
            return this;
        }

        public b_2 d(int repeatDelay) {
            a.repeatDelay = repeatDelay;
            return this;
        }

        public a_2 a() {
            return a;
        }
    }

    public static class a_3 extends b_2 {
    }
}
