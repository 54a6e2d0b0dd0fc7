/*
 * Posts an email and table to the player endpoint and passes the reply to JoinStatusListener.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PlayerDataRequest extends StringRequest {
    public final JoiningDataListener requestData;

    public PlayerDataRequest(JoiningDataListener requestData, JoinStatusListener listener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://api.backend.example/playerget.php",listener,errorListener);
        this.requestData = requestData;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Both values come from the JoiningDataListener that queued this request, so they match
        // that row's joining-data request.
        params.put("Email", requestData.email);
        params.put("Table", requestData.table);
        return params;
    }


}
