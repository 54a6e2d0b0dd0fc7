/*
 * Parses the version reply into MainActivity.version and downloadUrl, decrypting both and showing
 * a welcome toast for each entry. It makes the same field updates as the fetch inside
 * VersionCheckTask. Once a non-empty version is stored here, a later VersionCheckTask run skips
 * its request.
 */
package app.home;

import android.widget.Toast;

import com.android.volley.Response;
import com.mellatro.ludotournament.MainActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.CipherUtil;

/**
 * Fills activity.version and downloadUrl from the response without changing any layout.
 */
public final class VersionResponseListener implements Response.Listener<String> {
    public final MainActivity activity;

    public VersionResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            // Entries are applied in order, so with two entries the second one's values remain.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                try {
                    // A decrypt failure skips only the rest of that entry. If Apk_Link fails,
                    // version is new while downloadUrl keeps its earlier value.
                    this.activity.version = CipherUtil.decrypt(jsonObject.getString("Version"));
                    this.activity.downloadUrl = CipherUtil.decrypt(jsonObject.getString("Apk_Link"));
                    Toast.makeText(this.activity, "Welcome " + this.activity.version, Toast.LENGTH_SHORT).show();
                } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (JSONException exception2) {
            exception2.printStackTrace();
        }
    }
}
