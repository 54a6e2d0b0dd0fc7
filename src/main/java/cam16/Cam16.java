/*
 * Converts colors into and out of the CAM16 appearance model. fromArgb runs an sRGB int through
 * linearization, an sRGB-to-XYZ matrix, a move into CAM16 RGB scaled by rgbD, a compressive
 * response and then the hue, lightness and chroma formulas. fromJch builds the same fields
 * directly from J, C and h. toArgb walks that chain backwards and hands the resulting XYZ to
 * Xyz.of. Every step reads precomputed fields of a ViewingConditions, so the two directions undo
 * each other only when they use the same conditions.
 */
package cam16;

import android.graphics.Color;

import androidx.core.content.res.CamUtils;

import color.Xyz;

/**
 * A color in the CAM16 color appearance model, held as hue, chroma, lightness (J), J*, a* and b*.
 */
public final class Cam16 {
  /**
   * Hue in degrees; fromArgb always leaves it in [0, 360).
   */
  public final float hue;
  public final float chroma;
  public final float lightness;
  /**
   * J* = 1.7J / (1 + 0.007J); for J = 100 this gives 170 / 1.7 = 100.
   */
  public final float jStar;
  /**
   * a* and b* are the log-compressed colorfulness M* times the cosine and sine of hue.
   */
  public final float bStar;
  public final float aStar;

  /**
   * Arguments arrive as aStar then bStar, unlike the field order, so call sites must keep that
   * order.
   */
  public Cam16(float hue, float chroma, float lightness, float jStar, float aStar, float bStar) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = lightness;
    this.jStar = jStar;
    this.bStar = bStar;
    this.aStar = aStar;
  }

  /**
   * Create a CAM16 color from a JCH triple.
   *
   * @param j perceptual lightness (J) in CAM16, not L* in L*a*b*
   * @param c perceptual chroma (C) in CAM16, not C* in L*a*b*
   * @param h perceptual hue (H) in CAM16, not h in L*a*b*
   */
  public static Cam16 fromJch(float j, float c, float h) {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
    // Colorfulness M is chroma scaled by the conditions' flRoot.
    float m = c * viewingConditions.flRoot;

    float alpha = c / (float) Math.sqrt(j/100.0);

    // Log compression of M; M = 0 gives log(1) = 0, so a* and b* are 0 for achromatic input.
    float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;

    float jStar = ((1.7f * j) / ((1f + 0.007f * j)));

    // Convert M and hue to aStar and bStar.
    float aStar = mStar * (float) Math.cos((float) Math.PI * h / 180.0f);
    // Hue is taken in degrees and turned into radians here, so h = 90 puts all of M* into b*.
    float bStar = mStar * (float) Math.sin((float) Math.PI * h / 180.0f);

    return new Cam16(h, c, j, jStar, aStar, bStar);
  }

  /**
   * Create a CAM16 color from a ARGB color.
   */
  public static Cam16 fromArgb(int color) {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
    // Each 0–255 channel is linearized before the matrix steps, which act on linear light.
    float r = CamUtils.linearized(Color.red(color));
    float g = CamUtils.linearized(Color.green(color));
    float blue = CamUtils.linearized(Color.blue(color));

    // Each XYZ component is one row of SRGB_TO_XYZ dotted with the linear r, g, b.
    float x = r * CamUtils.SRGB_TO_XYZ[0][0]
            + g * CamUtils.SRGB_TO_XYZ[0][1]
            + blue * CamUtils.SRGB_TO_XYZ[0][2];
    float y = r * CamUtils.SRGB_TO_XYZ[1][0]
            + g * CamUtils.SRGB_TO_XYZ[1][1]
            + blue * CamUtils.SRGB_TO_XYZ[1][2];
    float z = r * CamUtils.SRGB_TO_XYZ[2][0]
            + g * CamUtils.SRGB_TO_XYZ[2][1]
            + blue * CamUtils.SRGB_TO_XYZ[2][2];

    // The channel moves into CAM16 RGB and then takes its rgbD adaptation factor.
    float rD = viewingConditions.rgbD[0] * (CamUtils.XYZ_TO_CAM16RGB[0][0]*x
            + CamUtils.XYZ_TO_CAM16RGB[0][1]*y
            + CamUtils.XYZ_TO_CAM16RGB[0][2]*z);
    float gD = viewingConditions.rgbD[1] * (CamUtils.XYZ_TO_CAM16RGB[1][0]*x
            + CamUtils.XYZ_TO_CAM16RGB[1][1]*y
            + CamUtils.XYZ_TO_CAM16RGB[1][2]*z);
    float bD = viewingConditions.rgbD[2] * (CamUtils.XYZ_TO_CAM16RGB[2][0]*x
            + CamUtils.XYZ_TO_CAM16RGB[2][1]*y
            + CamUtils.XYZ_TO_CAM16RGB[2][2]*z);

    // The power works on the magnitude; signum below puts the sign back, so negative channels stay
    // negative.
    float rAF = (float) Math.pow(viewingConditions.fl * Math.abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(viewingConditions.fl * Math.abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(viewingConditions.fl * Math.abs(bD) / 100.0, 0.42);
    float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
    // a is the red-green and b the yellow-blue opponent signal; u and p2 feed chroma and the
    // achromatic response.
    float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
    float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
    float atanDegrees = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
    // atan2 yields (-180, 180], so a negative angle gains 360; for example -30 becomes 330.
    float hue = atanDegrees < 0.0f ? atanDegrees + 360.0f : atanDegrees >= 360.0f ? atanDegrees - 360.0f : atanDegrees;
    float hueRadians = (float) Math.PI * hue / 180.0f;
    float ac = p2 * viewingConditions.nbb;
    // J comes from the achromatic response ac relative to the white's aw, raised to c·z.
    float j = 100.0f * (float) Math.pow(ac / viewingConditions.aw, viewingConditions.c * viewingConditions.z);
    float q = (4.0f / viewingConditions.c) * (float) Math.sqrt(j / 100.0)
            * (viewingConditions.aw + 4.0f)
            * viewingConditions.flRoot;
    // Hues below 20.14 gain 360; for example 10 becomes 370, keeping the eccentricity input on one
    // continuous range.
    float huePrime = (hue < 20.14) ? hue + 360 : hue;
    float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
    float p1 = 50000.0f / 13.0f * eHue * viewingConditions.nc * viewingConditions.ncb;
    // t grows with the opponent magnitude sqrt(a² + b²) and the eccentricity, and shrinks with u.
    float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
    float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
    // Chroma is alpha scaled by sqrt(J/100), so J = 0 gives zero chroma.
    float c = alpha * (float) Math.sqrt(j / 100.0);
    float m = c * viewingConditions.flRoot;
    float s = 50.0f * (float) Math.sqrt((alpha * viewingConditions.c) / (viewingConditions.aw + 4.0f));

    // Convert M and hue to aStar and bStar.
    float aStar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f * (float) Math.cos(hueRadians);
    float bStar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f * (float) Math.sin(hueRadians);

    // J* uses the same formula as fromJch.
    return new Cam16(hue, c, j, 1.7f * j / (0.007f * j + 1.0f), aStar, bStar);
  }

  /**
   * Converts this color back to an ARGB color under the given viewing conditions.
   */
  public final int toArgb(ViewingConditions viewingConditions) {
    float cStar = 0f;
    // Zero chroma or zero lightness forces cStar to 0, so sqrt(0) never ends up as a divisor.
    if (chroma == 0f || lightness == 0f) {
      cStar = 0f;
    } else {
      cStar = chroma / (float) Math.sqrt(lightness/100.0);
    }
    // Inverts fromArgb's alpha formula: divide by (1.64 − 0.29^n)^0.73, then raise to 1/0.9.
    float alpha = (float) Math.pow( cStar / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) , 1.0/0.9);

    float hueRadians = this.hue * (float) Math.PI / 180.0f;
    // No 20.14 shift is applied here, since adding 360° to the hue leaves this cosine unchanged.
    float t = 50000.0f / 13.0f * (1f/4f) * (float) (Math.cos(hueRadians + 2.0) + 3.8)
            * viewingConditions.nc * viewingConditions.ncb;
    // Inverts the lightness formula: ac = aw · (J/100)^(1/(c·z)).
    float ac = viewingConditions.aw * (float) Math.pow(lightness/100.0, 1.0 / viewingConditions.c / viewingConditions.z);
    float p1 = t * 23.0f;
    float p2 = (ac / viewingConditions.nbb);
    // gamma is the opponent magnitude that reproduces the target alpha; a and b follow as its
    // cosine and sine parts.
    float gamma = 23 * (p2 + .305f) * alpha / (p1 + 11 * alpha * (float) Math.cos(hueRadians) + 108 * alpha * (float) Math.sin(hueRadians));
    float a = gamma * (float) Math.cos(hueRadians);
    float b = gamma * (float) Math.sin(hueRadians);
    // These three linear forms recover the adapted responses from p2, a and b.
    float r = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
    float g = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
    float bScale = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;
    // Undoes the compressive response; max(0, …) keeps the base non-negative when |r| reaches 400
    // or more.
    float rC = Math.signum(r) * (100.0f / viewingConditions.fl) * (float) Math.pow((float) Math.max(0.0, 27.13 * Math.abs(r) / (400.0 - Math.abs(r))), 1.0 / 0.42);
    float gC = Math.signum(g) * (100.0f / viewingConditions.fl) * (float) Math.pow((float) Math.max(0.0, 27.13 * Math.abs(g) / (400.0 - Math.abs(g))), 1.0 / 0.42);
    float bC = Math.signum(bScale) * (100.0f / viewingConditions.fl) * (float) Math.pow((float) Math.max(0, 27.13 * Math.abs(bScale) / (400.0 - Math.abs(bScale))), 1.0 / 0.42);
    // Dividing by rgbD removes the adaptation applied in fromArgb.
    float rF = rC / viewingConditions.rgbD[0];
    float gF = gC / viewingConditions.rgbD[1];
    float bF = bC / viewingConditions.rgbD[2];

    float x = CamUtils.CAM16RGB_TO_XYZ[0][0] * rF + CamUtils.CAM16RGB_TO_XYZ[0][1] * gF + CamUtils.CAM16RGB_TO_XYZ[0][2] * bF;
    float y = CamUtils.CAM16RGB_TO_XYZ[1][0] * rF + CamUtils.CAM16RGB_TO_XYZ[1][1] * gF + CamUtils.CAM16RGB_TO_XYZ[1][2] * bF;
    float z = CamUtils.CAM16RGB_TO_XYZ[2][0] * rF + CamUtils.CAM16RGB_TO_XYZ[2][1] * gF + CamUtils.CAM16RGB_TO_XYZ[2][2] * bF;

    // The int result comes from Xyz.of.
    return Xyz.of(x, y, z);
  }
}
