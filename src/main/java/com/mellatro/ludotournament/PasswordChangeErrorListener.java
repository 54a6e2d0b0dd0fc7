package com.mellatro.ludotournament;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PasswordChangeErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
