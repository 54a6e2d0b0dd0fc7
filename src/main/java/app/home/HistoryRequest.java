/*
 * Posts the logged-in user's email to the history endpoint. The activity stores the email
 * encrypted, and it is decrypted only when Volley asks for the form parameters. The response goes
 * to the listener passed in, and errors go to the silent listener.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mellatro.ludotournament.HistoryActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class HistoryRequest extends StringRequest {
    public final HistoryActivity activity;

    public HistoryRequest(HistoryActivity activity,HistoryResponseListener responseListener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://api.backend.example/History.php",responseListener,errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // If decrypt throws any of the listed exceptions, the trace is printed and the map is
            // returned without Email. The request is still sent with an empty body.
            params.put("Email", CipherUtil.decrypt(activity.email));
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }catch (InvalidKeyException e) {
            e.printStackTrace();
        }catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }


}
