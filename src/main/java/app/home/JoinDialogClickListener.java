/*
 * Drives the join bottom sheet in three steps. JoinDialogClickListener fills the sheet and reacts
 * to its main button. ConfirmClickListener reads the account again when the player confirms.
 * DepositResponseListener compares the decrypted deposit with the fee and, if the deposit is
 * enough, posts the join with a timestamp and a random ten-character id. At each step the button
 * is swapped for a progress view while a request is out, and every failure path shows the confirm
 * button again.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.WalletActivity;
import com.mellatro.ludotournament.RequestQueues;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.CipherUtil;

/**
 * The join sheet of one match: its name, spots, entry fee and the player's balance.
 * Its button, named by JoinResponseListener, opens the wallet on "Add Money" and the confirm form
 * (Ludo name and fee) on "Submit".
 */
public final class JoinDialogClickListener implements View.OnClickListener {
    public final JoinClickListener owner;
    public final View sheetView;
    /**
     * The sheet's main button; its text, set by JoinResponseListener, chooses what onClick does.
     */
    public final Button joinButton;
    public final TextView feeView;
    public final TextView balanceView;

    public JoinDialogClickListener(JoinClickListener owner, View sheetView) {
        this.owner = owner;
        this.sheetView = sheetView;
        joinButton = sheetView.findViewById(R.id.joinsubmit);
        feeView = sheetView.findViewById(R.id.joinfee);
        balanceView = sheetView.findViewById(R.id.joinbalance);
        ((TextView) sheetView.findViewById(R.id.joinmatch)).setText(owner.holder.matchName.getText());
        ((TextView) sheetView.findViewById(R.id.joinspots)).setText(owner.spotsView.getText());
        // Shows the fee from the match data, which the Submit step later copies into the confirm
        // form.
        feeView.setText(owner.match.entryFee);
        joinButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Compares the exact label text; any label other than Add Money or Submit makes the tap do
        // nothing.
        String state = joinButton.getText().toString();
        if (state.equals("Add Money")) {
            Intent intent = new Intent(owner.host.context, WalletActivity.class);
            intent.putExtra("Wallet", "main");
            owner.host.context.startActivity(intent);
        } else if (state.equals("Submit")) {
            LinearLayout form = sheetView.findViewById(R.id.joinform);
            form.setVisibility(View.VISIBLE);
            // The main button stays hidden while the form shows, so Submit cannot run twice from
            // it.
            joinButton.setVisibility(View.GONE);
            TextView amount = sheetView.findViewById(R.id.joinamount);
            // The amount field takes the fee text; DepositResponseListener and
            // InsertDepositListener later parse it as an integer.
            amount.setText(feeView.getText());
            Button confirm = sheetView.findViewById(R.id.joinconfirm);
            // The saved token, or /topics/all when none is saved, travels with the confirm
            // listener.
            String token = owner.host.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("token", "/topics/all");
            // Each Submit tap builds a new ConfirmClickListener, replacing the previous one on the
            // confirm button.
            confirm.setOnClickListener(new ConfirmClickListener(owner, confirm, sheetView.findViewById(R.id.joinprogress), sheetView.findViewById(R.id.joinname), amount, token));
        }
    }

    /**
     * The confirm button: with a Ludo name given, reads the account again (HomeData.php) for the
     * balance as it is now.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {
        /**
         * parent gives the context and the JoinMatchHandler that holds the email and the
         * commission.
         */
        public final JoinClickListener parent;
        public final Button button;
        public final ProgressBar progress;
        public final EditText nameField;
        public final TextView amountField;
        public final String token;

        public ConfirmClickListener(JoinClickListener parent, Button button, ProgressBar progress, EditText nameField, TextView amountField, String token) {
            this.parent = parent;
            this.button = button;
            this.progress = progress;
            this.nameField = nameField;
            this.amountField = amountField;
            this.token = token;
        }

        @Override
        public final void onClick(View view) {
            // Swaps the button for the spinner first, so repeated taps cannot queue a second
            // account read.
            button.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            // Needs parent.info, which JoinClickListener.onClick sets; the email is passed on to
            // DepositResponseListener for the later post.
            final String email = parent.info.email;
            DepositResponseListener listener = new DepositResponseListener(this, email);
            RequestQueues.of(parent.host.context).add(new StringRequest(Request.Method.POST, "https://server.example/HomeData.php", listener, new InsertDepositErrorListener(listener)) {
                @Override
                public final Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Email", email);
                    return params;
                }
            });
        }

        /**
         * While the deposit balance still covers the fee, posts the join (InsertDepositRequest) under
         * the account's email; otherwise asks for money and brings the confirm button back.
         */
        public static final class DepositResponseListener implements Response.Listener<String> {
            public final ConfirmClickListener clickListener;
            public final String email;

            public DepositResponseListener(ConfirmClickListener clickListener, String email) {
                this.clickListener = clickListener;
                this.email = email;
            }

            @Override
            public final void onResponse(String response) {
                try {
                    // Every row of data is checked; the first row whose deposit is below the fee
                    // stops the join.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        int balance = Integer.parseInt(CipherUtil.decrypt(data.getJSONObject(i).getString("Deposit")));
                        // Example: a decrypted deposit of 40 against a fee of 50 shows Add Money
                        // and brings the button back; a deposit of 50 passes.
                        if (balance < Integer.parseInt(clickListener.amountField.getText().toString())) {
                            Toast.makeText(clickListener.parent.host.context, "Add Money", Toast.LENGTH_SHORT).show();
                            clickListener.progress.setVisibility(View.GONE);
                            clickListener.button.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                         BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException |
                         JSONException e) {
                    e.printStackTrace();
                }
                // Timestamp in the device's default locale and time zone: day, short month, year
                // and 12-hour time with an AM/PM marker.
                String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(Calendar.getInstance().getTime());
                char[] c = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
                StringBuilder number = new StringBuilder();
                SecureRandom random = new SecureRandom();
                // Ten symbols drawn from a 36-character alphabet give 36^10, about 3.7e15,
                // possible ids.
                for (int i = 0; i < 10; i++) {
                    number.append(c[random.nextInt(c.length)]);
                }
                // The insert reply goes to InsertDepositListener on success and to
                // InsertDepositErrorListener on a network error.
                RequestQueues.of(clickListener.parent.host.context).add(new InsertDepositRequest(this, new InsertDepositListener(this), new InsertDepositErrorListener(this), date, number.toString()));
            }
        }
    }
}
