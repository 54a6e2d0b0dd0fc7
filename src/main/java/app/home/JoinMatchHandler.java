/*
 * Handles the account reply for the join sheet. For each row of data it decrypts the commission
 * and the deposit and shows the deposit. It then either blocks the account when the balance is
 * negative or posts a JoinSheetPlayerDataRequest, whose reply goes to a JoinResponseListener built
 * from the match counts, the balance and the fee. referCode and commission stay here for the
 * confirm step.
 */
package app.home;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.mellatro.ludotournament.ExitOnResponseListener;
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
 * Reads the player's account for the join sheet: shows the deposit balance, keeps the
 * refer code and commission, then asks playerget.php whether the player is in the match already.
 */
public final class JoinMatchHandler implements Response.Listener<String> {
    public final JoinDialogClickListener sheet;
    public final String email;
    public final String table;
    public String referCode;
    /**
     * Decrypted percentage string; InsertDepositListener parses it to compute the referral amount.
     */
    public String commission;

    public JoinMatchHandler(JoinDialogClickListener sheet, String email, String table) {
        this.sheet = sheet;
        this.email = email;
        this.table = table;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            // The fields are overwritten on each row, so with several rows the last row's values
            // remain, and each row sends its own follow-up request.
            for (int i = 0; i < data.length(); i++) {
                JSONObject account = data.getJSONObject(i);
                referCode = account.getString("Refer_Code");
                commission = CipherUtil.decrypt(account.getString("Refer_Commission"));
                String balance = CipherUtil.decrypt(account.getString("Deposit"));
                // The balance is shown before the negative check, so a blocked account still sees
                // its value.
                sheet.balanceView.setText(balance);

                RequestQueue queue = RequestQueues.of(sheet.owner.host.context);
                // a negative balance blocks the account, as on the Home and Wallet screens
                if (Integer.parseInt(balance) < 0) {
                    queue.add(new BlockUserRequest(this, new ExitOnResponseListener(), new SilentErrorListener()));
                    // Returning here skips the membership check for the blocked account.
                    return;
                }
                // Like JoinStatusListener, JoinResponseListener takes the needed count first, then
                // the joined count.
                int need = Integer.parseInt(sheet.owner.holder.needed.getText().toString());
                int joined = Integer.parseInt(sheet.owner.holder.joined.getText().toString());
                JoinResponseListener listener = new JoinResponseListener(this, need, joined, balance, sheet.feeView.getText().toString());
                queue.add(new JoinSheetPlayerDataRequest(this, listener, new SilentErrorListener()));
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException |
                 JSONException e) {
            e.printStackTrace();
        }
    }
}
