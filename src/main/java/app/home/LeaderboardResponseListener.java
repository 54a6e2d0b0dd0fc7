/*
 * Turns a leaderboard JSON array into LeaderboardEntry items appended to the activity's list,
 * notifying its adapter after each one.
 */
package app.home;

import com.android.volley.Response;
import com.mellatro.ludotournament.LeaderboardActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderboardResponseListener implements Response.Listener<JSONArray> {
    public final LeaderboardActivity activity;

    public LeaderboardResponseListener(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONArray response) {
        // Rows are always appended and never replace earlier ones, so a second response adds its
        // rows after the first response's rows.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);

                String name = jsonObject.getString("Name");
                String winning = jsonObject.getString("Winning");

                LeaderboardEntry item = new LeaderboardEntry();
                item.name = name;
                item.winning = winning;

                activity.leaderboardItems.add(item);
                activity.leaderboardAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
