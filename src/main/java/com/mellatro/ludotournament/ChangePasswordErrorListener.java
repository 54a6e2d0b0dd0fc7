/*
 * Restores the change-password controls after any Volley failure by hiding the spinner and showing
 * the submit button again, so the user can retry; no message is shown.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChangePasswordErrorListener implements Response.ErrorListener {
    public final ProgressBar progressBar;
    public final Button submitButton;

    public ChangePasswordErrorListener(ProgressBar progressBar, Button submitButton) {
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressBar.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }
}
