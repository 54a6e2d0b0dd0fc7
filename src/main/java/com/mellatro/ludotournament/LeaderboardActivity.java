/*
 * Shows the leaderboard: onCreate binds a vertical RecyclerView to a LeaderboardAdapter over
 * leaderboardItems, then queues a JSON array request whose LeaderboardResponseListener receives
 * this activity, and the back button finishes the screen.
 */
package com.mellatro.ludotournament;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import app.home.LeaderboardAdapter;
import app.home.LeaderboardResponseListener;
import app.home.SilentErrorListener;

public class LeaderboardActivity extends AppCompatActivity{
    public RecyclerView leaderboardView;
    public ArrayList leaderboardItems;
    public LeaderboardAdapter leaderboardAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        leaderboardView = findViewById(R.id.recyclerview1);
        leaderboardView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        leaderboardView.setLayoutManager(layoutManager);
        // The list and adapter are public and set up before the request is queued, so the response
        // listener handed this activity finds them ready.
        leaderboardItems = new ArrayList();
        leaderboardAdapter = new LeaderboardAdapter(leaderboardItems);
        leaderboardView.setAdapter(leaderboardAdapter);

        RequestQueue requestQueue = RequestQueues.of(this);
        // Given only a URL and listeners, JsonArrayRequest sends a GET with no body.
        JsonArrayRequest leaderboardRequest = new JsonArrayRequest("https://backend.example/leaderboard.php",new LeaderboardResponseListener(this),new SilentErrorListener());
        requestQueue.add(leaderboardRequest);

        findViewById(R.id.backbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to whichever screen started this one, such as HomeActivity.
                finish();
            }
        });
    }
}
