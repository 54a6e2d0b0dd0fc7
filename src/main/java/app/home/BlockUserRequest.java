/*
 * Sends the same block POST as BlockRequest, with the same two fields and the same exception
 * handling. The email comes from a JoinMatchHandler and the reply goes to an
 * ExitOnResponseListener.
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

import com.mellatro.ludotournament.ExitOnResponseListener;

import crypto.CipherUtil;

public final class BlockUserRequest extends StringRequest {

    /**
     * Only the handler's email is used. It is read when Volley calls getParams, so the value
     * current at send time is sent, not the one at construction.
     */
    public final JoinMatchHandler handler;

    public BlockUserRequest(JoinMatchHandler handler, ExitOnResponseListener blockUserResponseListener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://server.example/block.php", blockUserResponseListener, errorListener);
        this.handler = handler;
    }

    /**
     * If CipherUtil.encrypt throws, the trace is printed and the returned map holds only Email, so
     * the POST still goes out without Account.
     */
    @Override
    public final Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        try {
            params.put("Email", handler.email);
            params.put("Account", CipherUtil.encrypt("Block"));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
