/*
 * Builds a three-tab screen of upcoming, result and ongoing match lists, each with its own
 * RecyclerView, raw ArrayList and adapter. onCreate binds the views, shows a loading sheet, wires
 * each list to its adapter and then queues three JSON array requests, each with a response
 * listener built on this activity. Clicking a tab recolours the three labels, moves the highlight
 * bar and shows only that tab's content layout. The fields are public, so any class holding the
 * activity, including the listeners given it here, can read and change the lists, adapters and
 * layouts.
 */
package com.mellatro.ludotournament;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import app.home.MatchAdapter;
import app.home.MatchFeedListener;
import app.home.MatchesResponseListener;
import app.home.OngoingMatchAdapter;
import app.home.ResultAdapter;
import app.home.SilentErrorListener;
import app.home.TournamentListListener;

public class LodoActivity extends AppCompatActivity {

    /**
     * Shown once in onCreate. No code in this class dismisses it, so it stays up until something
     * else dismisses it or the user cancels it, which setCancelable(true) allows.
     */
    public BottomSheetDialog loadingDialog;

    /**
     * The three error layouts are bound in onCreate but are never shown or hidden by this class.
     */
    public LinearLayout tab1Layout , tab2Layout , tab3Layout , tab1Highlight , tab2Highlight , tab3Highlight , upcomingLayout , resultLayout , ongoingLayout , errorLayout1 , errorLayout2 , errorLayout3;

    public TextView tab1Label , tab2Label ,tab3Label;

    public ImageView backButton;

    public RecyclerView upcomingRecycler , resultRecycler, ongoingRecycler;

    /**
     * Raw lists, each created once in onCreate before its adapter and passed to that adapter's
     * constructor.
     */
    public ArrayList upcomingList, resultList, ongoingList;

    public MatchAdapter upcomingAdapter;
    public ResultAdapter resultAdapter;
    public OngoingMatchAdapter ongoingAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodo);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        tab1Layout = findViewById(R.id.tab1);
        tab2Layout = findViewById(R.id.tab2);
        tab3Layout = findViewById(R.id.tab3);


        //Text
        tab1Label = findViewById(R.id.layoutp);
        tab2Label = findViewById(R.id.layoutr);
        tab3Label = findViewById(R.id.layouto);


        //Highlight Indicator
        tab1Highlight = findViewById(R.id.tab1clr);
        tab2Highlight = findViewById(R.id.tab2clr);
        tab3Highlight = findViewById(R.id.tab3clr);

        //Layout
        upcomingLayout = findViewById(R.id.freefire);
        resultLayout = findViewById(R.id.result);
        ongoingLayout = findViewById(R.id.ffongoing);

        //Error Layout
        errorLayout1 = findViewById(R.id.error1);
        errorLayout2 = findViewById(R.id.error2);
        errorLayout3 = findViewById(R.id.error3);


        //RecyclerView and back button
        upcomingRecycler = findViewById(R.id.upcomingre);
        resultRecycler = findViewById(R.id.resultre);
        ongoingRecycler = findViewById(R.id.ongoing);
        backButton = findViewById(R.id.backbtn);

        //Loading Alert Dailog
        View view = getLayoutInflater().inflate(R.layout.loadingbar, null);
        loadingDialog = new BottomSheetDialog(this);
        loadingDialog.setContentView(view);
        loadingDialog.show();
        loadingDialog.setCancelable(true);

        upcomingRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager upcomingLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        upcomingRecycler.setLayoutManager(upcomingLayoutManager);
        // The list is created before the adapter that receives it; the same three steps repeat
        // below for the result and ongoing lists.
        upcomingList = new ArrayList();
        upcomingAdapter = new MatchAdapter(this , upcomingList);
        upcomingRecycler.setAdapter(upcomingAdapter);

        resultRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager resultLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        resultRecycler.setLayoutManager(resultLayoutManager);
        resultList = new ArrayList();
        resultAdapter = new ResultAdapter(this , resultList);
        resultRecycler.setAdapter(resultAdapter);


        ongoingRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager ongoingLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        ongoingRecycler.setLayoutManager(ongoingLayoutManager);
        ongoingList = new ArrayList();
        ongoingAdapter = new OngoingMatchAdapter(this , ongoingList);
        ongoingRecycler.setAdapter(ongoingAdapter);

        //UpcomingRecyclerView
        JsonArrayRequest upcomingRequest = new JsonArrayRequest("https://api.example/LudoMatch.php", new MatchFeedListener(this) , new SilentErrorListener());
        RequestQueue upcomingQueue = RequestQueues.of(this);
        upcomingQueue.add(upcomingRequest);

        //OngoingRecyclerView
        JsonArrayRequest ongoingRequest = new JsonArrayRequest("https://api.example/LudoOngoing.php", new TournamentListListener(this) , new SilentErrorListener());
        RequestQueue ongoingQueue = RequestQueues.of(this);
        ongoingQueue.add(ongoingRequest);


       //Result RecyclerView
        JsonArrayRequest resultRequest = new JsonArrayRequest("https://api.example/LudoResult.php", new MatchesResponseListener(this) , new SilentErrorListener());
        RequestQueue resultQueue = RequestQueues.of(this);
        resultQueue.add(resultRequest);

        // Tab 1 shows upcomingLayout. Every tab handler sets all three labels, highlights and
        // layouts, so exactly one of each is active whatever was visible before.
        tab1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tab1Label.setTextColor(getResources().getColor(R.color.white));
                tab2Label.setTextColor(getResources().getColor(R.color.textviewUI));
                tab3Label.setTextColor(getResources().getColor(R.color.textviewUI));

                tab1Highlight.setVisibility(View.VISIBLE);
                tab2Highlight.setVisibility(View.GONE);
                tab3Highlight.setVisibility(View.GONE);

                upcomingLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.GONE);

            }
        });

        // Tab 3 shows ongoingLayout. The handlers are registered in the order 1, 3, 2, which has
        // no effect because each acts only on its own click.
        tab3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tab3Label.setTextColor(getResources().getColor(R.color.white));
                tab1Label.setTextColor(getResources().getColor(R.color.textviewUI));
                tab2Label.setTextColor(getResources().getColor(R.color.textviewUI));

                tab3Highlight.setVisibility(View.VISIBLE);
                tab1Highlight.setVisibility(View.GONE);
                tab2Highlight.setVisibility(View.GONE);

                ongoingLayout.setVisibility(View.VISIBLE);
                upcomingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);

            }
        });


        // Tab 2 shows resultLayout.
        tab2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tab2Label.setTextColor(getResources().getColor(R.color.white));
                tab1Label.setTextColor(getResources().getColor(R.color.textviewUI));
                tab3Label.setTextColor(getResources().getColor(R.color.textviewUI));

                tab2Highlight.setVisibility(View.VISIBLE);
                tab1Highlight.setVisibility(View.GONE);
                tab3Highlight.setVisibility(View.GONE);

                resultLayout.setVisibility(View.VISIBLE);
                upcomingLayout.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.GONE);

            }
        });



        // The back button opens HomeActivity and finishes this one, whereas the system back key in
        // onBackPressed only finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(LodoActivity.this, HomeActivity.class));
                finish();

            }
        });

    }


    /**
     * Acts only on request code 1000 with RESULT_OK. The returned Uri is opened through the
     * content resolver, and try-with-resources closes the stream when the block ends, including
     * when an IOException is printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {

                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                    BitmapFactory.decodeStream(inputStream);

                    // the picked image's address
                    String path = data.getData().toString();
                    Uri uri = Uri.parse(path);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Overriding skips the default handling and only finishes, so no HomeActivity is started on
     * this path.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
