/*
 * Volley error callback for the Bkash deposit request: it closes the loading sheet it was built
 * with and shows a retry toast, so a network failure never leaves that non-cancelable sheet open.
 */
package app.wallet.deposit;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BkashErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public BkashErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), "Please try again", Toast.LENGTH_SHORT).show();
    }
}
