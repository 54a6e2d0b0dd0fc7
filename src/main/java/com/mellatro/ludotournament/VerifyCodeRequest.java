/*
 * Posts an email and a code to the code-verification endpoint. The email is sent through
 * CipherUtil.encrypt and the code as given.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;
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

public final class VerifyCodeRequest extends StringRequest {
    public final String email;
    public final String code;

    public VerifyCodeRequest(Response.Listener<String> responseListener, Response.ErrorListener errorListener, String email, String code) {
        super(Method.POST, "https://sub.gameserver.example/VerifyCode.php", responseListener, errorListener);
        this.email = email;
        this.code = code;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("Email", CipherUtil.encrypt(email));
            params.put("Code", code);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
