/*
 * POSTs the address typed in the reset sheet's first step so the server can check it. The reply
 * goes to EmailOtpResponseListener or EmailOtpErrorListener.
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

public final class EmailOtpRequest extends StringRequest {

    public final SubmitEmailClickListener submitListener;
    public final String email;

    public EmailOtpRequest(SubmitEmailClickListener submitEmailClickListener, EmailOtpResponseListener emailOtpResponseListener, EmailOtpErrorListener emailOtpErrorListener, String email) {
        super(Method.POST, "https://sub.gameserver.example/EmailOtpSend.php", emailOtpResponseListener, emailOtpErrorListener);
        this.submitListener = submitEmailClickListener;
        this.email = email;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // Volley calls getParams when it builds the POST body, so the email is passed through
            // CipherUtil.encrypt at send time. If encrypt throws one of the listed exceptions, the
            // trace is printed and the map comes back with no Email entry.
            params.put("Email", CipherUtil.encrypt(email));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
