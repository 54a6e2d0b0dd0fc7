/*
 * Resets the deposit form once its summary is closed; the fields reached through outer belong to
 * the form behind the sheet, so they can still be cleared after dismiss.
 */
package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Button handler on the deposit summary: closes the sheet, then empties the sender number and
 * amount fields reached through listener.outer.
 */
public final class BkashDepositRequestResetClickListener implements View.OnClickListener {
    public final DepositClickListener.BkashResponseListener listener;
    public final BottomSheetDialog sheet;

    public BkashDepositRequestResetClickListener(DepositClickListener.BkashResponseListener listener, BottomSheetDialog sheet) {
        this.listener = listener;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {

        sheet.dismiss();
        // Clearing both fields leaves the form empty for the next deposit request.
        listener.outer.senderNumberInput.setText("");
        listener.outer.amountInput.setText("");

    }
}
