/*
 * Posts a block request carrying the wallet activity's email and the encrypted word "Block" in the
 * Account field. Because the response listener is an ExitOnResponseListener, any server reply ends
 * the process, and errors are ignored.
 */
package com.mellatro.ludotournament;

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

public final class BlockAccountRequest extends StringRequest {
    public final WalletState host;

    public BlockAccountRequest(WalletState host, ExitOnResponseListener responseListener, IgnoreErrorListener errorListener) {
        super(Request.Method.POST, "https://api.service.example/block.php", responseListener, errorListener);
        this.host = host;
    }

    @Override
    public Map<String, String> getParams() {
        // If encrypt throws, the trace is printed and the map is still returned, so only Email is
        // sent.
        HashMap<String, String> data = new HashMap<>();
        try {
            data.put("Email", host.walletActivity.Email);
            data.put("Account", CipherUtil.encrypt("Block"));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return data;
    }
}
