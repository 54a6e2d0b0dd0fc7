/*
 * Fills a result sheet from the ResultShow response. Each "data" entry becomes a PlayerResult
 * appended to the shared list; the adapter is then notified, the list shown and the progress
 * circle hidden. Any JSON error hides the circle and shows "Result not available" instead.
 */
package app.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultListener implements Response.Listener<String> {
    public final ArrayList results;
    public final PlayerResultAdapter adapter;
    public final RecyclerView resultList;
    public final ProgressBar progress;

    public ResultListener(ArrayList results, PlayerResultAdapter adapter, RecyclerView resultList, ProgressBar progress) {
        this.results = results;
        this.adapter = adapter;
        this.resultList = resultList;
        this.progress = progress;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int flag = 0;

            // Visibility changes inside the loop, so it happens only once a row has parsed; an
            // empty array is handled after the loop.
            for (int i = 0; i < dataArray.length(); i++) {
                if (i < dataArray.length()) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    String id = dataObject.getString("ID");
                    String name = dataObject.getString("Name1");
                    // A missing "ID", "Name1" or "Total_BDT" key throws and ends the loop, leaving
                    // the earlier rows in the list and on screen.
                    String bdt = dataObject.getString("Total_BDT");
                    PlayerResult item = new PlayerResult();
                    item.playerId = id;
                    item.playerName = name;
                    item.bdtAmount = bdt;
                    results.add(item);
                    adapter.notifyDataSetChanged();
                    resultList.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
            // An empty result list still hides the progress indicator
            if (flag == dataArray.length()) {
                progress.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object or lacks "data" also lands here, so the circle
            // never stays spinning after a malformed response.
            e.printStackTrace();
            progress.setVisibility(View.GONE);
            Toast.makeText(progress.getContext(), "Result not available", Toast.LENGTH_SHORT).show();
        }
    }
}
