/*
 * Holds back work that requires storage that is not low, using its own StorageNotLowTracker. The
 * constraint is unmet whenever that tracker reports false.
 */
package controllers;

import android.content.Context;

import app.work.WorkSpec;
import executor.TaskExecutor;
import trackers.StorageNotLowTracker;

public final class StorageNotLowController extends ConstraintController<Boolean> {
    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new StorageNotLowTracker(context, taskExecutor));
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiresStorageNotLow;
    }

    @Override
    public boolean isConstrained(Boolean value) {
        return !value;
    }
}
