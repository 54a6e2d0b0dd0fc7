/*
 * Same reset as the other request summaries, but reached through a RocketResponseListener; the
 * fields behind outer belong to the form behind the sheet.
 */
package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Button handler on the Rocket deposit summary: closes the sheet, then empties the enclosing
 * form's sender number and amount fields.
 */
public final class RocketDepositRequestResetClickListener implements View.OnClickListener {
    public final DepositClickListener.RocketResponseListener listener;
    public final BottomSheetDialog sheet;

    public RocketDepositRequestResetClickListener(DepositClickListener.RocketResponseListener listener, BottomSheetDialog sheet) {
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
