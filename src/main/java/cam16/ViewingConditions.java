/*
 * Precomputes the CAM16 viewing parameters once so colour conversions can reuse them. make turns
 * the white point, adapting luminance, background L* and surround into the adaptation degree,
 * per-channel white scaling, luminance factor and background terms. These go into an immutable
 * object, and DEFAULT is the only instance built here.
 */
package cam16;

import androidx.core.content.res.CamUtils;

/**
 * The viewing conditions of the CAM16 model: the values Cam16 derives from the white point,
 * the adapting luminance, the background lightness and the surround.
 */
public final class ViewingConditions {
  /**
   * sRGB-like viewing: D65 white, adapting luminance from a mid-grey (L* 50) at 200 lux,
   * background L* 50, average surround, no discounting of the illuminant.
   */
  public static final ViewingConditions DEFAULT = make(
      new float[] {95.047f, 100.0f, 108.883f},
      (float) (200.0 / Math.PI * yFromLstar(50.0) / 100.0),
      50.0f, 2.0f, false);

  /**
   * n is the ratio of background to white luminance; for DEFAULT, Y of L* 50 is about 18.42, so n
   * is about 0.184.
   */
  public final float n;
  public final float aw;
  public final float nbb;
  public final float ncb;
  public final float c;
  public final float nc;
  public final float[] rgbD;
  public final float fl;
  public final float flRoot;
  public final float z;

  private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc,
      float[] rgbD, float fl, float flRoot, float z) {
    this.n = n;
    this.aw = aw;
    this.nbb = nbb;
    this.ncb = ncb;
    this.c = c;
    this.nc = nc;
    this.rgbD = rgbD;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }

  private static ViewingConditions make(float[] whitePoint, float adaptingLuminance,
      float backgroundLstar, float surround, boolean discountingIlluminant) {
    float[][] m = CamUtils.XYZ_TO_CAM16RGB;
    float rW = whitePoint[0] * m[0][0] + whitePoint[1] * m[0][1] + whitePoint[2] * m[0][2];
    float gW = whitePoint[0] * m[1][0] + whitePoint[1] * m[1][1] + whitePoint[2] * m[1][2];
    float bW = whitePoint[0] * m[2][0] + whitePoint[1] * m[2][1] + whitePoint[2] * m[2][2];
    // Surround factor F: 0.8 dark, 0.9 dim, 1.0 average.
    float f = 0.8f + surround / 10.0f;
    float c = f >= 0.9f
        ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f)
        : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
    float d = discountingIlluminant
        ? 1.0f
        : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
    // Clamped so the adaptation degree stays within 0..1; for DEFAULT it is about 0.85.
    d = Math.max(0.0f, Math.min(1.0f, d));
    float[] rgbD = {
      d * (100.0f / rW) + 1.0f - d,
      d * (100.0f / gW) + 1.0f - d,
      d * (100.0f / bW) + 1.0f - d,
    };
    // With DEFAULT's adapting luminance of about 11.73, k is about 0.0168 and k4 is tiny, so fl is
    // about 0.1 * cbrt(58.6), close to 0.388.
    float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    float k4 = k * k * k * k;
    float k4F = 1.0f - k4;
    float fl = k4 * adaptingLuminance
        + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
    float n = (float) yFromLstar(backgroundLstar) / whitePoint[1];
    float z = 1.48f + (float) Math.sqrt(n);
    // For DEFAULT, z is about 1.91 and nbb about 1.017; ncb gets the same value.
    float nbb = 0.725f / (float) Math.pow(n, 0.2);
    float[] rgbA = {
      adapted(fl * rgbD[0] * rW), adapted(fl * rgbD[1] * gW), adapted(fl * rgbD[2] * bW)
    };
    // Achromatic response of white, without the -0.305 offset, as Cam16 computes its own.
    float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
    return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
  }

  private static float adapted(float flTimesComponent) {
    float factor = (float) Math.pow(flTimesComponent / 100.0, 0.42);
    return 400.0f * factor / (factor + 27.13f);
  }

  // The relative luminance Y (0..100) of a CIE L* lightness.
  private static double yFromLstar(double lstar) {
    double ft = (lstar + 16.0) / 116.0;
    double ft3 = ft * ft * ft;
    // Cubes ft above the CIE threshold 216/24389 and otherwise uses the linear part with 24389/27,
    // so L* 50 gives about 18.42 and L* 0 gives 0.
    return 100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : (116.0 * ft - 16.0) / (24389.0 / 27.0));
  }
}
