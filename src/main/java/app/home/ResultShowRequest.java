/*
 * Posts a single "Table" form field to the ResultShow endpoint and passes the raw reply text to
 * ResultListener. The table name is fixed at construction, and errors go to SilentErrorListener.
 */
package app.home;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ResultShowRequest extends StringRequest {
    public final String table;

    public ResultShowRequest(ResultListener listener, SilentErrorListener errorListener, String table) {
        super(Method.POST, "https://api.gamehost.example/ResultShow.php", listener, errorListener);
        this.table = table;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();

        parameters.put("Table", table);

        return parameters;
    }

}
