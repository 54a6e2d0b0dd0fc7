/*
 * Posts the email, match name and table for one match row to the joining-data endpoint. The reply
 * goes to JoiningDataListener.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class JoiningDataRequest extends StringRequest {
    public final String email;
    public final MatchAdapter.MatchViewHolder holder;
    public final String table;

    public JoiningDataRequest(JoiningDataListener listener, SilentErrorListener errorListener, String email, MatchAdapter.MatchViewHolder holder, String table) {
        super(Request.Method.POST, "https://api.backend.example/JoiningData.php",listener,errorListener);
        this.email = email;
        this.holder = holder;
        this.table = table;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Email", email);
        // The match name is read from the holder's view when getParams runs, not when the request
        // is constructed.
        params.put("Match_Name", holder.matchName.getText().toString());
        params.put("Table", table);
        return params;
    }


}
