package app.wallet.deposit;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.home.SilentErrorListener;
import crypto.CipherUtil;
import com.mellatro.ludotournament.RequestQueues;

public final class TransferClickListener implements View.OnClickListener {
    public final EditText amountField;
    public final TextView balanceView;
    public final TextView bonusView;
    public final Context context;

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(amountField.getText().toString())) {
            return;
        }
        int amount = Integer.parseInt(amountField.getText().toString());
        int balance = Integer.parseInt(balanceView.getText().toString());
        if (amount >= 10 && amount <= balance) {
            Calendar instance = Calendar.getInstance();
            String date = new SimpleDateFormat("d MMM, yyyy, KK:mm:ss aa").format(instance.getTime());
            char[] chars = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase() + "1234567890").toCharArray();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                builder.append(chars[new Random().nextInt(chars.length)]);
            }
            String code = builder.toString();
            try {
                SessionHolder.netAmount = CipherUtil.encryptAmount(String.valueOf(Integer.parseInt(balanceView.getText().toString()) - Integer.parseInt(amountField.getText().toString())));
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            try {
                SessionHolder.comAmount = CipherUtil.encryptAmount(String.valueOf(Integer.parseInt(bonusView.getText().toString()) + Integer.parseInt(amountField.getText().toString())));
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            String email = this.context.getSharedPreferences("Login", 0).getString("Email", "No Data");
            ProgressDialog progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            RequestQueues.of(this.context).add(new TransferRequest(new TransferResponseListener(this, progressDialog, date, code, amount, email), new SilentErrorListener(), email));
        }
    }

    public TransferClickListener(EditText amountField, TextView balanceView, TextView bonusView, Context context) {
        this.amountField = amountField;
        this.balanceView = balanceView;
        this.bonusView = bonusView;
        this.context = context;
    }
}
