/*
 * Checks the three password fields in order and stops at the first failure with a toast. Only when
 * every check passes does it show a non-cancelable loading sheet and queue a PasswordChangeRequest
 * whose two listeners share that sheet.
 */
package com.mellatro.ludotournament;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PasswordChangeClickListener implements View.OnClickListener {

    public final ProfileActivity activity;
    
    public PasswordChangeClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // TextUtils.isEmpty only catches zero length, so a field holding only spaces passes these
        // three checks.
        if (TextUtils.isEmpty(activity.oldPasswordField.getText())){
            Toast.makeText(activity , "Enter old password" , Toast.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(activity.newPasswordField.getText())){
            Toast.makeText(activity , "Enter new password" , Toast.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(activity.confirmPasswordField.getText())){
            Toast.makeText(activity , "Enter confirm password" , Toast.LENGTH_SHORT).show();

        }
        else if (!activity.password.equals(activity.oldPasswordField.getText().toString())){
            Toast.makeText(activity , "Your old password don't match" , Toast.LENGTH_SHORT).show();

        }
        else if (!activity.newPasswordField.getText().toString().equals(activity.confirmPasswordField.getText().toString())){
            Toast.makeText(activity , "Your confirm password wrong" , Toast.LENGTH_SHORT).show();

        }

        else {

            View passwordView = activity.getLayoutInflater().inflate(R.layout.loadingbar, null);
            BottomSheetDialog passwordDialog = new BottomSheetDialog(activity);
            passwordDialog.setContentView(passwordView);
            // The sheet cannot be cancelled; PasswordChangeResponseListener or
            // PasswordChangeErrorListener dismisses it.
            passwordDialog.setCancelable(false);
            passwordDialog.show();

            RequestQueue requestQueue = RequestQueues.of(activity);
            requestQueue.add(new PasswordChangeRequest(this, new PasswordChangeResponseListener(this, passwordDialog), new PasswordChangeErrorListener(passwordDialog)));

        }
    }
}
