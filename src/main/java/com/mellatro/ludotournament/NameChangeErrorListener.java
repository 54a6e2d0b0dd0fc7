/*
 * On any Volley error, dismisses the loading sheet from NameChangeClickListener and shows a short
 * "Same Error" toast using the sheet's context.
 */
package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NameChangeErrorListener implements Response.ErrorListener {

    public final BottomSheetDialog dialog;

    public NameChangeErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        dialog.dismiss();
        Toast.makeText(dialog.getContext() , "Same Error" , Toast.LENGTH_SHORT).show();
    }
}
