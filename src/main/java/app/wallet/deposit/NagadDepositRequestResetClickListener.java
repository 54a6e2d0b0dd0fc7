/*
 * Same reset as the other request summaries, but reached through a NagadResponseListener; the
 * fields behind outer belong to the form behind the sheet.
 */
package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Button handler on the Nagad deposit summary: closes the sheet, then empties the enclosing form's
 * sender number and amount fields.
 */
public final class NagadDepositRequestResetClickListener implements View.OnClickListener {
    public final DepositClickListener.NagadResponseListener listener;
    public final BottomSheetDialog sheet;

    public NagadDepositRequestResetClickListener(DepositClickListener.NagadResponseListener listener, BottomSheetDialog sheet) {
        this.listener = listener;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {

        // The sheet closes first; clearing the fields does not need it to be showing.
        sheet.dismiss();
        listener.outer.senderNumberInput.setText("");
        listener.outer.amountInput.setText("");

    }
}
