/*
 * Shows the deposit call's reply text as a short toast, using the context of the click listener
 * that started the transfer.
 */
package app.wallet.deposit;

import android.widget.Toast;

import com.android.volley.Response;

public final class ToastResponseListener implements Response.Listener {
    public final TransferResponseListener transferListener;

    @Override
    public final void onResponse(Object obj) {
        // StringRequest delivers a String body, so the cast holds.
        String res = (String) obj;
        Toast.makeText(transferListener.owner.context, res, Toast.LENGTH_SHORT).show();
    }

    public ToastResponseListener(TransferResponseListener transferListener) {
        this.transferListener = transferListener;
    }
}
