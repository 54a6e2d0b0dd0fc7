/*
 * Starts the home screen load by POSTing the activity's email to the home-data endpoint.
 * HomeDataListener parses the reply.
 */
package app.home;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mellatro.ludotournament.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public final class HomeDataRequest extends StringRequest {
    public final HomeActivity activity;

    public HomeDataRequest(HomeActivity activity, HomeDataListener listener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://server.example/HomeData.php", listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        // activity.email is read when Volley builds the body, so it must be set before the request
        // is sent, not merely before it is constructed.
        hashMap.put("Email", activity.email);
        return hashMap;
    }

}
