/*
 * Immutable value key for a service connection: two keys are equal when both action and package
 * match, so maps keyed by ClientKey keep one entry per target service.
 */
package app.connection;

import java.util.Objects;

// Names the service a connection is made to: its action in the package of the service app.
public final class ClientKey {
    public final String action;
    public final String packageName;

    public ClientKey(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets null fields match each other, and equals and hashCode use the same
        // two fields, as HashMap lookups need.
        return o instanceof ClientKey && Objects.equals(action, ((ClientKey) o).action)
                && Objects.equals(packageName, ((ClientKey) o).packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, packageName);
    }

    @Override
    public String toString() {
        return "action=" + action + " package=" + packageName;
    }
}
