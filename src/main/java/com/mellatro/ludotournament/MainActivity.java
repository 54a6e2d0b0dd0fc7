/*
 * Startup screen that runs a shimmer animation, initialises OneSignal and checks for a network.
 * With a network it posts a VersionCheckTask two seconds later; without one it toasts and ends the
 * process. It then exits if the files directory path contains "999" or more than three dots, and
 * finally POSTs to the shortcut endpoint with a VersionResponseListener.
 */
package com.mellatro.ludotournament;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.onesignal.OneSignal;

import androidx.appcompat.app.AppCompatActivity;
import app.home.SilentErrorListener;
import app.home.VersionCheckTask;
import app.home.VersionResponseListener;

public class MainActivity extends AppCompatActivity {

    public LinearLayout mainLayout , updateLayout;
    public Button downloadButton;
    /**
     * downloadUrl is read only when the button is clicked, so its value at click time decides
     * which link ACTION_VIEW opens.
     */
    public String downloadUrl = "" , version = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        mainLayout = findViewById(R.id.main);
        updateLayout = findViewById(R.id.update);

        downloadButton = findViewById(R.id.dwonload);

        ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        Shimmer.Builder shimmerBuilder = new Shimmer.AlphaHighlightBuilder()
                .setDuration(1500)
                .setDirection(0);
        shimmerBuilder.setAutoStart(true);
        Shimmer shimmer = shimmerBuilder.build();
        container.setShimmer(shimmer);

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");


        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downloadUrl));
                startActivity(intent);

            }
        });


        //  Argument(Request Type , URL , Response Listener | Success , Response Listener | Error);

        //Internet Connection Check
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network, and isConnectedOrConnecting also
        // treats a link that is still being set up as online.
        NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
        boolean internetConnection = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (internetConnection) {
            // Handler() with no looper binds to the current thread's looper, here the main thread,
            // so VersionCheckTask runs on the UI thread 2000 ms later.
            new Handler().postDelayed(new VersionCheckTask(MainActivity.this), 2000);
        } else {
            Toast.makeText(MainActivity.this , "No internet connection" , Toast.LENGTH_SHORT).show();
            finish();
            Process.killProcess(Process.myPid());
        }

        //Quit when the files directory path contains "999" or more than three dots
        String filesDirectory = getFilesDir().getPath();
        if (filesDirectory.contains("999")) {
            //Activity Kill
            finish();
            Process.killProcess(Process.myPid());
        } else {

            int counter = 0;
            // The loop stops once a fourth dot is counted, because the condition needs counter <=
            // 3. A path ending "a.b.c.d/files" has three dots, gives 3 and is kept; a path with
            // four dots gives 4 and quits.
            for (int i = 0; i < filesDirectory.length() && counter <= 3; i++) {

                if (filesDirectory.charAt(i) == '.') {
                    counter++;
                }

            }

            if (counter > 3) {
                finish();
                Process.killProcess(Process.myPid());
            }
        }

        // Shortcut Check
        StringRequest shortcutStringRequest = new StringRequest(Request.Method.POST, "https://api.example/ShortcutDB.php", new VersionResponseListener(this) , new SilentErrorListener());
        RequestQueues.of(this).add(shortcutStringRequest);

    }
}
