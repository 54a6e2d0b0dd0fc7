/*
 * Reacts to the server's reply to the new-password request. Only the exact body "yes" counts as
 * success, which dismisses the sheet and shows a toast. Any other body, including "yes" with
 * surrounding whitespace, hides the spinner and shows the submit button again so the user can
 * retry.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;

public final class ChangePasswordResponseListener implements Response.Listener<String> {
    /**
     * Gives access to the sheet to dismiss and, through its ForgetPasswordClickListener, to the
     * activity used for toasts.
     */
    public final ChangePasswordClickListener changePasswordListener;
    public final ProgressBar progressBar;
    public final Button submitButton;

    public ChangePasswordResponseListener(ChangePasswordClickListener changePasswordListener, ProgressBar progressBar, Button submitButton) {
        this.changePasswordListener = changePasswordListener;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }


    @Override
    public void onResponse(String responseString) {
        if (responseString.equals("yes")) {

            progressBar.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);

            changePasswordListener.dialog.dismiss();
            Toast.makeText(changePasswordListener.forgetPasswordListener.activity, "Password change successfully", Toast.LENGTH_SHORT).show();

        } else {

            progressBar.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);

            Toast.makeText(changePasswordListener.forgetPasswordListener.activity, "Same Error", Toast.LENGTH_SHORT).show();
        }
    }
}
