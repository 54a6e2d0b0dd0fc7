/*
 * Parses the wallet settings reply, decrypting the withdraw flag, three mobile payment numbers and
 * several video and link values into fields of WalletActivity. It then shows the three numbers in
 * their text views and enables or disables the withdraw button from the flag. Entries of the data
 * array are applied in order, so with several entries a later one overwrites an earlier one.
 */
package app.home;

import com.android.volley.Response;
import com.mellatro.ludotournament.WalletActivity;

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

public final class WalletResponseListener implements Response.Listener<String> {
    public final WalletActivity activity;

    public WalletResponseListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // A reply with bad JSON or without a data array throws before any field changes.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // All decrypts and UI updates share one catch. The first failure stops everything
                // after it, while fields already set keep their new values.
                // withdrawFlag holds the decrypted Withdraw flag. The value "OF" disables withdrawing.
                this.activity.withdrawFlag = CipherUtil.decrypt(jsonObject.getString("Withdraw"));
                // All the values are decoded before any label is set, so a failure in the video or
                // link values below leaves the labels showing their old text.
                this.activity.mobileBkash = CipherUtil.decrypt(jsonObject.getString("Bkash"));
                this.activity.mobileNagad = CipherUtil.decrypt(jsonObject.getString("Nagad"));
                this.activity.mobileRocket = CipherUtil.decrypt(jsonObject.getString("Rocket"));
                this.activity.addMoneyVideo = CipherUtil.decrypt(jsonObject.getString("Add_Money"));
                this.activity.adminLink = CipherUtil.decrypt(jsonObject.getString("Admin_Link"));
                this.activity.matchJoinVideo = CipherUtil.decrypt(jsonObject.getString("Match_Join_Video"));
                this.activity.ludoMatchVideo = CipherUtil.decrypt(jsonObject.getString("Ludo_Match"));
                this.activity.dtextBkash.setText(this.activity.mobileBkash);
                this.activity.dtextNagad.setText(this.activity.mobileNagad);
                this.activity.dtextRocket.setText(this.activity.mobileRocket);
                // Only the exact value "OF" disables the button. Any other value, including a
                // different case, enables it again, so a later reply can turn withdrawing back on.
                if (this.activity.withdrawFlag.equals("OF")) {
                    this.activity.withdrawbtn.setClickable(false);
                    this.activity.withdrawbtn.setText("Withraw OFF");
                } else {
                    this.activity.withdrawbtn.setClickable(true);
                    this.activity.withdrawbtn.setText("Withdraw");
                }
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | JSONException exception) {
            exception.printStackTrace();
        }
    }
}
