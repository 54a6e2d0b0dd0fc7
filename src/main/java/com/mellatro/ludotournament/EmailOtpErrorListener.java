/*
 * Handles a failed email-check request by putting the email step back into its idle state: the
 * submit button is visible, the spinner is hidden and no message is shown, so the user can tap
 * again.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmailOtpErrorListener implements Response.ErrorListener {
    public final Button submitButton;
    public final ProgressBar progressBar;

    public EmailOtpErrorListener(Button submitButton, ProgressBar progressBar) {
        this.submitButton = submitButton;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        submitButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
