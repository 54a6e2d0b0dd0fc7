/*
 * Derives its state from the battery broadcast, judging the level against the scale only while
 * unplugged.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import executor.TaskExecutor;

// True unless the battery is at or below Android's low-battery warning level (15%) and unplugged.
public class BatteryNotLowTracker extends BroadcastTracker<Boolean> {
    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public IntentFilter filter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public Boolean stateOf(Intent intent) {
        // Plugged in, or no broadcast yet, always counts as not low.
        if (intent == null || intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            return true;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The test is strictly above. Level 16 of 100 gives 0.16, which is true; level 15 of 100
        // gives exactly 0.15f, which is false.
        return level / (float) scale > 0.15f;
    }
}
