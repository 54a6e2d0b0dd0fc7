/*
 * Handles the OTP service's reply. Both branches restore the submit button and hide the progress
 * bar. Success then moves the dialog to its next step; anything else shows a failure toast.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

public final class OtpSendResponseListener implements Response.Listener<String> {
    public final EmailOtpResponseListener host;

    public OtpSendResponseListener(EmailOtpResponseListener host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        // Only the exact body "done" counts as success; any other text, even with extra
        // whitespace, takes the failure branch.
        if (response.equals("done")) {
            host.submitButton.setVisibility(View.VISIBLE);
            host.progressBar.setVisibility(View.GONE);
            SubmitEmailClickListener submitListener = host.submitListener;
            // Hides the dialog's own spinner and swaps box1 for box2, moving the dialog to its
            // next step.
            submitListener.dialogView.findViewById(R.id.prog1).setVisibility(View.GONE);
            submitListener.box2.setVisibility(View.VISIBLE);
            submitListener.box1.setVisibility(View.GONE);
        } else {
            host.submitButton.setVisibility(View.VISIBLE);
            host.progressBar.setVisibility(View.GONE);
            // The toast context is the activity reached through
            // submitListener.forgetPasswordListener.
            Toast.makeText(host.submitListener.forgetPasswordListener.activity, "Otp send failed", Toast.LENGTH_SHORT).show();
        }
    }
}
