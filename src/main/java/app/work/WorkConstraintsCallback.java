/*
 * Callback that receives work ids in two lists: those whose constraints are all met and those
 * whose constraints are not.
 */
package app.work;

import java.util.List;

// Hears from ConstraintsTracker which work items have all their constraints met, or no longer.
public interface WorkConstraintsCallback {
    void onAllConstraintsMet(List<String> workSpecIds);

    void onAllConstraintsNotMet(List<String> workSpecIds);
}
