/*
 * POSTs the registration form. The generated referral code is passed in, and every other value is
 * read from the activity when Volley calls getParams, so RegisterClickListener must set those
 * fields before the request is queued.
 */
package com.mellatro.ludotournament;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class RegisterRequest extends StringRequest {
    public final RegisterClickListener clickListener;
    public final String referCode;

    public RegisterRequest(RegisterClickListener registerClickListener, RegisterResponseListener registerResponseListener, RegisterErrorListener registerErrorListener, String referCode) {
        super(Method.POST, "https://sub.gameserver.example/Register.php", registerResponseListener, registerErrorListener);
        this.clickListener = registerClickListener;
        this.referCode = referCode;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("Full_Name", clickListener.activity.encryptedFullName);
        params.put("Email", clickListener.activity.email);
        params.put("Refer_Code", referCode);
        // The typed code, which may be empty, is sent twice, under Refer_Code1 and under Joining.
        // Refer_Data and Match_Join are fixed at "0" and skip CipherUtil.
        params.put("Refer_Code1", clickListener.activity.referCodeInput.getText().toString());
        params.put("Joining", clickListener.activity.referCodeInput.getText().toString());
        params.put("Refer_Data", "0");
        params.put("Password", clickListener.activity.encryptedRegisterPassword);
        params.put("Wallet", clickListener.activity.wallet);
        params.put("Deposit", clickListener.activity.deposit);
        params.put("Match_Join", "0");
        params.put("Account", clickListener.activity.accountStatus);
        params.put("Device", clickListener.activity.deviceId);
        return params;
    }
}
