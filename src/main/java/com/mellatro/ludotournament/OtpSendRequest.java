/*
 * Posts the host's email, a fixed app name and a fixed sender address to the OTP service. Its
 * response and error listeners share the same EmailOtpResponseListener host, which holds the
 * email, the button and the progress bar.
 */
package com.mellatro.ludotournament;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class OtpSendRequest extends StringRequest {
    public final EmailOtpResponseListener host;

    public OtpSendRequest(EmailOtpResponseListener host, OtpSendResponseListener responseListener, OtpSendErrorListener errorListener) {
        super(Request.Method.POST, "https://otp.service.example/OtpSend.php", responseListener, errorListener);
        this.host = host;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        // host.email is read when Volley builds the body, not at construction.
        data.put("Email", host.email);
        data.put("App_Name", "Ludo Income");
        data.put("From", "otp.sender@mail.example");

        return data;
    }
}
