/*
 * Decides at startup whether the app may continue or must show the update screen, based on the
 * version flag in MainActivity.version. When the flag is still empty, it posts a request, decrypts
 * Version and Apk_Link from each entry of the reply's data array, and then makes the same choice
 * the cached path makes. A flag of "1" shows mainLayout and starts HomeActivity when the AutoLogin
 * preference is true, otherwise LoginActivity. Any other flag shows updateLayout. The two paths
 * duplicate this choice, so a change to it must be made in both.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mellatro.ludotournament.HomeActivity;
import com.mellatro.ludotournament.LoginActivity;
import com.mellatro.ludotournament.MainActivity;
import com.mellatro.ludotournament.RequestQueues;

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
 * Chooses between the main layout and the update layout from the version flag kept in
 * activity.version, then moves on to Home or Login when the flag allows.
 */
public final class VersionCheckTask implements Runnable {
    public final MainActivity activity;

    public VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // An empty version means the flag has not been fetched yet. Any other value is reused
        // without a network call.
        if (this.activity.version.equals("")) {
            // Errors go to SilentErrorListener, so after a failed request version stays empty,
            // neither layout changes and nothing starts; the next run fetches again. Volley
            // delivers the reply on the main thread by default, which lets the listener touch
            // views directly.
            RequestQueues.of(this.activity).add(new StringRequest(Request.Method.POST, "https://api.game-server.example" + "/ShortcutDB.php", new Response.Listener<String>() {

                @Override
                public final void onResponse(String response) {
                    try {
                        // A reply without a data array throws JSONException, which is printed and
                        // leaves every field and layout unchanged.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        // Each entry overwrites version and downloadUrl and repeats the layout
                        // choice. With several entries the last one wins, and the next screen can
                        // be started more than once.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            try {
                                VersionCheckTask.this.activity.version = CipherUtil.decrypt(jsonObject.getString("Version"));
                                // If Version decrypts but Apk_Link fails, version is already
                                // updated while downloadUrl keeps its old value, and no toast is
                                // shown.
                                VersionCheckTask.this.activity.downloadUrl = CipherUtil.decrypt(jsonObject.getString("Apk_Link"));
                                Toast.makeText(VersionCheckTask.this.activity, "Welcome " + VersionCheckTask.this.activity.version, Toast.LENGTH_SHORT).show();
                            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException exception) {
                                exception.printStackTrace();
                            }
                            // Only "1" continues to Home or Login. Any other value shows the
                            // update layout, including the empty version left when decrypting
                            // Version throws.
                            if (VersionCheckTask.this.activity.version.equals("1")) {
                                VersionCheckTask.this.activity.mainLayout.setVisibility(View.VISIBLE);
                                VersionCheckTask.this.activity.updateLayout.setVisibility(View.GONE);
                                // A missing AutoLogin key reads as false, so a first launch goes
                                // to LoginActivity.
                                Boolean autoLogin = VersionCheckTask.this.activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("AutoLogin", false);
                                Intent nextScreen = null;
                                if (autoLogin) {
                                    nextScreen = new Intent(VersionCheckTask.this.activity, HomeActivity.class);
                                } else {
                                    nextScreen = new Intent(VersionCheckTask.this.activity, LoginActivity.class);
                                }
                                // This code does not finish the current activity, so it stays
                                // beneath the next screen.
                                VersionCheckTask.this.activity.startActivity(nextScreen);
                            } else {
                                VersionCheckTask.this.activity.updateLayout.setVisibility(View.VISIBLE);
                                VersionCheckTask.this.activity.mainLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException exception2) {
                        exception2.printStackTrace();
                    }
                }
            }, new SilentErrorListener()));
        } else if (this.activity.version.equals("1")) {
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.updateLayout.setVisibility(View.GONE);
            Boolean autoLogin = this.activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("AutoLogin", false);
            Intent nextScreen = null;
            if (autoLogin) {
                nextScreen = new Intent(this.activity, HomeActivity.class);
            } else {
                nextScreen = new Intent(this.activity, LoginActivity.class);
            }
            this.activity.startActivity(nextScreen);
        } else {
            // Any other non-empty flag, such as "0" or "2", keeps the user on updateLayout.
            this.activity.updateLayout.setVisibility(View.VISIBLE);
            this.activity.mainLayout.setVisibility(View.GONE);
        }
    }
}
