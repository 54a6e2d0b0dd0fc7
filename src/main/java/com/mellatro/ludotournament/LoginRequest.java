/*
 * POSTs the login credentials. The click listener is stored only to reach the activity, whose
 * encrypted email and password become the Email and Password fields when Volley calls getParams.
 */
package com.mellatro.ludotournament;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends StringRequest {
    public final LoginClickListener clickListener;

    public LoginRequest(LoginClickListener loginClickListener, LoginResponseListener loginResponseListener, LoginErrorListener loginErrorListener) {
        super(Method.POST, "https://sub.gameserver.example/login.php", loginResponseListener, loginErrorListener);
        this.clickListener = loginClickListener;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("Email", clickListener.activity.encryptedLoginEmail);
        params.put("Password", clickListener.activity.encryptedLoginPassword);
        return params;
    }
}
