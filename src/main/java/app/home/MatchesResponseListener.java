/*
 * Turns the matches reply, a JSON array, into ResultMatch entries that are appended to the
 * activity's result list. The adapter is notified after each entry, and an empty array swaps the
 * recycler for the error layout.
 */
package app.home;

import android.view.View;

import com.android.volley.Response;
import com.mellatro.ludotournament.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchesResponseListener implements Response.Listener {
    public final LodoActivity ludoActivity;

    public MatchesResponseListener(LodoActivity activity) {
        this.ludoActivity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray; any other type throws ClassCastException.
        JSONArray array = (JSONArray) response;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String matchName = jsonObject.getString("Match_Name");
                String matchTime = jsonObject.getString("Time");
                String totalPrize = jsonObject.getString("Prize_Pool");
                String entryFee = jsonObject.getString("Entry_Fee");
                String matchType = jsonObject.getString("Type");
                String matchMap = jsonObject.getString("Map");
                // Every key, including Watch, is required. A missing key skips only that entry,
                // because the try block sits inside the loop.
                String watchVideo = jsonObject.getString("Watch");

                ResultMatch match = new ResultMatch();
                match.matchName = matchName;
                match.time = matchTime;
                match.prizePool = totalPrize;
                match.entryFee = entryFee;
                match.type = matchType;
                match.map = matchMap;
                match.watch = watchVideo;
                ludoActivity.resultList.add(match);
                // Entries are appended to whatever resultList already holds.
                ludoActivity.resultAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs once, only when the response holds no matches
        for (int i = 0; i == array.length(); i++) {
            ludoActivity.resultRecycler.setVisibility(View.GONE);
            ludoActivity.errorLayout2.setVisibility(View.VISIBLE);
        }
    }
}
