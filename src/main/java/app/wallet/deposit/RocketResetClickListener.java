/*
 * Closes the receipt bottom sheet from a successful withdrawal request, then blanks the number and
 * amount fields of the WithdrawClickListener found through the RocketResponseListener's owner
 * reference, so the form can take a new request.
 */
package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.wallet.deposit.WithdrawClickListener.RocketResponseListener;

public final class RocketResetClickListener implements View.OnClickListener {
    public final RocketResponseListener listener;
    public final BottomSheetDialog dialog;

    public RocketResetClickListener(RocketResponseListener listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        listener.owner.numberField.setText("");
        listener.owner.amountField.setText("");
    }
}
