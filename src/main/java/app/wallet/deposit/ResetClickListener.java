package app.wallet.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ResetClickListener implements View.OnClickListener {
    public final ResetClickTarget listener;
    public final BottomSheetDialog dialog;

    public ResetClickListener(ResetClickTarget listener2, BottomSheetDialog bottomSheet) {
        listener = listener2;
        dialog = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        listener.owner.numberField.setText("");
        listener.owner.amountField.setText("");
    }
}
