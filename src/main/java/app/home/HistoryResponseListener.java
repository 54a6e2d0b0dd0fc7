/*
 * Parses the history endpoint's JSON reply into HistoryItem objects and appends them to the
 * activity's list, refreshing its adapter. A reply with no entries swaps the content layout for
 * the empty layout instead.
 */
package app.home;

import android.view.View;

import com.android.volley.Response;
import com.mellatro.ludotournament.HistoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryResponseListener implements Response.Listener {
    public final HistoryActivity activity;

    public HistoryResponseListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String resp = (String) response;
        // Only this exact text counts as empty. An empty array with different spacing takes the
        // parsing path, adds nothing and leaves the content layout visible.
        if(resp.equals("{\"data\":[]}")){
            activity.contentLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(resp);
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // The loop variable reuses jsonObject; the outer object is no longer needed
                    // once data has been extracted.
                    jsonObject = array.getJSONObject(i);

                    String date = jsonObject.getString("Date");
                    String trxid = jsonObject.getString("Number");
                    String amount = jsonObject.getString("Amount");
                    String method = jsonObject.getString("Method");
                    String state = jsonObject.getString("State");

                    HistoryItem item = new HistoryItem();
                    item.trxId = trxid;
                    item.date = date;
                    item.amount = amount;
                    item.method = method;
                    item.state = state;
                    // Items are appended to whatever the list already holds, and the adapter is
                    // notified after each one.
                    activity.historyItems.add(item);
                    activity.historyAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
