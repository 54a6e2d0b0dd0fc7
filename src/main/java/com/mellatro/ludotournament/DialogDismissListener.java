/*
 * Click listener that dismisses the dialog it was built with; HomeActivity attaches it to the
 * message dialog's cancel button.
 */
package com.mellatro.ludotournament;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
