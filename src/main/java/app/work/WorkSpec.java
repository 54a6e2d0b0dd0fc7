/*
 * Mutable work description: an id plus the constraint flags a tracker checks before running it.
 */
package app.work;

// A work item: its id and the device constraints it needs before it may run.
public class WorkSpec {
    public enum NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }

    public String id;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    /**
     * NOT_REQUIRED by default, so a new item needs no network unless a type is set.
     */
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

    public WorkSpec(String id) {
        this.id = id;
    }
}
