/*
 * Turns an XYZ colour into a packed opaque ARGB int: each sRGB channel is one row of XYZ_TO_SRGB
 * applied to (x, y, z), then gamma-encoded and clamped by delinearized.
 */
package color;

/**
 * Converts a colour in the XYZ (D65, Y 0..100) space to an opaque sRGB ARGB colour.
 */
public final class Xyz {
  private static final float[][] XYZ_TO_SRGB = {
    {3.24137748f, -1.53766524f, -0.49885367f},
    {-0.96914525f, 1.87588535f, 0.04156586f},
    {0.05562094f, -0.20395525f, 1.05717991f},
  };

  public static int of(float x, float y, float z) {
    int r = delinearized(XYZ_TO_SRGB[0][0] * x + XYZ_TO_SRGB[0][1] * y + XYZ_TO_SRGB[0][2] * z);
    int g = delinearized(XYZ_TO_SRGB[1][0] * x + XYZ_TO_SRGB[1][1] * y + XYZ_TO_SRGB[1][2] * z);
    int b = delinearized(XYZ_TO_SRGB[2][0] * x + XYZ_TO_SRGB[2][1] * y + XYZ_TO_SRGB[2][2] * z);
    return 0xFF000000 | (r << 16) | (g << 8) | b;
  }

  // A linear channel 0..100 as an sRGB channel 0..255.
  private static int delinearized(float linear) {
    double normalized = linear / 100.0;
    double encoded = normalized <= 0.0031308
        ? normalized * 12.92
        : 1.055 * Math.pow(normalized, 1.0 / 2.4) - 0.055;
    // Negative input takes the straight branch and clamps to 0. Linear 0.1 gives 0.001, then
    // 0.01292 × 255 ≈ 3.29, which rounds to 3. Clamping before the cast keeps every channel inside
    // its own byte of the packed int.
    return (int) Math.max(0, Math.min(255, Math.round(encoded * 255.0)));
  }
}
