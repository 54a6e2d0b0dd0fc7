/*
 * Validates the login form, shows a blocking loading sheet and queues a LoginRequest. The
 * credentials are not passed to the request directly. They are encrypted into the activity's
 * encryptedLoginEmail and encryptedLoginPassword fields, which LoginRequest reads when Volley
 * builds the body and LoginResponseListener saves on success.
 */
package com.mellatro.ludotournament;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The email is checked first against Android's EMAIL_ADDRESS pattern, so an empty or
        // malformed address stops here. The password only has to be non-empty; there is no length
        // rule as at registration.
        if (!Patterns.EMAIL_ADDRESS.matcher(activity.loginEmailInput.getText().toString()).matches()) {
            Toast.makeText(activity, "Enter valid email address", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(activity.loginPasswordInput.getText())) {
            Toast.makeText(activity, "Enter Password", Toast.LENGTH_SHORT).show();

        } else {

            //loading..........
            View loadingView = activity.getLayoutInflater().inflate(R.layout.loadingbar, null);
            BottomSheetDialog loadingDialog = new BottomSheetDialog(activity);
            loadingDialog.setContentView(loadingView);
            // Not cancelable, so the sheet stays until LoginResponseListener or LoginErrorListener
            // dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                // Each field is encrypted in its own try, so a failure on the email still lets the
                // password be set. A field that fails keeps its previous value, which is null on
                // the first attempt.
                activity.encryptedLoginEmail = CipherUtil.encrypt(activity.loginEmailInput.getText().toString());
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                     BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }

            try {
                activity.encryptedLoginPassword = CipherUtil.encrypt(activity.loginPasswordInput.getText().toString());
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                     BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = RequestQueues.of(activity);
            LoginRequest loginRequest = new LoginRequest(this, new LoginResponseListener(LoginClickListener.this, loadingDialog), new LoginErrorListener(loadingDialog));
            requestQueue.add(loginRequest);
        }
    }
}
