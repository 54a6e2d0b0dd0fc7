/*
 * Single-method contract for version checks; callers treat 0 as usable and any other code as the
 * reason it is not.
 */
package availability;

import android.content.Context;

// Tells whether the service app is there in at least the given version: 0 when it is,
// otherwise a non-zero status code.
public interface AvailabilityProvider {
    int checkAvailability(Context context, int minVersion);
}
