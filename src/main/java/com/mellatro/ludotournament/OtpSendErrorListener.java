/*
 * After a failed OTP send, shows the submit button again and hides the progress bar on the shared
 * EmailOtpResponseListener host, so the user can try again.
 */
package com.mellatro.ludotournament;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpSendErrorListener implements Response.ErrorListener {
    public final EmailOtpResponseListener host;

    public OtpSendErrorListener(EmailOtpResponseListener host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        host.submitButton.setVisibility(View.VISIBLE);
        host.progressBar.setVisibility(View.GONE);
    }
}
