/*
 * Finishes a login attempt. An exact "done" body closes the loading sheet, stores the encrypted
 * email and password in the private "Login" preferences with AutoLogin set to true, and starts
 * HomeActivity. Any other body closes the sheet and shows a not-found toast.
 */
package com.mellatro.ludotournament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginResponseListener implements Response.Listener<String> {

    public final LoginClickListener clickListener;

    public final BottomSheetDialog dialog;

    public LoginResponseListener(LoginClickListener clickListener, BottomSheetDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }


    @Override
    public void onResponse(String responseData) {

        if (responseData.equals("done")) {
            dialog.dismiss();

            SharedPreferences sharedPreferences = clickListener.activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("Email", clickListener.activity.encryptedLoginEmail);
            editor.putString("Password", clickListener.activity.encryptedLoginPassword);
            editor.putBoolean("AutoLogin", true);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the values when the next activity starts.
            editor.apply();

            // LoginActivity is not finished here, so it stays on the back stack.
            clickListener.activity.startActivity(new Intent(clickListener.activity, HomeActivity.class));

        } else {

            dialog.dismiss();

            Toast.makeText(clickListener.activity, "User data not found", Toast.LENGTH_SHORT).show();
        }
    }
}
