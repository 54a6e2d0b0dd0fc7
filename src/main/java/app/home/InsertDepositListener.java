/*
 * Handles the server's text reply to the join post; on success it sends the referral commission,
 * computed from the entered fee, in a second request.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.mellatro.ludotournament.RequestQueues;

/**
 * The reply to a join: "done" goes on with the refer commission (a share of the fee, in percent)
 * and JoinSuccessListener; any other reply is shown and the confirm button comes back.
 */
public final class InsertDepositListener implements Response.Listener<String> {
    public final JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback;

    public InsertDepositListener(JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        JoinDialogClickListener.ConfirmClickListener confirm = callback.clickListener;
        // Only the exact text done counts as success; anything else, even done with extra
        // whitespace, is shown as a toast.
        if (response.equals("done")) {
            // Integer math truncates: fee 50 with commission 10 gives 500 / 100 = 5, and fee 15
            // gives 150 / 100 = 1. A non-numeric fee or commission throws NumberFormatException.
            int amount = Integer.parseInt(confirm.amountField.getText().toString()) * Integer.parseInt(confirm.parent.info.commission) / 100;
            RequestQueues.of(confirm.parent.host.context).add(new ReferCommissionRequest(new ReferCommissionOwner(confirm), new JoinSuccessListener(callback), new SilentErrorListener(), amount));
        } else {
            Toast.makeText(confirm.parent.host.context, response, Toast.LENGTH_SHORT).show();
            confirm.progress.setVisibility(View.GONE);
            confirm.button.setVisibility(View.VISIBLE);
        }
    }
}
