/*
 * Builds the history screen, binds a vertical list to historyItems through HistoryAdapter, reads
 * the saved login email and queues one HistoryRequest on the shared queue. The request and its
 * response listener are both handed this activity. The activity exposes the email, the two
 * layouts, the item list and the adapter as public fields.
 */
package com.mellatro.ludotournament;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import app.home.HistoryAdapter;
import app.home.HistoryItem;
import app.home.HistoryRequest;
import app.home.HistoryResponseListener;
import app.home.SilentErrorListener;

/**
 * The wallet history: posts History.php with the logged-in user's email and lists each record,
 * or shows the empty layout when there is none.
 */
public class HistoryActivity extends AppCompatActivity {

    public String email = "";
    public LinearLayout contentLayout, emptyLayout;
    /**
     * The adapter is given this same list object, so items added here show up once the adapter is
     * notified.
     */
    public ArrayList<HistoryItem> historyItems = new ArrayList<>();
    public HistoryAdapter historyAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        contentLayout = findViewById(R.id.contentLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        RecyclerView recyclerView = findViewById(R.id.historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        historyAdapter = new HistoryAdapter(historyItems);
        recyclerView.setAdapter(historyAdapter);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        // Read before the request is built and queued. A missing Login entry leaves the literal
        // "No Data" as the email.
        email = preferences.getString("Email", "No Data");
        // Errors go to SilentErrorListener; this screen sets no other error handling of its own.
        RequestQueues.of(HistoryActivity.this).add(new HistoryRequest(HistoryActivity.this, new HistoryResponseListener(HistoryActivity.this), new SilentErrorListener()));
    }
}
