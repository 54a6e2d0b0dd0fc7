package com.mellatro.ludotournament;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request errors are dropped. No toast follows and no dialog changes.
 */
public final class FeedbackErrorListener implements Response.ErrorListener{

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
