/*
 * Reads the reply's "data" array and turns each element into a NotificationItem with Title,
 * Message and Date. Each item is appended to the activity's list, and the adapter is notified once
 * at the end.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.NotificationItem;

/**
 * Fills the news screen's list from NewsFeed.php, one row for each entry.
 */
public final class NewsFeedListener implements Response.Listener<String> {
    public final NewsActivity activity;

    public NewsFeedListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Rows are appended and never cleared, so a second response adds to the first.
                activity.newsList.add(new NotificationItem(jsonObject.getString("Title"), jsonObject.getString("Message"), jsonObject.getString("Date")));
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
