/*
 * Parses a JSON array of upcoming matches into MatchDetails items, appending each to the
 * activity's upcomingList and refreshing upcomingAdapter. Each parsed row also schedules a
 * MatchFeedDelayTask on a Handler 2.5 seconds later. When the array is empty, the upcoming list is
 * hidden, errorLayout1 is shown and the loading dialog is dismissed.
 */
package app.home;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;
import com.mellatro.ludotournament.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON array of upcoming matches into MatchDetails rows. Expects the response to be a
 * JSONArray.
 */
public final class MatchFeedListener implements Response.Listener {
    public final LodoActivity activity;

    public MatchFeedListener(LodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // A response of any other type throws ClassCastException here, before any row is added.
        JSONArray jsonData = (JSONArray) response;
        int i = 0;
        while (true) {
            if (i < jsonData.length()) {
                // A missing key or a non-object element throws JSONException, which skips only
                // that element while the loop goes on with the next index.
                try {
                    JSONObject jsonObject = jsonData.getJSONObject(i);
                    String matchName = jsonObject.getString("Match_Name");
                    String time = jsonObject.getString("Time");
                    String prize = jsonObject.getString("Prize_Pool");
                    String fee = jsonObject.getString("Entry_Fee");
                    String type = jsonObject.getString("Type");
                    String map = jsonObject.getString("Map");
                    String playerNeed = jsonObject.getString("Player_Need");
                    String playerJoin = jsonObject.getString("Player_Join");
                    String roomId = jsonObject.getString("RomID");
                    jsonObject.getString("Status");
                    MatchDetails item = new MatchDetails();
                    item.matchName = matchName;
                    item.time = time;
                    item.prizePool = prize;
                    item.entryFee = fee;
                    item.type = type;
                    item.map = map;
                    item.playerNeed = playerNeed;
                    item.playerJoin = playerJoin;
                    item.romId = roomId;
                    // Items are appended rather than replacing earlier ones, so a second response
                    // adds its rows after the first. The adapter is notified once per row.
                    activity.upcomingList.add(item);
                    activity.upcomingAdapter.notifyDataSetChanged();
                    // One delayed task is posted per parsed row, so an array of 3 valid entries
                    // posts 3 tasks. new Handler() binds to the calling thread's looper.
                    new Handler().postDelayed(new MatchFeedDelayTask(this), 2500);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                i++;
            } else {
                // Only an empty array dismisses the dialog here. If every entry fails to parse,
                // the array is not empty and nothing changes.
                if (jsonData.length() == 0) {
                    activity.upcomingRecycler.setVisibility(View.GONE);
                    activity.errorLayout1.setVisibility(View.VISIBLE);
                    activity.loadingDialog.dismiss();
                }
                return;
            }
        }
    }
}
