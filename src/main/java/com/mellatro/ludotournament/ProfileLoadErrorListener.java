/*
 * Ignores profile-load failures: nothing is shown, and the name field keeps its previous text.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileLoadErrorListener implements Response.ErrorListener {
    public ProfileLoadErrorListener() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
