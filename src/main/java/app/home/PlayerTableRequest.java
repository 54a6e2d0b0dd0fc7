/*
 * POSTs an email and a table name to the player lookup endpoint. JoinStatusResponseListener turns
 * the reply into the row's image state.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PlayerTableRequest extends StringRequest {
    public final String email;
    public final String table;

    /**
     * Both form values are fixed here and sent unchanged when Volley calls getParams.
     */
    public PlayerTableRequest(JoinStatusResponseListener listener, SilentErrorListener errorListener, String email, String table) {
        super(Request.Method.POST, "https://server.example/playerget.php", listener, errorListener);
        this.email = email;
        this.table = table;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Email", email);
        params.put("Table", table);
        return params;
    }
}
