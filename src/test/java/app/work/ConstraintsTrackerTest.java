/*
 * Runs ConstraintsTracker on Robolectric with a callback that logs every met and not-met report.
 * Battery state reaches the tracker only through sticky ACTION_BATTERY_CHANGED broadcasts, which
 * the main looper delivers when idled. Work items are installed with replaceWorkItems. isEligible
 * reads the current verdict per id, and reset() must leave no receiver registered.
 */
package app.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import executor.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class ConstraintsTrackerTest {
    @Test
    public void chargingItemWaitsForPowerAndResetStopsTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent before the tracker exists, so the sticky unplugged intent is already in place when
        // the tracker registers.
        app.sendStickyBroadcast(battery(0));
        ArrayList<String> heard = new ArrayList<>();
        ConstraintsTracker tracker = new ConstraintsTracker(app, new TaskExecutor(), new WorkConstraintsCallback() {
            public void onAllConstraintsMet(List<String> ids) {
                heard.add("met " + ids);
            }

            public void onAllConstraintsNotMet(List<String> ids) {
                heard.add("not met " + ids);
            }
        });
        WorkSpec charging = new WorkSpec("charge");
        charging.requiresCharging = true;
        tracker.replaceWorkItems(List.of(charging, new WorkSpec("free")));
        assertFalse(tracker.isEligible("charge"));
        assertTrue(tracker.isEligible("free"));
        // Only the constrained item is reported; "free" has no constraints and appears in no
        // callback.
        assertEquals("[not met [charge]]", heard.toString());

        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.isEligible("charge"));
        assertEquals("[not met [charge], met [charge]]", heard.toString());

        tracker.reset();
        // reset() unregisters every receiver, so the later unplugged broadcast produces no third
        // callback.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        app.sendStickyBroadcast(battery(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }

    /**
     * plugged 0 means no power source; BATTERY_PLUGGED_AC counts as charging.
     */
    static Intent battery(int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
