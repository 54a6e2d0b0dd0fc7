/*
 * Robolectric tests of MainActivity's start-up version check, run against a Backend started once
 * for the class. When the Version setting is left at 1, the activity starts LoginActivity, or
 * HomeActivity once the Login preferences hold AutoLogin, and the update layout stays gone. When
 * the test sets Version to 2, no activity starts, and the update layout replaces the main one. Its
 * download button then sends an ACTION_VIEW intent for the Apk_Link setting. launch drives each
 * start-up and returns the intent, handing the activity back through a one-element array.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Settings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test, so the Backend is up before the first activity asks it for
        // the version.
        Backend.start();
    }

    // Launches the app and waits for the version check to answer: returns the activity it starts.
    private static Intent launch(MainActivity[] activity) throws InterruptedException {
        // The one-element array passes the built activity back to the caller, because the return
        // value is already taken by the intent.
        activity[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by two seconds of virtual time first, so posts delayed on it
        // have run before the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Either outcome ends the wait: a started activity when the versions match, or the update
        // layout shown when they differ. Without the second condition, an update launch would
        // never satisfy the wait.
        Idle.until(() -> shadowOf(activity[0]).peekNextStartedActivity() != null
                || activity[0].updateLayout.getVisibility() == View.VISIBLE);
        // getNextStartedActivity consumes the intent, so a second launch in the same test sees
        // only its own. It gives null when only the update layout showed.
        return shadowOf(activity[0]).getNextStartedActivity();
    }

    @Test
    public void versionOneStartsLoginOrHome() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        assertEquals(LoginActivity.class.getName(), launch(activity).getComponent().getClassName());
        assertEquals(View.GONE, activity[0].updateLayout.getVisibility());

        // commit writes at once rather than in the background, so the next launch already reads
        // AutoLogin as true.
        activity[0].getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putBoolean("AutoLogin", true).commit();
        assertEquals(HomeActivity.class.getName(), launch(activity).getComponent().getClassName());
    }

    @Test
    public void otherVersionShowsUpdateWhoseButtonOpensTheDownload() throws Exception {
        // Settings is shared by every launch, so the finally block puts back 1; otherwise a later
        // launch would also land on the update screen.
        Settings.VALUES.setProperty("Version", "2");
        try {
            MainActivity[] activity = new MainActivity[1];
            assertEquals(null, launch(activity));
            assertEquals(View.VISIBLE, activity[0].updateLayout.getVisibility());
            assertEquals(View.GONE, activity[0].mainLayout.getVisibility());
            activity[0].downloadButton.performClick();
            Intent download = shadowOf(activity[0]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(Settings.VALUES.getProperty("Apk_Link"), download.getDataString());
        } finally {
            Settings.VALUES.setProperty("Version", "1");
        }
    }
}
