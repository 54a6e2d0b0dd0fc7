/*
 * Drains the Robolectric main looper and checks a condition again and again, sleeping 50 ms
 * between tries, so a test can wait for replies posted there from other threads.
 */
package com.mellatro.ludotournament;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper, where Volley delivers replies, until a condition holds. */
public final class Idle {
    private Idle() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of about 50 ms each give the 10 s limit in the error. The looper is idled
        // before each check so callbacks already posted run first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
