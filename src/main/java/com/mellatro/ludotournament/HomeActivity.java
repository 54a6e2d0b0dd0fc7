/*
 * Sets up the home screen and then serves as shared state for the helpers it hands itself to.
 * onCreate binds the views, starts shimmer effects, builds the reversed notification list, queues
 * the news, home data, banner and count requests, saves the push device id, shows a message dialog
 * after two seconds and wires the bottom bar and buttons to other screens. Its public string
 * fields are read and written by the feedback classes and are reachable by the response listeners,
 * which each receive this activity. A back press opens a non-cancelable exit sheet instead of
 * closing the screen.
 */
package com.mellatro.ludotournament;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.denzcoskun.imageslider.ImageSlider;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;

import app.home.BannerResponseListener;
import app.home.CountRequest;
import app.home.CountResponseListener;
import app.home.HomeDataListener;
import app.home.HomeDataRequest;
import app.home.NotificationAdapter;
import app.home.NotificationListResponseListener;
import app.home.SilentErrorListener;
import app.home.ToastErrorListener;

public class HomeActivity extends AppCompatActivity {

    public ImageSlider imageSlider;
    public LinearLayout homeLayout,settingLayout,newsLayout;
    public BottomNavigationView bottom;
    public RecyclerView recyclerView;
    /**
     * Raw list handed to NotificationAdapter; onCreate creates it before the news request is
     * queued, so it exists when that response is handled.
     */
    public ArrayList newsList;

    public TextView matchJoinView,maqueView,winText;
    public String accountState="";
    /**
     * FeedbackClickListener resets it to empty for each sheet, FeedbackSubmitListener refuses to
     * send while it is empty, and FeedbackRequest posts it as Rating.
     */
    public String rating="";
    /**
     * email is loaded in onCreate, "No Data" when the Login preferences lack it; fullName and the
     * links stay null until something assigns them, and FeedbackRequest posts email and fullName
     * as they stand.
     */
    public String email="",addMoneyLink,fullName,matchJoinVideoLink,roomIdVideoLink,accountInfo,ludoMatchLink;
    /**
     * These start empty. The chat link and share text read them on each click, not at creation: a
     * share before any listener sets them uses the empty values, and a chat tap opens nothing.
     */
    public String helpLink = "", chatUrl="",youtubeLink="",downloadLink="";
    public String referCode = "";
    /**
     * Banner image addresses start preset and banner links start empty; onCreate does not read
     * them, and they are public so the listeners handed this activity can use them.
     */
    public String firstBannerLink = "", thirdBannerImageUrl ="https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/v1656172155/dhykvq8wprldnfvik1vp.jpg", firstBannerImageUrl = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/v1592990279/sample.jpg";
    public String secondBannerImageUrl = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/v1649566998/pc10_pjsfyk.jpg", secondBannerLink = "", thirdBannerLink = "";
    @Override
    public final void onCreate(Bundle savedInstanceState){
        // super must run first so AppCompat sets up its window before the layout is set and views
        // are looked up.
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout being set first; before it they return
        // null.
        setContentView(R.layout.activity_home);

        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        bottom = findViewById(R.id.bottom);
        imageSlider = findViewById(R.id.slider);
        newsLayout = findViewById(R.id.news);
        homeLayout = findViewById(R.id.home);
        settingLayout = findViewById(R.id.setting);
        recyclerView = findViewById(R.id.recyclerview);
        TextView newsTitle = findViewById(R.id.tt);
        matchJoinView = findViewById(R.id.matchjoin);
        maqueView = findViewById(R.id.maque);
        winText = findViewById(R.id.wninb);

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that nothing is
        // asked; request code 100 is the value onRequestPermissionsResult switches on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }

        ShimmerTextView shimmerText = findViewById(R.id.shimmer_view_container1);
        Shimmer textShimmer = new Shimmer();
        textShimmer.start(shimmerText);

        ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        ShimmerFrameLayout container2 = findViewById(R.id.shimmer_view_container2);
        ShimmerFrameLayout container3 = findViewById(R.id.shimmer_view_container3);

        // The com.facebook.shimmer classes are written out in full because the other library's
        // Shimmer is already imported under the same simple name.
        com.facebook.shimmer.Shimmer.Builder builder = new com.facebook.shimmer.Shimmer.AlphaHighlightBuilder()
                .setDuration(1500L)
                .setDirection(0);
        // With auto start the containers animate as soon as the shimmer is set on them, with no
        // separate start call.
        builder.setAutoStart(true);
        com.facebook.shimmer.Shimmer shimmer = builder.build();
        // One Shimmer with a 1500 ms cycle is shared by all three containers, so they animate
        // alike.
        container.setShimmer(shimmer);
        container2.setShimmer(shimmer);
        container3.setShimmer(shimmer);

        // Tells the list its size does not change with its content, so it can skip re-measuring
        // when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        // Reverse layout draws adapter position 0 at the bottom, so later entries appear above
        // earlier ones.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        newsList = new ArrayList();
        NotificationAdapter adapter = new NotificationAdapter(newsList);
        recyclerView.setAdapter(adapter);


        // The requests run side by side on the app's queue, so responses can arrive in any order.
        // No listener may assume another has already run.
        StringRequest newsRequest = new StringRequest(Request.Method.POST, "https://backend.example/NewsFeed.php", new NotificationListResponseListener(this), new SilentErrorListener());
        RequestQueues.of(HomeActivity.this).add(newsRequest);


        // Email falls back to "No Data" when absent; it is set after the news request is queued
        // but before the home data request is built with this activity.
        SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        email = preferences.getString("Email","No Data");


        HomeDataRequest homeDataRequest = new HomeDataRequest(HomeActivity.this , new HomeDataListener(this), new SilentErrorListener());
        RequestQueues.of(HomeActivity.this).add(homeDataRequest);

        StringRequest bannerRequest = new StringRequest(Request.Method.POST, "https://backend.example/ImageSlider.php", new BannerResponseListener(this), new ToastErrorListener(this));
        RequestQueues.of(HomeActivity.this).add(bannerRequest);

        // The push SDK gets its context and app id here, before its device state is read below.
        OneSignal.initWithContext(HomeActivity.this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Device state stays null while the push SDK has no context yet
        OSDeviceState device = OneSignal.getDeviceState();
        if(device != null) {
            // Writes to the same Login file read above: token holds the push user id, AutoLogin
            // becomes true, and apply saves in the background.
            SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
            editor.putString("token", device.getUserId());
            editor.putBoolean("AutoLogin", true);
            editor.apply();
        }

        CountRequest countRequest = new CountRequest(new CountResponseListener(this), new SilentErrorListener());
        RequestQueues.of(HomeActivity.this).add(countRequest);

        // After 2000 ms the message is copied from maqueView as it stands then. Text a listener
        // sets later does not reach this dialog, and a screen closed by then shows none.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The dialog uses this activity as its context and is cancelable, so back closes it as
            // well as its cancel button.
            Dialog dialog = new Dialog(HomeActivity.this);

            dialog.setContentView(R.layout.msg);
            dialog.setCancelable(true);
            dialog.show();
            TextView msgTxt = dialog.findViewById(R.id.msgb);
            msgTxt.setText(maqueView.getText().toString());
            dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(dialog));
        }, 2000);



        // Wallet and news open their screens and play starts nothing; the method returns true for
        // every id, so the tapped item is shown as selected.
        bottom.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.wallet:
                        Intent in = new Intent(HomeActivity.this,WalletActivity.class);
                        // Each route to the wallet passes Wallet = "main", as w1 and account do
                        // below.
                        in.putExtra("Wallet","main");
                        startActivity(in);
                        break;
                    case R.id.play:
                        break;
                    case R.id.news:
                        Intent i = new Intent(HomeActivity.this,NewsActivity.class);
                        startActivity(i);
                        break;
                }
                return true;
            }
        });

        // Set after the listener is attached, so the listener runs for play, which starts nothing,
        // and the bar opens with play highlighted.
        bottom.setSelectedItemId(R.id.play);

        findViewById(R.id.chat2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // chatUrl is read at click time and holds whatever a listener last set; while it is
                // empty there is nothing to open.
                if (chatUrl.isEmpty()) {
                    return;
                }
                i.setData(Uri.parse(chatUrl));
                startActivity(i);
            }
        });

        findViewById(R.id.sharebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain through a chooser lists the apps that can share
                // text, and the chooser shows even when one is set as default.
                Intent in = new Intent();
                in.setAction(Intent.ACTION_SEND);
                in.setType("text/plain");
                // With referCode "X7" and an empty downloadLink, the message ends "Refer Code:
                // X7", a blank line, then "Download Link: " with nothing after it.
                in.putExtra(Intent.EXTRA_TEXT,"Interested to Tounarments? Want to make some cash out of it?? Try out Dice Arena, an eSports Platform. Join Daily Matches & Get Rewards on Each Kill you Score. Get Huge Prize on Getting Wining or Win. Just Download the Dice Arena Android App & Register and Prove your Skills \n\nRefer Code: "+referCode+"\n\nDownload Link: "+downloadLink);
                startActivity(Intent.createChooser(in,"Choose one"));
            }
        });

        // Feedback opens through FeedbackClickListener, which is handed this activity for its
        // rating, name and email fields.
        findViewById(R.id.chat1).setOnClickListener(new FeedbackClickListener(this));

        findViewById(R.id.devo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://t.me/example_support_bot"));
                startActivity(i);
            }
        });

        findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeActivity.this,LeaderboardActivity.class);
                startActivity(in);
            }
        });

        findViewById(R.id.prof1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeActivity.this,ProfileActivity.class);
                startActivity(in);
            }
        });

        findViewById(R.id.w1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this,WalletActivity.class);
                i.putExtra("Wallet","main");
                startActivity(i);
            }
        });

        // account and w1 open the wallet exactly as the bottom bar's wallet item does.
        findViewById(R.id.account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeActivity.this,WalletActivity.class);
                in.putExtra("Wallet","main");
                startActivity(in);
            }
        });

        findViewById(R.id.ludo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeActivity.this,LodoActivity.class);
                startActivity(in);
            }
        });

        findViewById(R.id.outlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears AutoLogin in the Login file, the flag onCreate sets true once push device
                // state exists, then opens the login screen.
                SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
                editor.putBoolean("AutoLogin", false);
                editor.apply();

                Intent in = new Intent(HomeActivity.this,LoginActivity.class);
                startActivity(in);
            }
        });

        // The back button opens the same exit sheet as a back press, built by ExitClickListener.
        findViewById(R.id.backbtn).setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so back never closes this screen itself; it opens an exit sheet
        // whose cancel button closes the sheet and whose contact button ends the app.
        View view = getLayoutInflater().inflate(R.layout.exit,null);
        BottomSheetDialog dialog = new BottomSheetDialog(HomeActivity.this);
        dialog.setContentView(view);
        dialog.show();
        // Set after show; being non-cancelable, the sheet ignores back presses and closes only
        // through its buttons.
        dialog.setCancelable(false);
        view.findViewById(R.id.cancel).setOnClickListener(new ExitCancelListener(dialog));
        view.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new HomeActivity, sends the task to the back, then kills this process,
                // the same steps as ExitContactListener.
                startActivity(new Intent(HomeActivity.this, HomeActivity.class ));
                HomeActivity.this.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                finish();
            }
        });
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantedResults) {
        switch (requestCode) {
            case 100:
                if (grantedResults.length > 0) {
                    int grantResult = grantedResults[0];
                }
                break;
        }
    }
}
