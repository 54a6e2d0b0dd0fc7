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
import com.mellatro.ludotournament.OpenSecondUrlClickListener;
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
    public final HomeActivity activity;

    public HomeDataListener(HomeActivity   activity) {
        this.activity = activity;
    }



    @Override
    public final void onResponse(String s) {

        JSONObject jsonObject;

        try {

            // parse the home data response
            jsonObject = new JSONObject(s);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            int length = jsonArray.length();
            for (int j = 0; j < length; j++) {

                JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                String fullName = jsonObject1.getString("Full_Name");
                String email = jsonObject1.getString("Email");
                String wallet_balance = jsonObject1.getString("Wallet");
                String matchWin = jsonObject1.getString("Match_Win");
                String depositBalance = jsonObject1.getString("Deposit");
                String matchCross = jsonObject1.getString("Match_Join");
                // collect the refer code
                activity.referCode = jsonObject1.getString("Refer_Code");
                jsonObject1.getString("Refer_Data");

                TextView textView, textView1, textView2, textView3, textView4, textView5;
                textView = activity.findViewById(R.id.wningbalance);
                textView1 = activity.findViewById(R.id.depositbalance);
                textView2 = activity.findViewById(R.id.allb);
                textView3 = activity.findViewById(R.id.name);
                textView4 = activity.findViewById(R.id.email);
                textView5 = activity.findViewById(R.id.matchwin);

                textView.setText(CipherUtil.decrypt(wallet_balance));
                textView1.setText(CipherUtil.decrypt(depositBalance));

                textView3.setText(CipherUtil.decrypt(fullName));
                textView4.setText(CipherUtil.decrypt(email));
                textView5.setText(matchWin);

                activity.fullName = textView3.getText().toString();

                // a negative balance blocks the account
                if (Integer.parseInt(textView.getText().toString()) < 0) {
                    RequestQueues.of(activity).add(new BlockRequest(new BlockResponseListener(this), new SilentErrorListener(), email));
                } else if (Integer.parseInt(textView1.getText().toString()) < 0) {
                    RequestQueues.of(activity).add(new DepositBlockRequest(new DepositBlockResponseListener(this), new SilentErrorListener(), email));
                }
                int i1 = Integer.parseInt(textView.getText().toString());
                int i2 = Integer.parseInt(textView1.getText().toString());
                final int total = i1 + i2;

                textView2.setText(String.valueOf(total));

                activity.matchJoinView.setText(matchCross);
                activity.matchId = CipherUtil.decrypt(jsonObject1.getString("Account"));
                if (!activity.matchId.equals("Active")) {
                    if (activity.matchId.equals("Block")) {
                        View view = activity.getLayoutInflater().inflate(R.layout.accountbanned, null);
                        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                        sheetDialog.setContentView(view);
                        sheetDialog.show();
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
                                web.setData(Uri.parse(activity.helpText));
                                activity.startActivity(web);
                            }
                        });

                    }
                }
                final String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

                String device = jsonObject1.getString("Device");

                // no device stored yet: ask to bind this one; another device: warn
                if (device.equals("")) {
                    View view = activity.getLayoutInflater().inflate(R.layout.secure, null);
                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    dialog.setContentView(view);
                    dialog.show();
                    dialog.setCancelable(false);
                    view.findViewById(R.id.contact).setOnClickListener(new DeviceConfirmClickListener(this, dialog,deviceId));
                } else {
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
                                web.setData(Uri.parse(activity.helpText));
                                activity.startActivity(web);
                            }
                        });
                    }
                }

                // collect the downloadable apk link
                activity.downloadLink = CipherUtil.decrypt(jsonObject1.getString("Apk_Link"));
                // collect the Help page Url
                activity.helpText = CipherUtil.decrypt(jsonObject1.getString("Admin_Link"));
                // collect the Add_Money page Url
                activity.walletBalance = CipherUtil.decrypt(jsonObject1.getString("Add_Money"));
                CipherUtil.decrypt(jsonObject1.getString("Refer_Commission"));
                activity.userCountry = CipherUtil.decrypt(jsonObject1.getString("Room_ID"));
                activity.userPhone = CipherUtil.decrypt(jsonObject1.getString("Match_Join_Video"));
                activity.userName = CipherUtil.decrypt(jsonObject1.getString("Ludo_Match"));
                activity.chatUrl = jsonObject1.getString("Telegram");
                activity.supportLink = jsonObject1.getString("Youtube");

                SharedPreferences.Editor editor = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                editor.putString("link", activity.supportLink);
                editor.putBoolean("AutoLogin", true);
                editor.apply();

                activity.findViewById(R.id.devo).setOnClickListener(new TutorialClickListener(this));
                activity.findViewById(R.id.telegram).setOnClickListener(new OpenUrlClickListener(this));
                activity.findViewById(R.id.youtube).setOnClickListener(new OpenSecondUrlClickListener(this));
                RequestQueues.of(activity).add(new FetchDataRequest(this, new WinningResponseListener(this), new NoOpErrorListener()));
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException |
                 JSONException e) {
            e.printStackTrace();
        }

    }
}
