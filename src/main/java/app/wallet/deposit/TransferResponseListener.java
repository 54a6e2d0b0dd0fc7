package app.wallet.deposit;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mellatro.ludotournament.RequestQueues;

import app.home.SilentErrorListener;

public final class TransferResponseListener implements Response.Listener, Response.ErrorListener {
    public final TransferClickListener owner;
    public final ProgressDialog dialog;
    public final String date;
    public final String randomCode;
    public final int amount;
    public final String email;

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        boolean equals = str.equals("yes");
        final ProgressDialog progressDialog = this.dialog;
        TransferClickListener clickListener = this.owner;
        if (equals) {
            progressDialog.dismiss();
            clickListener.amountField.setText("");
            Context context = clickListener.context;
            RequestQueues.of(context).add(new DepositRequest(this, new ToastResponseListener(this), new SilentErrorListener()));
            Toast.makeText(clickListener.context, "Balance transfer successfully", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.dismiss();
            Toast.makeText(clickListener.context, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(owner.context, "Please try again", Toast.LENGTH_SHORT).show();
    }

    public TransferResponseListener(TransferClickListener owner, ProgressDialog dialog, String date, String randomCode, int amount, String email) {
        this.owner = owner;
        this.dialog = dialog;
        this.date = date;
        this.randomCode = randomCode;
        this.amount = amount;
        this.email = email;
    }
}
