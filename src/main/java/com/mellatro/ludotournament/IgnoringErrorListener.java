/*
 * Implements a Volley error listener whose callback does nothing, so failed requests are dropped
 * silently.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoringErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Ignore the error
    }
}
