/*
 * Clears the form after a successful withdrawal request: it dismisses the receipt bottom sheet,
 * then empties the number and amount inputs of the WithdrawClickListener reached through the
 * NagadResponseListener's owner reference.
 */
package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.wallet.deposit.WithdrawClickListener.NagadResponseListener;

public final class NagadResetClickListener implements View.OnClickListener {
    public final NagadResponseListener listener;
    public final BottomSheetDialog dialog;

    public NagadResetClickListener(NagadResponseListener listener, BottomSheetDialog dialog) {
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
