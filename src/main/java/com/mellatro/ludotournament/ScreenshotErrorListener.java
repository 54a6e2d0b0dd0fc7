/*
 * On a Volley error, shows the error's toString text in a toast using the held sheet's context,
 * then dismisses the sheet. The context is therefore used while the sheet is still showing.
 */
package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ScreenshotErrorListener implements Response.ErrorListener {

    public final BottomSheetDialog dialog;

    public ScreenshotErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(dialog.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
