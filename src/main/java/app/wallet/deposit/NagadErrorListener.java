package app.wallet.deposit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NagadErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Network errors are ignored.
    }
}
