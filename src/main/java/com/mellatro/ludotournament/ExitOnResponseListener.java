/*
 * Ends the process with status 0 on any successful response, whatever its body.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;

public final class ExitOnResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        System.exit(0);
    }
}
