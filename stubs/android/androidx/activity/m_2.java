// Stand-in for the shortened colour-maths helper: B linearises an sRGB channel, f is the
// sRGB -> XYZ (D65) matrix, c the XYZ -> CAM16 cone response matrix and d its inverse;
// A0 is the shared instance.
package androidx.activity;

public final class m_2 {
    public static m_2 A0;

    public static final float[][] f = {
        {0.41233895f, 0.35762064f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.95034478f},
    };

    public static final float[][] c = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };

    public static final float[][] d = {
        {1.86206786f, -1.01125463f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.01584150f, -0.03412294f, 1.04996444f},
    };

    public m_2() {
    }

    // An sRGB channel 0..255 as a linear value 0..100.
    public static float B(int channel) {
        float normalized = channel / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }
}
