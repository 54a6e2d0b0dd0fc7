/*
 * Parses the home-data JSON reply and fills HomeActivity with balances, name, email, links and
 * account state. Along the way it queues a block request for a negative balance, shows a banned
 * sheet for blocked accounts, and checks the stored device against this device's ANDROID_ID. It
 * then saves AutoLogin, wires the home buttons, and finally queues FetchDataRequest with
 * WinningResponseListener. The click and response listeners it creates all reach the activity
 * through this object's activity field.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.FetchDataRequest;
import com.mellatro.ludotournament.HomeActivity;
import com.mellatro.ludotournament.NoOpErrorListener;
import com.mellatro.ludotournament.OpenYoutubeClickListener;
import com.mellatro.ludotournament.OpenUrlClickListener;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.WinningResponseListener;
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

public final class HomeDataListener implements Response.Listener<String> {
    /**
     * Shared by every listener built here. They read and write the activity's public fields
     * through it at click or reply time.
     */
    public final HomeActivity activity;

    public HomeDataListener(HomeActivity   activity) {
        this.activity = activity;
    }



    /**
     * A JSON or decryption exception ends the whole parse. Fields and views set before the failing
     * step keep their values, and every later step and entry is skipped. A NumberFormatException
     * from parseInt is not in the catch list and leaves this method.
     */
    @Override
    public final void onResponse(String response) {

        JSONObject jsonObject;

        try {

            // parse the home data response
            jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            int length = jsonArray.length();
            // Each entry of "data" runs the whole body, so with several entries the last one's
            // values remain on screen and in the activity fields.
            for (int j = 0; j < length; j++) {

                JSONObject userData = jsonArray.getJSONObject(j);

                String fullName = userData.getString("Full_Name");
                // Kept in its received, undecrypted form. The block requests send this value,
                // while the view below shows the decrypted text.
                String email = userData.getString("Email");
                String wallet_balance = userData.getString("Wallet");
                String matchWin = userData.getString("Match_Win");
                String depositBalance = userData.getString("Deposit");
                String matchJoin = userData.getString("Match_Join");
                // collect the refer code
                activity.referCode = userData.getString("Refer_Code");
                userData.getString("Refer_Data");

                TextView winningBalanceText, depositBalanceText, totalBalanceText, nameText, emailText, matchWinText;
                winningBalanceText = activity.findViewById(R.id.wningbalance);
                depositBalanceText = activity.findViewById(R.id.depositbalance);
                totalBalanceText = activity.findViewById(R.id.allb);
                nameText = activity.findViewById(R.id.name);
                emailText = activity.findViewById(R.id.email);
                matchWinText = activity.findViewById(R.id.matchwin);

                // Balances arrive encrypted. After decryption they must be whole-number text,
                // because the checks below parse the displayed strings with Integer.parseInt.
                winningBalanceText.setText(CipherUtil.decrypt(wallet_balance));
                depositBalanceText.setText(CipherUtil.decrypt(depositBalance));

                nameText.setText(CipherUtil.decrypt(fullName));
                emailText.setText(CipherUtil.decrypt(email));
                matchWinText.setText(matchWin);

                // Read back from the view, so it holds the decrypted name.
                activity.fullName = nameText.getText().toString();

                // a negative balance blocks the account
                if (Integer.parseInt(winningBalanceText.getText().toString()) < 0) {
                    // At most one block request is queued per entry: the deposit check runs only
                    // when the winning balance is not negative. The parse carries on while the
                    // request is in flight.
                    RequestQueues.of(activity).add(new BlockRequest(new BlockResponseListener(this), new SilentErrorListener(), email));
                } else if (Integer.parseInt(depositBalanceText.getText().toString()) < 0) {
                    RequestQueues.of(activity).add(new DepositBlockRequest(new DepositBlockResponseListener(this), new SilentErrorListener(), email));
                }
                // Example: winning "150" and deposit "-20" queue the deposit block request above
                // and still show a total of 130.
                int winningAmount = Integer.parseInt(winningBalanceText.getText().toString());
                int depositAmount = Integer.parseInt(depositBalanceText.getText().toString());
                final int total = winningAmount + depositAmount;

                totalBalanceText.setText(String.valueOf(total));

                activity.matchJoinView.setText(matchJoin);
                // Only "Block" shows a sheet. Any state other than "Active" or "Block" shows
                // nothing.
                activity.accountState = CipherUtil.decrypt(userData.getString("Account"));
                if (!activity.accountState.equals("Active")) {
                    if (activity.accountState.equals("Block")) {
                        View view = activity.getLayoutInflater().inflate(R.layout.accountbanned, null);
                        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                        sheetDialog.setContentView(view);
                        sheetDialog.show();
                        // The sheet cannot be dismissed by back or an outside touch, so the user
                        // leaves only through cancel, which ends the process, or through contact.
                        sheetDialog.setCancelable(false);
                        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        });
                        view.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent web = new Intent(Intent.ACTION_VIEW);
                                // helpLink is read on click, so it holds whatever value was set
                                // later in this parse or by a later entry, not the value at sheet
                                // creation.
                                web.setData(Uri.parse(activity.helpLink));
                                activity.startActivity(web);
                            }
                        });

                    }
                }
                // Compared with the server's Device value below. When that value is empty, this id
                // is handed to the confirm listener to be posted.
                final String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

                String device = userData.getString("Device");

                // no device stored yet: ask to bind this one; another device: warn
                if (device.equals("")) {
                    // Empty means no device is recorded. The confirm button sends deviceId, and
                    // the sheet closes only on a "yes" reply.
                    View view = activity.getLayoutInflater().inflate(R.layout.secure, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    dialog.setContentView(view);
                    dialog.show();
                    dialog.setCancelable(false);
                    view.findViewById(R.id.contact).setOnClickListener(new DeviceConfirmClickListener(this, dialog,deviceId));
                } else {
                    // A different id shows a locked sheet whose only action opens the help link. A
                    // matching id shows nothing.
                    if (!device.equals(deviceId)) {
                        View view = activity.getLayoutInflater().inflate(R.layout.wrong, null);
                        BottomSheetDialog dialog = new BottomSheetDialog(activity);
                        dialog.setContentView(view);
                        dialog.show();
                        dialog.setCancelable(false);
                        view.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent web = new Intent(Intent.ACTION_VIEW);
                                web.setData(Uri.parse(activity.helpLink));
                                activity.startActivity(web);
                            }
                        });
                    }
                }

                // collect the downloadable apk link
                activity.downloadLink = CipherUtil.decrypt(userData.getString("Apk_Link"));
                // collect the Help page Url
                activity.helpLink = CipherUtil.decrypt(userData.getString("Admin_Link"));
                // collect the Add_Money page Url
                activity.addMoneyLink = CipherUtil.decrypt(userData.getString("Add_Money"));
                CipherUtil.decrypt(userData.getString("Refer_Commission"));
                // These decrypted links feed the tutorial sheet's listeners, which read them from
                // the activity when clicked.
                activity.roomIdVideoLink = CipherUtil.decrypt(userData.getString("Room_ID"));
                activity.matchJoinVideoLink = CipherUtil.decrypt(userData.getString("Match_Join_Video"));
                activity.ludoMatchLink = CipherUtil.decrypt(userData.getString("Ludo_Match"));
                // These two values are stored as received, without decryption.
                activity.chatUrl = userData.getString("Telegram");
                activity.youtubeLink = userData.getString("Youtube");

                // The youtubeLink value is saved under "link", and AutoLogin is set to true, only
                // when the parse reaches this point without an exception.
                SharedPreferences.Editor editor = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                editor.putString("link", activity.youtubeLink);
                editor.putBoolean("AutoLogin", true);
                editor.apply();

                // The listeners hold this object rather than copies of the links, so they see
                // field values as they stand at click time.
                activity.findViewById(R.id.devo).setOnClickListener(new TutorialClickListener(this));
                activity.findViewById(R.id.telegram).setOnClickListener(new OpenUrlClickListener(this));
                activity.findViewById(R.id.youtube).setOnClickListener(new OpenYoutubeClickListener(this));
                // Queued once per entry, so a reply with several entries queues several fetches.
                RequestQueues.of(activity).add(new FetchDataRequest(this, new WinningResponseListener(this), new NoOpErrorListener()));
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException |
                 JSONException e) {
            e.printStackTrace();
        }

    }
}
