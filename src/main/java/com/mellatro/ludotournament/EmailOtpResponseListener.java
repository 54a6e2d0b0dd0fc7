/*
 * Handles the server's answer to the email check. An exact "yes" queues an OtpSendRequest and
 * leaves the spinner showing. Any other body shows the button again, hides the spinner and says
 * the address was not found.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

public final class EmailOtpResponseListener implements Response.Listener<String> {
    public final SubmitEmailClickListener submitListener;
    public final Button submitButton;
    public final ProgressBar progressBar;
    public final String email;

    public EmailOtpResponseListener(SubmitEmailClickListener submitListener, Button submitButton, ProgressBar progressBar, String email) {
        this.submitListener = submitListener;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.email = email;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("yes")) {
            RequestQueue requestQueue = RequestQueues.of(submitListener.forgetPasswordListener.activity);
            // This listener is handed to the request and to both of its listeners, which gives
            // them the button, spinner, email and activity held here.
            requestQueue.add(new OtpSendRequest(EmailOtpResponseListener.this, new OtpSendResponseListener(EmailOtpResponseListener.this), new OtpSendErrorListener(EmailOtpResponseListener.this)));

        } else {

            submitButton.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);

            Toast.makeText(submitListener.forgetPasswordListener.activity, "This email address is not in our database", Toast.LENGTH_SHORT).show();

        }
    }
}
