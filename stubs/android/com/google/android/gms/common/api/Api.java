// Stand-in for the services API: only the client's service requirements. requiresGooglePlayServices
// tells whether the client needs the service app, getMinApkVersion the minimum version of that
// app it needs.
package com.google.android.gms.common.api;

public final class Api {
    public interface Client {
        boolean requiresGooglePlayServices();

        int getMinApkVersion();
    }
}
