/*
 * POSTs a password change to ForgotPassword.php. It sends the stored email plus the old and new
 * passwords, each encrypted with CipherUtil and read from the ProfileActivity that the click
 * listener holds.
 */
package com.mellatro.ludotournament;

import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class PasswordChangeRequest extends StringRequest {

    public final PasswordChangeClickListener clickListener;

    public PasswordChangeRequest(PasswordChangeClickListener clickListener, PasswordChangeResponseListener passwordChangeResponseListener, PasswordChangeErrorListener passwordChangeErrorListener) {
        super(Method.POST, "https://api.example/ForgotPassword.php", passwordChangeResponseListener, passwordChangeErrorListener);
        this.clickListener = clickListener;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String , String> mapData = new HashMap<String , String>();

        try {
            mapData.put("Email", clickListener.activity.email);
            mapData.put("Old_Password", CipherUtil.encrypt(clickListener.activity.oldPasswordField.getText().toString()));
            mapData.put("Password", CipherUtil.encrypt(clickListener.activity.newPasswordField.getText().toString()));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return mapData;
    }
}
