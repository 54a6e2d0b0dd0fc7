/*
 * Posts the home activity's email. The reply goes to WinningResponseListener, which fills in the
 * win count, and failures go to NoOpErrorListener.
 */
package com.mellatro.ludotournament;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.home.HomeDataListener;

public final class FetchDataRequest extends StringRequest {
    public final HomeDataListener host;

    public FetchDataRequest(HomeDataListener host, WinningResponseListener listener, NoOpErrorListener errorListener) {
        super(Request.Method.POST, "https://api.service.example/LData.php", listener, errorListener);
        this.host = host;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        // The email is read when Volley builds the body, so it holds the value current at send
        // time.
        data.put("Email", host.activity.email);

        return data;
    }
}
