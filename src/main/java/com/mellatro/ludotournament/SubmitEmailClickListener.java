/*
 * First step of the reset sheet. It checks the typed email against Android's address pattern,
 * hides the submit button behind a spinner and queues an EmailOtpRequest. The response and error
 * listeners get the same button and spinner so they can restore them, and the response listener
 * also gets the raw email text.
 */
package com.mellatro.ludotournament;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;

public final class SubmitEmailClickListener implements View.OnClickListener {
    public final ForgetPasswordClickListener forgetPasswordListener;
    public final View dialogView;
    public final LinearLayout box1;
    public final LinearLayout box2;
    public final LinearLayout box3;

    public SubmitEmailClickListener(ForgetPasswordClickListener forgetPasswordListener, View dialogView, LinearLayout box1, LinearLayout box2, LinearLayout box3) {
        this.forgetPasswordListener = forgetPasswordListener;
        this.dialogView = dialogView;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
    }

    @Override
    public void onClick(View view) {
        EditText emailIdEditText = dialogView.findViewById(R.id.emailid);

        ProgressBar progressBar = dialogView.findViewById(R.id.prog1);

        Button submitEmailButton = dialogView.findViewById(R.id.Submitbtn);

        // An invalid address returns before any view changes, so the button stays visible and
        // nothing is queued.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailIdEditText.getText().toString()).matches()) {

            Toast.makeText(forgetPasswordListener.activity, "Enter valid email address", Toast.LENGTH_SHORT).show();

            return;
        }

        // Hiding the button before queuing stops a second tap from sending another request while
        // this one runs.
        submitEmailButton.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = RequestQueues.of(forgetPasswordListener.activity);

        // Email otp send CODE connect
        String email = emailIdEditText.getText().toString();
        EmailOtpRequest emailOtpRequest = new EmailOtpRequest(
                SubmitEmailClickListener.this,
                new EmailOtpResponseListener(
                        SubmitEmailClickListener.this,
                        submitEmailButton,
                        progressBar,
                        email
                ),
                new EmailOtpErrorListener(
                        submitEmailButton,
                        progressBar
                ),
                email
        );

        requestQueue.add(emailOtpRequest);
    }
}
