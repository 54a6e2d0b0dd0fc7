/*
 * Each test seeds a user row and stores its encrypted email as the logged-in user, with device id
 * "device-1". It then builds HomeActivity and checks text, started intents, dialogs and toasts.
 * The helpers set the order: account() seeds the row, home() prepares preferences and returns an
 * unstarted controller, and open() runs setup and waits for the home data. Paths that call
 * System.exit are run through exit(), which turns the exit into a returned string. Dialogs are
 * read with ShadowDialog, and toasts with ShadowToast.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Home;
import backend.Settings;
import backend.Tables;
import crypto.CipherUtil;

/** The Home screen's jobs against the backend stand-in, and the branches its listeners take. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The backend is started for every test, and its news and banner lists are cleared, so feed
     * and slider counts reflect only what the test adds. Tables.USERS is not cleared; counts that
     * depend on it compare against its current size.
     */
    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Home.NEWS.clear();
        Home.BANNERS.clear();
    }

    // An account as Register.php stores it.
    private static Map<String, String> account(String wallet, String deposit, String state, String device) throws Exception {
        // Emails and refer codes get System.nanoTime suffixes, so rows left in the shared users
        // table never match another test's login. The map is copied into a HashMap so tests can
        // add Match_Win or Winning later. Wallet, Deposit and Account are stored encrypted; Device
        // is plain.
        Map<String, String> row = new HashMap<>(Map.of("Email", CipherUtil.encrypt("home" + System.nanoTime() + "@example.com"),
                "Full_Name", CipherUtil.encrypt("Home Player"), "Wallet", CipherUtil.encrypt(wallet), "Deposit", CipherUtil.encrypt(deposit), "Account", CipherUtil.encrypt(state),
                "Device", device, "Refer_Code", "R" + System.nanoTime(), "Match_Join", "3", "Refer_Data", "0"));
        Tables.USERS.add(row);
        return row;
    }

    // Home after login as this account, on device "device-1", notifications allowed.
    private static ActivityController<HomeActivity> home(Map<String, String> row) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("Email", row.get("Email")).commit();
        // Setting ANDROID_ID lets an account whose Device is "device-1" count as this device; any
        // other value triggers the device sheets.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(HomeActivity.class);
    }

    // The started Home screen once HomeData.php has answered.
    private static HomeActivity open(Map<String, String> row) throws Exception {
        HomeActivity activity = home(row).setup().get();
        // A non-empty helpLink is the sign the test uses that the home data reply has been
        // applied.
        Idle.until(() -> activity.helpLink.length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Goes through the window's decor view, so the same lookup serves activities and, via the
        // View overload, dialog windows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls check started
        // intents one by one, in order.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Dialog sheet() {
        // Returns the most recently shown dialog, which is null when none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    // Runs a step that must end the process: "exit N" for the status it asked for.
    private static String exit(Callable<?> step) throws Exception {
        // The previous manager is restored in finally, so later tests never run with exit blocked.
        SecurityManager before = System.getSecurityManager();
        // Permits every check except exit, which becomes a SecurityException carrying the status;
        // a step that returns normally yields "no exit".
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.call();
            return "no exit";
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void newsFeedFillsListMarqueeNoticeAndNewsScreen() throws Exception {
        // An empty feed. Created only, so no reply has been handed over yet.
        HomeActivity empty = home(account("0", "0", "Active", "device-1")).create().get();
        Object first = empty.recyclerView.adapter;
        // Waits until the feed reply replaces the adapter in place at creation.
        Idle.until(() -> empty.recyclerView.adapter != first);
        assertEquals(0, empty.recyclerView.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(sheet().getWindow().getDecorView(), R.id.msgb));

        Home.NEWS.add(Map.of("Title", "Cup", "Message", "Cup starts at 8", "Date", "1 May"));
        Home.NEWS.add(Map.of("Title", "Bonus", "Message", "Bonus on deposits", "Date", "2 May"));
        // Two news entries: the marquee and the notice show the message of the last one added.
        HomeActivity activity = open(account("0", "0", "Active", "device-1"));
        Idle.until(() -> activity.recyclerView.getChildCount() == 2);
        assertEquals("Bonus on deposits", activity.maqueView.getText().toString());
        // The newest entry shows first.
        assertEquals("Bonus", text(activity.recyclerView.getChildAt(0), R.id.title));
        assertEquals("2 May", text(activity.recyclerView.getChildAt(0), R.id.date));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog notice = sheet();
        assertEquals("Bonus on deposits", text(notice.getWindow().getDecorView(), R.id.msgb));
        notice.findViewById(R.id.cancel).performClick();
        assertFalse(notice.isShowing());

        // The news screen lists the same feed newest first, so the older entry is at index 1.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Idle.until(() -> news.recyclerView.getChildCount() == 2);
        assertEquals("Cup starts at 8", text(news.recyclerView.getChildAt(1), R.id.body));
    }

    @Test
    public void homeDataShowsBalancesProfileAndTutorialLinks() throws Exception {
        Map<String, String> row = account("20", "35", "Active", "device-1");
        row.put("Match_Win", "2");
        HomeActivity activity = open(row);
        // The total shown is the sum of wallet and deposit: 20 + 35 = 55. The email is shown
        // decrypted.
        String[][] shown = {{"20", "wningbalance"}, {"35", "depositbalance"}, {"55", "allb"}, {"Home Player", "name"},
                {CipherUtil.decrypt(row.get("Email")), "email"}, {"2", "matchwin"}, {"3", "matchjoin"}};
        for (String[] value : shown) {
            assertEquals(value[1], value[0], text(activity, activity.getResources().getIdentifier(value[1], "id", activity.getPackageName())));
        }
        assertEquals(row.get("Refer_Code"), activity.referCode);
        // An active account on its own device shows no sheet before the notice delay has passed.
        assertNull(sheet());

        activity.findViewById(R.id.devo).performClick();
        Dialog tutorial = sheet();
        // Each tutorial button opens the settings value named beside its view id.
        String[][] links = {{"money", "Add_Money"}, {"roomid", "Room_ID"}, {"matchjoin", "Match_Join_Video"}, {"ludo", "Ludo_Match"}};
        for (String[] link : links) {
            tutorial.findViewById(activity.getResources().getIdentifier(link[0], "id", activity.getPackageName())).performClick();
            assertEquals(Settings.VALUES.getProperty(link[1]), opened(activity));
        }
    }

    @Test
    public void bannersCountAndWinning() throws Exception {
        // Three banners, each with its own image and link, to match tiles to links by index.
        for (int i = 1; i <= 3; i++) {
            Home.BANNERS.add(Map.of("Image", "https://img.example/" + i + ".jpg", "Link", "https://promo.example/" + i));
        }
        Map<String, String> rich = account("0", "0", "Active", "device-1");
        rich.put("Winning", "150");
        HomeActivity activity = open(rich);
        Idle.until(() -> activity.imageSlider.getChildCount() == 3 && text(activity, R.id.wninb).length() > 0 && text(activity, R.id.count).length() > 0);
        assertEquals("150", text(activity, R.id.wninb));
        // The user count shown equals the size of the shared users table.
        assertEquals(String.valueOf(Tables.USERS.size()), text(activity, R.id.count));
        activity.imageSlider.getChildAt(1).performClick();
        // Tile 1 opens the second banner's link.
        assertEquals("https://promo.example/2", opened(activity));

        HomeActivity none = open(account("0", "0", "Active", "device-1"));
        Idle.until(() -> text(none, R.id.wninb).length() > 0);
        // An account with no Winning field shows "0".
        assertEquals("0", text(none, R.id.wninb));
    }

    @Test
    public void bottomBarButtonsShareLogoutAndExit() throws Exception {
        Map<String, String> row = account("0", "0", "Active", "device-1");
        HomeActivity activity = open(row);
        activity.bottom.findViewById(R.id.play).performClick();
        // The play button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.bottom.findViewById(R.id.wallet).performClick();
        // peek is used here so the following started() call can still consume the same intent.
        assertEquals("main", shadowOf(activity).peekNextStartedActivity().getStringExtra("Wallet"));
        assertEquals(WalletActivity.class.getName(), started(activity));
        activity.bottom.findViewById(R.id.news).performClick();
        assertEquals(NewsActivity.class.getName(), started(activity));
        int[] buttons = {R.id.leaderboard, R.id.prof1, R.id.w1, R.id.account, R.id.ludo, R.id.chat2, R.id.devo2, R.id.telegram, R.id.youtube};
        Object[] targets = {LeaderboardActivity.class, ProfileActivity.class, WalletActivity.class, WalletActivity.class, LodoActivity.class,
                Settings.VALUES.getProperty("Telegram"), "https://t.me/example_support_bot", Settings.VALUES.getProperty("Telegram"), Settings.VALUES.getProperty("Youtube")};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // The first five buttons start activities, compared by class name; the rest open
            // links, compared by data string.
            assertEquals(targets[i] instanceof Class ? ((Class<?>) targets[i]).getName() : targets[i], i < 5 ? started(activity) : opened(activity));
        }

        activity.findViewById(R.id.sharebtn).performClick();
        // The share button starts a chooser; the text being shared is read from the intent wrapped
        // inside it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.contains("Refer Code: " + row.get("Refer_Code")));
        assertTrue(message.contains("Download Link: " + Settings.VALUES.getProperty("Apk_Link")));

        activity.findViewById(R.id.outlog).performClick();
        // The default is true, so the assertion fails unless logout wrote false.
        assertFalse(activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("AutoLogin", true));
        assertEquals(LoginActivity.class.getName(), started(activity));

        // Back shows the exit sheet; cancel only dismisses it.
        activity.onBackPressed();
        Dialog exit = sheet();
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        activity.findViewById(R.id.backbtn).performClick();
        // The sheet's contact button ends the process with status 1.
        assertEquals("exit 1", exit(() -> sheet().findViewById(R.id.contact).performClick()));
    }

    @Test
    public void feedbackNeedsCommentAndRatingThenSendsOrSaysItFailed() throws Exception {
        Map<String, String> row = account("0", "0", "Active", "device-1");
        HomeActivity activity = open(row);
        activity.findViewById(R.id.chat1).performClick();
        Dialog feedback = sheet();
        // With no comment, the comment check fires first; with a comment but no rating, the rating
        // check fires.
        feedback.findViewById(R.id.fbbtn).performClick();
        assertEquals("Enter your comments", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.comment)).setText("Great cups");
        feedback.findViewById(R.id.fbbtn).performClick();
        assertEquals("Selected your rating", ShadowToast.getTextOfLatestToast());
        // Remembers the list size, so the new entry is found by index whatever earlier tests
        // stored.
        int before = Home.FEEDBACK.size();

        ((RatingBar) feedback.findViewById(R.id.ratingbar)).setRating(4);
        feedback.findViewById(R.id.fbbtn).performClick();
        Idle.until(() -> "Your feedback send".equals(ShadowToast.getTextOfLatestToast()));
        // The stored feedback has the name decrypted and the email as stored.
        assertEquals(Map.of("Rating", "4", "Full_Name", "Home Player", "Message", "Great cups", "Email", row.get("Email")), Home.FEEDBACK.get(before));

        activity.findViewById(R.id.chat1).performClick();
        Dialog again = sheet();
        ((EditText) again.findViewById(R.id.comment)).setText("Again");
        again.findViewById(R.id.fbbtn).performClick();
        // A freshly opened feedback sheet starts without a rating, so the comment alone is refused
        // again.
        assertEquals("Selected your rating", ShadowToast.getTextOfLatestToast());

        // A send that fails closes the loading sheet and says so.
        Backend.Endpoint served = Backend.ENDPOINTS.put("/Feedback.php", params -> {
            throw new IllegalStateException("down");
        });
        try {
            ((RatingBar) again.findViewById(R.id.ratingbar)).setRating(5);
            again.findViewById(R.id.fbbtn).performClick();
            Dialog loading = sheet();
            Idle.until(() -> !loading.isShowing());
            // The failing request shows the Volley error's class name as its toast.
            assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.ENDPOINTS.put("/Feedback.php", served);
        }
    }

    // Links not there yet open nothing (no app takes an empty address): the chat button before the
    // home data answers, a slider tile with no banner behind it.
    @Test
    public void emptyLinksOpenNothing() throws Exception {
        Home.BANNERS.add(Map.of("Image", "https://img.example/1.jpg", "Link", "https://promo.example/1"));
        // Makes starting an intent that no activity can handle throw, so the test passes only if
        // these clicks start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeActivity activity = home(account("0", "0", "Active", "device-1")).create().get();
        activity.findViewById(R.id.chat2).performClick();
        Idle.until(() -> activity.imageSlider.getChildCount() == 3);
        activity.imageSlider.getChildAt(2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // The notice waits 2 s: a screen closed before then shows none.
    @Test
    public void noNoticeOnAClosedScreen() throws Exception {
        // The activity is finished before the notice delay has elapsed.
        HomeActivity activity = home(account("0", "0", "Active", "device-1")).setup().get();
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(sheet());
    }

    @Test
    public void blockedAccountAndDeviceSheets() throws Exception {
        // A blocked account gets a sheet whose contact button opens the admin link and whose
        // cancel button exits with 1.
        HomeActivity blocked = open(account("0", "0", "Block", "device-1"));
        Dialog banned = sheet();
        banned.findViewById(R.id.contact).performClick();
        assertEquals(Settings.VALUES.getProperty("Admin_Link"), opened(blocked));
        assertEquals("exit 1", exit(() -> banned.findViewById(R.id.cancel).performClick()));

        // An account with no device shows a sheet whose contact button binds this device and then
        // closes the sheet.
        Map<String, String> unbound = account("0", "0", "Active", "");
        open(unbound);
        Dialog bind = sheet();
        bind.findViewById(R.id.contact).performClick();
        Idle.until(() -> !bind.isShowing());
        assertEquals("device-1", unbound.get("Device"));

        // An account bound to another device gets a sheet whose contact button opens the admin
        // link.
        HomeActivity elsewhere = open(account("0", "0", "Active", "device-2"));
        sheet().findViewById(R.id.contact).performClick();
        assertEquals(Settings.VALUES.getProperty("Admin_Link"), opened(elsewhere));
    }

    // Each case runs in its own test: the trapped exit leaves its block.php request unfinished on
    // the app's queue, where a real exit would have ended the process.
    @Test
    public void negativeWinningBlocksTheAccount() throws Exception {
        blockedFor("-5", "10");
    }

    @Test
    public void negativeDepositBlocksTheAccount() throws Exception {
        blockedFor("10", "-5");
    }

    private void blockedFor(String winning, String deposit) throws Exception {
        // A negative wallet or deposit makes the home data handler block the account and exit.
        Map<String, String> row = account(winning, deposit, "Active", "device-1");
        assertEquals("exit 1", exit(() -> {
            open(row);
            // This condition never holds, so the step can only end through the trapped exit.
            Idle.until(() -> false);
            return null;
        }));
        // The comparison holds only because encrypt returns the same text for the same input.
        assertEquals(CipherUtil.encrypt("Block"), row.get("Account"));
    }
}
