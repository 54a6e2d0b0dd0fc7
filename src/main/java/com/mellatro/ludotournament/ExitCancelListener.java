/*
 * Click listener that dismisses the bottom sheet it holds; HomeActivity's back-press handler uses
 * it for the exit sheet's cancel button, since that sheet is not cancelable.
 */
package com.mellatro.ludotournament;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExitCancelListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public ExitCancelListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
