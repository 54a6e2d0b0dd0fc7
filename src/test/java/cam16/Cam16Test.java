/*
 * Checks Cam16 conversions under ViewingConditions.DEFAULT. A grid of opaque colours must survive
 * two round trips: ARGB through CAM16 and back, and through its lightness, chroma and hue back
 * into a Cam16. Both must return the same ARGB within one unit per channel and the same J*, a*,
 * b*. Fixed white, black and red values are pinned as well.
 */
package cam16;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Cam16Test {
    private static void assertSameArgb(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 compare blue, green, red and alpha separately, each within 1. The
        // failure message shows both colours in hex.
        for (int shift = 0; shift <= 24; shift += 8) {
            assertEquals(Integer.toHexString(expected) + " -> " + Integer.toHexString(actual),
                    (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 1);
        }
    }

    @Test
    public void argbComesBackWithinRoundingThroughCam16AndJch() {
        // Steps of 15 reach 255 exactly (17 × 15), so each channel takes 18 values including both
        // ends, giving 5832 colours.
        for (int r = 0; r < 256; r += 15) {
            for (int g = 0; g < 256; g += 15) {
                for (int b = 0; b < 256; b += 15) {
                    int argb = 0xFF000000 | (r << 16) | (g << 8) | b;
                    Cam16 cam = Cam16.fromArgb(argb);
                    assertSameArgb(argb, cam.toArgb(ViewingConditions.DEFAULT));
                    Cam16 jch = Cam16.fromJch(cam.lightness, cam.chroma, cam.hue);
                    assertSameArgb(argb, jch.toArgb(ViewingConditions.DEFAULT));
                    assertEquals(cam.jStar, jch.jStar, 0.01f);
                    assertEquals(cam.aStar, jch.aStar, 0.01f);
                    assertEquals(cam.bStar, jch.bStar, 0.01f);
                }
            }
        }
    }

    @Test
    public void whiteBlackAndRedUnderTheDefaultConditions() {
        Cam16 white = Cam16.fromArgb(0xFFFFFFFF);
        assertEquals(100f, white.lightness, 0.01f);
        assertEquals(2.869f, white.chroma, 0.01f);
        Cam16 black = Cam16.fromArgb(0xFF000000);
        assertEquals(0f, black.lightness, 0f);
        assertEquals(0f, black.chroma, 0f);
        // Black must come back as exactly opaque black, not merely within rounding.
        assertEquals(0xFF000000, black.toArgb(ViewingConditions.DEFAULT));
        // Published CAM16 values of sRGB white (above) and red under the default viewing conditions.
        Cam16 red = Cam16.fromArgb(0xFFFF0000);
        // Red is checked with the looser 0.05 tolerance, against 0.01 for white.
        assertEquals(27.408f, red.hue, 0.05f);
        assertEquals(113.357f, red.chroma, 0.05f);
        assertEquals(46.445f, red.lightness, 0.05f);
    }
}
