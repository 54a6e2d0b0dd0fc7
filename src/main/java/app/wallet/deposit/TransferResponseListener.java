/*
 * Finishes a transfer started by TransferClickListener and holds the values captured at click
 * time. It dismisses the progress dialog on every outcome. On a "yes" reply it clears the input
 * and queues a DepositRequest that reuses those values. Any other reply, or a network error, only
 * shows a retry message.
 */
package app.wallet.deposit;

import android.app.ProgressDialog;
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
        // Only the exact body "yes" counts as success; any other text, including extra whitespace,
        // is treated as failure.
        if (str.equals("yes")) {
            dialog.dismiss();
            owner.amountField.setText("");
            // The success toast appears right after queuing, before the deposit record's own reply
            // arrives.
            RequestQueues.of(owner.context).add(new DepositRequest(this, new ToastResponseListener(this), new SilentErrorListener()));
            Toast.makeText(owner.context, "Balance transfer successfully", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            Toast.makeText(owner.context, "Please try again", Toast.LENGTH_SHORT).show();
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
