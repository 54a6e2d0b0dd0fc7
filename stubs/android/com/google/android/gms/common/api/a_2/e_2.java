// Stand-in for the shortened services API client: i() tells whether the client needs the
// service app, l() the minimum version of that app it needs.
package com.google.android.gms.common.api.a_2;

public interface e_2 {
    boolean i();

    int l();
}
