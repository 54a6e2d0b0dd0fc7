/*
 * Shows any Volley error's message as a short toast over the home activity.
 */
package app.home;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mellatro.ludotournament.HomeActivity;

public final class ToastErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public ToastErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // String.valueOf turns a null message into the text "null", so the toast always receives a
        // non-null string.
        String errorMessage = String.valueOf(error.getMessage());
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
