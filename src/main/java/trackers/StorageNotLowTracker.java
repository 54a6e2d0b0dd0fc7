/*
 * Gives BroadcastTracker one filter matching both the storage-low and storage-OK actions, and maps
 * each delivered intent to a single "storage not low" flag.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import executor.TaskExecutor;

// True unless Android's last storage broadcast said the device storage is low.
public class StorageNotLowTracker extends BroadcastTracker<Boolean> {
    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public IntentFilter filter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        return filter;
    }

    @Override
    public Boolean stateOf(Intent intent) {
        // A null intent counts as not low, and so does any action other than storage-low; with
        // this filter, that means storage-OK.
        return intent == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
    }
}
