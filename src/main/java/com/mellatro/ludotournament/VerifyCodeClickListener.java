/*
 * Second step of the reset sheet. It sends the typed code with the email from the first step, and
 * on an exact "yes" it hides the email and code boxes and shows the new-password box. The email is
 * read from the shared sheet view at the time of this tap rather than stored.
 */
package com.mellatro.ludotournament;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final ForgetPasswordClickListener forgetPasswordListener;
    public final View dialogView;
    public final LinearLayout box1;
    public final LinearLayout box2;
    public final LinearLayout box3;

    public VerifyCodeClickListener(ForgetPasswordClickListener forgetPasswordListener, View dialogView, LinearLayout box1, LinearLayout box2, LinearLayout box3) {
        this.forgetPasswordListener = forgetPasswordListener;
        this.dialogView = dialogView;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
    }

    @Override
    public void onClick(View view) {
        EditText submitCode = dialogView.findViewById(R.id.Submitcode);

        ProgressBar progressBar = dialogView.findViewById(R.id.prog2);

        Button verifyCodeButton = dialogView.findViewById(R.id.verifybtn);

        // Only emptiness is checked; any non-empty code is sent for the server to judge.
        if (TextUtils.isEmpty(submitCode.getText())) {

            Toast.makeText(forgetPasswordListener.activity, "Please enter verify code", Toast.LENGTH_SHORT).show();

            return;
        }

        // The spinner replaces the button until one of the callbacks below shows the button again.
        progressBar.setVisibility(View.VISIBLE);
        verifyCodeButton.setVisibility(View.GONE);

        EditText emailIdEditText = dialogView.findViewById(R.id.emailid);

        // The server checks the code it mailed to this email
        RequestQueues.of(forgetPasswordListener.activity).add(new VerifyCodeRequest(response -> {
            if (response.equals("yes")) {

                progressBar.setVisibility(View.GONE);
                verifyCodeButton.setVisibility(View.VISIBLE);

                // The boxes switch only after the server accepts the code, so a wrong code leaves
                // the user on the code step.
                box1.setVisibility(View.GONE);
                box2.setVisibility(View.GONE);
                box3.setVisibility(View.VISIBLE);

            } else {
                progressBar.setVisibility(View.GONE);
                verifyCodeButton.setVisibility(View.VISIBLE);

                Toast.makeText(forgetPasswordListener.activity, "Type wrong code", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // A network failure shows the button again without a toast.
            progressBar.setVisibility(View.GONE);
            verifyCodeButton.setVisibility(View.VISIBLE);
        }, emailIdEditText.getText().toString(), submitCode.getText().toString()));

    }
}
