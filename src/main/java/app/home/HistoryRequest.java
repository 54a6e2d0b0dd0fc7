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

    public HistoryRequest(HistoryActivity activity,HistoryResponseListener response, SilentErrorListener listener) {
        super(Request.Method.POST, "https://api.backend.example/History.php",response,listener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("Email", CipherUtil.decrypt(activity.email));
        } catch (NoSuchPaddingException e5) {
            e5.printStackTrace();
        }catch (NoSuchAlgorithmException e5) {
            e5.printStackTrace();
        }catch (InvalidAlgorithmParameterException e5) {
            e5.printStackTrace();
        }catch (InvalidKeyException e5) {
            e5.printStackTrace();
        }catch (IllegalBlockSizeException e5) {
            e5.printStackTrace();
        }catch (BadPaddingException e5) {
            e5.printStackTrace();
        }
        return params;
    }


}
