/*
 * Applies the login screen's server settings. For each entry in data it decrypts and stores the
 * admin link, decrypts the register flag to enable or disable the sign-up button, and attaches the
 * contact click listener. Decryption and JSON failures are printed only.
 */
package app.home;

import com.android.volley.Response;
import com.mellatro.ludotournament.LoginActivity;
import com.mellatro.ludotournament.R;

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

public final class LoginResponseListener implements Response.Listener {
    public final LoginActivity activity;

    public LoginResponseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResponse(Object decodedMsg) {
        String response = (String) decodedMsg;
        try {
            String status;
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("data");
            // Every entry overwrites the link and the button state, so with several entries the
            // last one decides.
            for (int i = 0; i < array.length(); i++) {

                activity.adminLink = CipherUtil.decrypt(array.getJSONObject(i).getString("Admin_Link"));
                // The admin link is decrypted before the flag, so if the flag fails to decrypt,
                // the new link is already stored and the loop stops.
                status = CipherUtil.decrypt(array.getJSONObject(i).getString("Register"));
                // "OF" switches account creation off
                if (status.equals("OF")) {
                    activity.registerButton.setClickable(false);
                    activity.registerButton.setText("Account Create OFF");
                } else {
                    activity.registerButton.setText("Sign Up");
                    // Any value other than "OF" re-enables sign-up.
                    activity.registerButton.setClickable(true);
                }
                // A new listener replaces the previous one on every entry, and each reads the link
                // from the activity only when clicked.
                activity.findViewById(R.id.contact).setOnClickListener(new ContactClickListener(this));

            }
        }
        catch (InvalidAlgorithmParameterException |InvalidKeyException |NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException |IllegalBlockSizeException |NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
