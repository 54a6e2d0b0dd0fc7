/*
 * Sends a POST with no form fields to the count endpoint and passes the raw reply text to
 * CountResponseListener; errors go to SilentErrorListener.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class CountRequest extends StringRequest {
    public CountRequest(CountResponseListener listener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://api.gamehost.example/count.php", listener, errorListener);
    }
}
