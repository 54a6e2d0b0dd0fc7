package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.s0_2;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PasswordChangeClickListener implements View.OnClickListener {

    public final ProfileActivity activity;
    
    public PasswordChangeClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (s0_2.k(activity.oldPasswordField)){
            Toast.makeText(activity , "Enter old password" , Toast.LENGTH_SHORT).show();

        }
        else if (s0_2.k(activity.newPasswordField)){
            Toast.makeText(activity , "Enter new password" , Toast.LENGTH_SHORT).show();

        }
        else if (s0_2.k(activity.confirmPasswordField)){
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
            BottomSheetDialog passwordDailog = new BottomSheetDialog(activity);
            passwordDailog.setContentView(passwordView);
            passwordDailog.setCancelable(false);
            passwordDailog.show();

            RequestQueue requestQueue = RequestQueues.of(activity);
            requestQueue.add(new PasswordChangeRequest(this, new PasswordChangeResponseListener(this, passwordDailog), new PasswordChangeErrorListener(passwordDailog)));

        }
    }
}
