/*
 * Parses a JSON array of ongoing matches into OngoingMatch items, appending each to the activity's
 * ongoingList and notifying ongoingAdapter once per row. An empty array hides ongoingRecycler and
 * shows errorLayout3. Unlike the upcoming feed, no dialog is dismissed and no delayed task is
 * posted.
 */
package app.home;

import android.view.View;

import com.android.volley.Response;
import com.mellatro.ludotournament.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TournamentListListener implements Response.Listener {
    public final LodoActivity activity;

    public TournamentListListener(LodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a JSONArray. Any other type throws ClassCastException before any
        // row is added.
        JSONArray jsonData = (JSONArray) response;
        int i = 0;
        while (true) {
            if (i < jsonData.length()) {
                // Only six keys are read. If any of them is missing, JSONException skips that
                // element and the loop continues.
                try {
                    JSONObject jsonObject = jsonData.getJSONObject(i);
                    String matchName = jsonObject.getString("Match_Name");
                    String time = jsonObject.getString("Time");
                    String prize = jsonObject.getString("Prize_Pool");
                    String fee = jsonObject.getString("Entry_Fee");
                    String type = jsonObject.getString("Type");
                    String map = jsonObject.getString("Map");
                    OngoingMatch match = new OngoingMatch();
                    match.matchName = matchName;
                    match.time = time;
                    match.prizePool = prize;
                    match.entryFee = fee;
                    match.type = type;
                    match.map = map;
                    activity.ongoingList.add(match);
                    activity.ongoingAdapter.notifyDataSetChanged();
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                i++;
            } else {
                // Only a truly empty array shows the error layout. If all 3 entries fail to parse,
                // the list stays empty but the recycler remains visible.
                if (jsonData.length() == 0) {
                    activity.ongoingRecycler.setVisibility(View.GONE);
                    activity.errorLayout3.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
