/*
 * Parses the reply to the data fetch and writes the winning amount into the home activity's
 * winText. An exactly empty data array shows 0.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.HomeDataListener;

public final class WinningResponseListener implements Response.Listener<String> {
    public final HomeDataListener host;

    public WinningResponseListener(HomeDataListener host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        // Compares the raw string, so an empty array written with any spacing takes the parsing
        // path instead.
        if (response.equals("{\"data\":[]}")) {
            host.activity.winText.setText("0");
        } else {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray jsonArray = jsonObj.getJSONArray("data");

                // Each entry overwrites the text, so the last one wins; with entries "5" and "12",
                // "12" is shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String winning = object.getString("Winning");
                    host.activity.winText.setText(winning);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
