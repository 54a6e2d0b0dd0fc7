/*
 * Dismisses the exit bottom sheet it holds; ExitClickListener attaches it to the sheet's cancel
 * button, the way to close that non-cancelable sheet without leaving the app.
 */
package com.mellatro.ludotournament;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExitSheetDismissListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public ExitSheetDismissListener(BottomSheetDialog bsheet) {
        this.sheet = bsheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
