/*
 * On any Volley failure of the login request, it only closes the loading sheet. No message is
 * shown and the form keeps its text.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public LoginErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        dialog.dismiss();
    }
}
