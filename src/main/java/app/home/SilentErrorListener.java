/*
 * Volley error listener that drops every request failure without any action.
 */
package app.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError err) {
    }
}
