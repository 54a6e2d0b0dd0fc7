/*
 * POST request asking whether the player is already in a match; its form fields come from the
 * JoinMatchHandler that built it.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class JoinSheetPlayerDataRequest extends StringRequest {
    public final JoinMatchHandler handler;

    public JoinSheetPlayerDataRequest(JoinMatchHandler handler, JoinResponseListener listener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://server.example/playerget.php", listener, errorListener);
        this.handler = handler;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Email", handler.email);
        params.put("Table", handler.table);
        return params;
    }


}
