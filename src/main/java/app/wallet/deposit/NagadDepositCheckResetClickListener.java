/*
 * Closes the check sheet and empties the DepositSubmitListener's number and amount fields, leaving
 * the form ready for the next entry.
 */
package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NagadDepositCheckResetClickListener implements View.OnClickListener {
    public final DepositSubmitListener owner;
    public final BottomSheetDialog dialog;

    public NagadDepositCheckResetClickListener(DepositSubmitListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The sheet is dismissed first; the fields belong to the form behind it and can still be
        // cleared.
        owner.numberField.setText("");
        owner.amountField.setText("");
    }
}
