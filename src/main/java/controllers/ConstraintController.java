/*
 * Sits between a ConstraintTracker and a callback. replace collects the ids of work needing the
 * constraint and stays registered with the tracker only while there are some. Each tracker value
 * is stored and then turned, through isConstrained, into onConstraintMet or onConstraintNotMet
 * with a copy of those ids.
 */
package controllers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.work.WorkSpec;
import trackers.ConstraintTracker;

// Watches one constraint for the work items that need it and tells its callback
// whether the constraint is met for them.
public abstract class ConstraintController<T> implements ConstraintTracker.Listener<T> {
    public interface OnConstraintUpdatedCallback {
        void onConstraintMet(List<String> workSpecIds);

        void onConstraintNotMet(List<String> workSpecIds);
    }

    public final ArrayList<String> matchingWorkSpecIds = new ArrayList<>();
    public final ConstraintTracker<T> tracker;
    public T currentValue;
    /**
     * Set from outside; assigning it reports nothing until the next replace or value change.
     */
    public OnConstraintUpdatedCallback callback;

    protected ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(T value);

    // Takes the items that need this constraint; the tracker runs while there are any.
    public void replace(Collection<WorkSpec> workSpecs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            // If already registered, addListener returns early and sends nothing, so the call
            // below is what tells the callback about the new id list.
            tracker.addListener(this);
        }
        updateCallback(callback, currentValue);
    }

    @Override
    public void onConstraintChanged(T newValue) {
        currentValue = newValue;
        updateCallback(callback, newValue);
    }

    public void updateCallback(OnConstraintUpdatedCallback callback, T value) {
        // Nothing is sent before the tracker's first value, without a callback, or when no work
        // needs this constraint. Because of this, isConstrained never sees null.
        if (callback == null || value == null || matchingWorkSpecIds.isEmpty()) {
            return;
        }
        if (isConstrained(value)) {
            // Copies, so the callback cannot change the controller's own list.
            callback.onConstraintNotMet(new ArrayList<>(matchingWorkSpecIds));
        } else {
            callback.onConstraintMet(new ArrayList<>(matchingWorkSpecIds));
        }
    }
}
