/*
 * Builds a Volley POST to the block endpoint that carries a user's email and the encrypted word
 * "Block" as form fields. HomeDataListener queues it when the decrypted winning balance is below
 * zero, and BlockResponseListener handles the reply.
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

public final class BlockRequest extends StringRequest {

    /**
     * HomeDataListener passes the "Email" value as received in the home-data reply, not the
     * decrypted text shown on screen, and it is sent unchanged.
     */
    public final String email;

    public BlockRequest(BlockResponseListener   listener, SilentErrorListener errorListener, String email) {
        super(Request.Method.POST, "https://server.example/block.php", listener, errorListener);
        this.email = email;
    }

    /**
     * Volley calls this while building the request body. If CipherUtil.encrypt throws, the trace
     * is printed and the map still goes out holding only Email, with no Account field.
     */
    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("Email", email);
            params.put("Account", CipherUtil.encrypt("Block"));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return params;
    }


}
