/*
 * Volley error handler for both the confirm step's account read and the join post; it reaches the
 * context and views through the DepositResponseListener's ConfirmClickListener.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A join that could not be sent: shows the error and brings the confirm button back.
 */
public final class InsertDepositErrorListener implements Response.ErrorListener {
    public final JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback;

    public InsertDepositErrorListener(JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(callback.clickListener.parent.host.context, error.toString(), Toast.LENGTH_SHORT).show();
        // Hiding the spinner and showing the button again lets the player tap confirm once more.
        callback.clickListener.progress.setVisibility(View.GONE);
        callback.clickListener.button.setVisibility(View.VISIBLE);
    }
}
