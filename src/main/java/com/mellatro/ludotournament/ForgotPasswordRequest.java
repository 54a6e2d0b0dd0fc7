/*
 * POSTs the final reset form: the email, the mailed code and the new password. Email and password
 * go through CipherUtil.encrypt, while the code is sent as typed.
 */
package com.mellatro.ludotournament;

import android.widget.EditText;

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

public final class ForgotPasswordRequest extends StringRequest {
    public final String email;
    public final String code;
    /**
     * The password is read from this view only when getParams runs, so it is the field's content
     * at send time.
     */
    public final EditText confirmPasswordInput;

    public ForgotPasswordRequest(ChangePasswordResponseListener responseListener, ChangePasswordErrorListener errorListener, String email, String code, EditText confirmPasswordInput) {
        super(Method.POST, "https://sub.gameserver.example/ForgotPassword.php", responseListener, errorListener);
        this.email = email;
        this.code = code;
        this.confirmPasswordInput = confirmPasswordInput;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // If an encrypt call throws, the trace is printed and the map keeps only the entries put
        // before the failure. For example, a failure on the email leaves the map empty.
        try {
            params.put("Email", CipherUtil.encrypt(email));
            params.put("Code", code);
            params.put("Password", CipherUtil.encrypt(confirmPasswordInput.getText().toString()));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
