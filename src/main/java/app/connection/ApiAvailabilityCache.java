/*
 * Answers how available a client's required service is for a given minimum version, storing each
 * answer per minimum version so the provider is asked at most once per version. Clients that do
 * not need Google Play services get 0 at once. Otherwise the result comes from a cached answer, or
 * from a higher version already met, or from a provider call, and it is always stored before
 * returning.
 */
package app.connection;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.Api;

import availability.AvailabilityProvider;

public final class ApiAvailabilityCache {
    public final SparseIntArray cache = new SparseIntArray();
    public final AvailabilityProvider availability;

    public final int getApiAvailability(Context context, Api.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        int result = 0;
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minVersion = client.getMinApkVersion();
        // -1 is the default for keys never stored, so it marks a cache miss.
        int cached = cache.get(minVersion, -1);
        if (cached != -1) {
            return cached;
        }
        // A higher requirement already known to be met means this one is met too.
        int index = 0;
        // Example: with {12000→0} cached and minVersion 11000, the scan stops at 12000 and result
        // stays 0 without a provider call; if no key qualifies, the loop exits with result -1.
        while (true) {
            if (index >= cache.size()) {
                result = -1;
                break;
            }
            int knownVersion = cache.keyAt(index);
            if (knownVersion > minVersion && cache.get(knownVersion) == 0) {
                break;
            }
            index++;
        }
        if (result == -1) {
            result = availability.checkAvailability(context, minVersion);
        }
        cache.put(minVersion, result);
        return result;
    }

    public ApiAvailabilityCache(AvailabilityProvider provider) {
        Preconditions.checkNotNull(provider);
        this.availability = provider;
    }
}
