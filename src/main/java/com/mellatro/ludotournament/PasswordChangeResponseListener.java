/*
 * Handles the reply to a password change. On the exact body "yes" it saves the new password,
 * encrypted, under "Password" in the "Login" preferences that loadProfile reads, updates the
 * activity's in-memory password, clears the three fields and toasts success. Any other body
 * dismisses the sheet and toasts "Same Error".
 */
package com.mellatro.ludotournament;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class PasswordChangeResponseListener implements Response.Listener<String> {

    public final BottomSheetDialog dialog;

    public final PasswordChangeClickListener clickListener;
    
    public PasswordChangeResponseListener(PasswordChangeClickListener clickListener, BottomSheetDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }


    @Override
    public void onResponse(String response) {

        if (response.equals("yes")){
            ProfileActivity activity = clickListener.activity;
            SharedPreferences sharedPreferences = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor loginEditor = sharedPreferences.edit();
            // The new password must be read here, before the fields are cleared below; clearing
            // first would store and remember an empty string.
            try {
                loginEditor.putString("Password", CipherUtil.encrypt(activity.newPasswordField.getText().toString()));
                // apply writes the preference in the background while activity.password changes at
                // once, so the next old-password check in this session uses the new value.
                loginEditor.apply();
                activity.password = activity.newPasswordField.getText().toString();

            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }


            dialog.dismiss();
            activity.oldPasswordField.setText("");
            activity.newPasswordField.setText("");
            activity.confirmPasswordField.setText("");

            Toast.makeText(activity , "Password change successfully" , Toast.LENGTH_SHORT).show();

        } else {

            dialog.dismiss();
            Toast.makeText(clickListener.activity , "Same Error" , Toast.LENGTH_SHORT).show();

        }

    }
}
