/*
 * Opens the forgot-password bottom sheet and wires its three buttons. One inflated view is shared
 * by all three step listeners, so the email and code typed in earlier steps stay readable in later
 * ones. Each tap builds a fresh sheet, so the fields start empty every time. The three boxes for
 * email, code and new password are handed to the step listeners.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View forgetView = activity.getLayoutInflater().inflate(R.layout.forgetlayout, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(forgetView);

        bottomSheetDialog.show();
        // Cancelable, so the user can close the sheet at any step; the next tap on the forget link
        // starts over with a new sheet.
        bottomSheetDialog.setCancelable(true);

        LinearLayout emailLayout = forgetView.findViewById(R.id.box1);
        LinearLayout codeLayout = forgetView.findViewById(R.id.box2);
        LinearLayout resetPasswordLayout = forgetView.findViewById(R.id.box3);

        View submitEmailButton = forgetView.findViewById(R.id.Submitbtn);
        submitEmailButton.setOnClickListener(new SubmitEmailClickListener(ForgetPasswordClickListener.this, forgetView, emailLayout, codeLayout, resetPasswordLayout));

        View verifyCodeButton = forgetView.findViewById(R.id.verifybtn);
        verifyCodeButton.setOnClickListener(new VerifyCodeClickListener(ForgetPasswordClickListener.this, forgetView, emailLayout, codeLayout, resetPasswordLayout));

        View passwordSubmitButton = forgetView.findViewById(R.id.passSubmitbtn);
        passwordSubmitButton.setOnClickListener(new ChangePasswordClickListener(ForgetPasswordClickListener.this, forgetView, bottomSheetDialog));

    }
}
