/*
 * Shows the news screen: a RecyclerView over newsList, then one POST to the news feed on the
 * shared queue. Its NewsFeedListener appends the rows and refreshes the adapter.
 */
package com.mellatro.ludotournament;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import app.home.NotificationAdapter;
import app.home.SilentErrorListener;

/**
 * News screen, opened from the home screen's bottom bar. It lists the same news feed as the home
 * screen, in the same order.
 */
public class NewsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ArrayList newsList;
    public NotificationAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        recyclerView = findViewById(R.id.newslist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        // Reversed layout shows newsList back to front, so the entry the feed sends last is drawn
        // first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        newsList = new ArrayList();
        // The adapter is handed newsList, the same list object that NewsFeedListener appends to
        // before notifying it.
        adapter = new NotificationAdapter(newsList);
        recyclerView.setAdapter(adapter);

        // The request carries no parameters, so the POST goes out with no body.
        StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/NewsFeed.php", new NewsFeedListener(this), new SilentErrorListener());
        RequestQueues.of(this).add(request);
    }
}
