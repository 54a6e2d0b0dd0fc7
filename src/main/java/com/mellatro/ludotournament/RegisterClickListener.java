/*
 * Validates the registration form, shows a blocking loading sheet and prepares everything
 * RegisterRequest will send. A random six-character referral code is passed to the request
 * directly. The encrypted name, email, password, starting wallet and deposit, and account status,
 * plus the device's ANDROID_ID, are written into the activity's fields. The request reads those
 * fields back when Volley builds the body, and RegisterResponseListener or RegisterErrorListener
 * closes the sheet.
 */
package com.mellatro.ludotournament;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class RegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Checks run in a fixed order and only the first failure is reported: first name, then
        // last name, then the email pattern, then the password length.
        if (TextUtils.isEmpty(activity.firstNameInput.getText())) {

            Toast.makeText(activity, "Enter Fast name", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(activity.lastNameInput.getText())) {

            Toast.makeText(activity, "Enter Last name", Toast.LENGTH_SHORT).show();

        } else if (!Patterns.EMAIL_ADDRESS.matcher(activity.registerEmailInput.getText().toString()).matches()) {

            Toast.makeText(activity, "Enter valid email address", Toast.LENGTH_SHORT).show();

        } else if (activity.registerPasswordInput.getText().toString().length() < 6 || activity.registerPasswordInput.getText().toString().length() > 10) {

            // Same inclusive 6 to 10 length rule as the reset flow; for example, a 5-character
            // password stops here.
            Toast.makeText(activity, "\u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8", Toast.LENGTH_SHORT).show();

        } else {

            View loadingView = activity.getLayoutInflater().inflate(R.layout.loadingbar, null);
            BottomSheetDialog loadingDialog = new BottomSheetDialog(activity);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Generate a six character referral code
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            String letters = alphabet + alphabet.toUpperCase();
            String lettersAndDigits = letters + "1234567890";
            char[] characters = lettersAndDigits.toCharArray();

            StringBuilder picked = new StringBuilder();
            // Each of the six positions is drawn independently from the pool, so characters can
            // repeat, and the code's uniqueness is not checked here.
            for (int i = 0; i < 6; i++) {
                picked.append(characters[new Random().nextInt(characters.length)]);
            }
            String referCode = picked.toString();

            // Sent as the Device field without going through CipherUtil.
            activity.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                // The full name is the first and last name joined by one space. All six values
                // share one try, so an exception stops the remaining assignments and those fields
                // keep their earlier values.
                activity.encryptedFullName = CipherUtil.encrypt(activity.firstNameInput.getText().toString() + " " + activity.lastNameInput.getText().toString());
                activity.email = CipherUtil.encrypt(activity.registerEmailInput.getText().toString());
                activity.encryptedRegisterPassword = CipherUtil.encrypt(activity.registerPasswordInput.getText().toString());
                // A new account starts with zero wallet and deposit and an Active status,
                // encrypted the same way as the user's own values.
                activity.wallet = CipherUtil.encrypt("0");
                activity.deposit = CipherUtil.encrypt("0");
                activity.accountStatus = CipherUtil.encrypt("Active");
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                     BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = RequestQueues.of(activity);
            RegisterRequest registerRequest = new RegisterRequest(this, new RegisterResponseListener(RegisterClickListener.this, loadingDialog), new RegisterErrorListener(loadingDialog), referCode);
            requestQueue.add(registerRequest);
        }
    }
}
