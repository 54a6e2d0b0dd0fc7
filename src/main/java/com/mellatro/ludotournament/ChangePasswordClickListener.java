/*
 * Runs the last step of the password-reset sheet. It checks the new password's length and that
 * both entries match, then posts the email, the mailed code and the new password. The email and
 * code are read from the same sheet view that the earlier steps filled. While the request runs,
 * the submit button is swapped for a spinner, and ChangePasswordResponseListener or
 * ChangePasswordErrorListener swaps them back.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ForgetPasswordClickListener forgetPasswordListener;
    public final View dialogView;
    public final BottomSheetDialog dialog;

    public ChangePasswordClickListener(ForgetPasswordClickListener forgetPasswordListener, View dialogView, BottomSheetDialog dialog) {
        this.forgetPasswordListener = forgetPasswordListener;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EditText newPasswordInput = dialogView.findViewById(R.id.pass1);
        EditText confirmPasswordInput = dialogView.findViewById(R.id.pass2);

        ProgressBar progressBar = dialogView.findViewById(R.id.prog3);

        Button passwordSubmitButton = dialogView.findViewById(R.id.passSubmitbtn);

        // Length counts the characters of the raw text, and 6 to 10 inclusive passes. For example,
        // 5 or 11 characters stop here with a toast and no request.
        if (newPasswordInput.getText().toString().length() < 6 || newPasswordInput.getText().toString().length() > 10) {

            Toast.makeText(forgetPasswordListener.activity, "Password should be between 6 to 10 characters long", Toast.LENGTH_SHORT).show();

            return;

        } else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {

            // Reached only when the length passes. The comparison is exact, so a trailing space or
            // a case difference counts as a mismatch.
            Toast.makeText(forgetPasswordListener.activity, "Password Don't Match", Toast.LENGTH_SHORT).show();

            return;
        }

        EditText emailSubmit = dialogView.findViewById(R.id.emailid);
        String mail = emailSubmit.getText().toString();
        EditText codeSubmit = dialogView.findViewById(R.id.Submitcode);
        String code = codeSubmit.getText().toString();

        // The button is hidden before the request is queued so a second tap cannot send another
        // request; the listeners below reverse this.
        progressBar.setVisibility(View.VISIBLE);

        passwordSubmitButton.setVisibility(View.GONE);

        RequestQueue requestQueue = RequestQueues.of(forgetPasswordListener.activity);
        // The confirmation field is passed as a view, not as text, so ForgotPasswordRequest reads
        // the password when Volley builds the body.
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(new ChangePasswordResponseListener(ChangePasswordClickListener.this, progressBar, passwordSubmitButton), new ChangePasswordErrorListener(progressBar, passwordSubmitButton), mail, code, confirmPasswordInput);

        requestQueue.add(forgotPasswordRequest);

    }
}
