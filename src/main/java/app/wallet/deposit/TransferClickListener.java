/*
 * Starts a balance transfer on click. It checks the entered amount against the shown balance,
 * prepares the date, a random code and the encrypted amount, shows a progress dialog and queues a
 * TransferRequest. A TransferResponseListener made here carries those values, handles both success
 * and failure and dismisses the dialog. The encrypted amount is passed through the static
 * SessionHolder.transferAmount, which TransferRequest reads, so it must be set before the request
 * is queued.
 */
package app.wallet.deposit;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellatro.ludotournament.RequestQueues;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class TransferClickListener implements View.OnClickListener {
    public final EditText amountField;
    public final TextView balanceView;
    public final Context context;

    @Override
    public final void onClick(View view) {
        // An empty field does nothing; non-numeric text in either view makes Integer.parseInt
        // throw NumberFormatException.
        if (TextUtils.isEmpty(amountField.getText().toString())) {
            return;
        }
        int amount = Integer.parseInt(amountField.getText().toString());
        int balance = Integer.parseInt(balanceView.getText().toString());
        // Amounts below 10 or above the balance are ignored without a message; with a balance of
        // 50, 5 and 60 are rejected and anything from 10 to 50 is accepted.
        if (amount >= 10 && amount <= balance) {
            Calendar calendar = Calendar.getInstance();
            String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(calendar.getTime());
            char[] chars = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase() + "1234567890").toCharArray();
            StringBuilder builder = new StringBuilder();
            // Ten characters drawn from 62 letters and digits make up the transfer code that
            // DepositRequest later sends as "Number".
            for (int i = 0; i < 10; i++) {
                builder.append(chars[new Random().nextInt(chars.length)]);
            }
            String code = builder.toString();
            try {
                SessionHolder.transferAmount = CipherUtil.encryptAmount(String.valueOf(amount));
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                // If encryption fails, SessionHolder.transferAmount keeps whatever it held before
                // and the request is still queued.
                e.printStackTrace();
            }
            // "No Data" is sent as the email when no login email is stored.
            String email = this.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
            ProgressDialog progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            TransferResponseListener listener = new TransferResponseListener(this, progressDialog, date, code, amount, email);
            RequestQueues.of(this.context).add(new TransferRequest(listener, listener, email));
        }
    }

    public TransferClickListener(EditText amountField, TextView balanceView, Context context) {
        this.amountField = amountField;
        this.balanceView = balanceView;
        this.context = context;
    }
}
