/*
 * Volley POST request that reports a refer commission by sending two form fields: the wallet
 * amount, encrypted with CipherUtil, and the joining player's refer code. Success goes to a
 * JoinSuccessListener and failures go to a SilentErrorListener, which ignores them.
 */
package app.home;

import com.android.volley.Request;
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

/**
 * POST that sends an encrypted wallet amount together with the refer code of the joining player.
 */
public final class ReferCommissionRequest extends StringRequest {
    public final ReferCommissionOwner owner;
    public final int wallet;

    public ReferCommissionRequest(ReferCommissionOwner owner, JoinSuccessListener listener, SilentErrorListener errorListener, int amount) {
        super(Request.Method.POST, "https://api.game-server.example" + "/ReferCommision.php", listener, errorListener);
        this.owner = owner;
        this.wallet = amount;
    }

    @Override
    public final Map<String, String> getParams() {
        // Volley calls getParams when it builds the POST body, so encryption happens then and not
        // at construction.
        HashMap<String, String> params = new HashMap<>();
        try {
            // Both puts share one try. If encrypting throws, Refer_Code is skipped too and an
            // empty map is sent. An amount of 50 is sent as the encrypted text of "50".
            params.put("Wallet", CipherUtil.encrypt(String.valueOf(wallet)));
            params.put("Refer_Code", owner.confirm.parent.info.referCode);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException exception) {
            exception.printStackTrace();
        }
        return params;
    }
}
