package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
    static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Home.NEWS.clear();
        Home.BANNERS.clear();
    }

    private static String enc(String text) throws Exception {
        return CipherUtil.encrypt(text);
    }

    // An account as Register.php stores it; returns the row.
    private static Map<String, String> account(String wallet, String deposit, String state, String device) throws Exception {
        Map<String, String> row = new HashMap<>();
        row.put("Email", enc("home" + System.nanoTime() + "@example.com"));
        row.put("Password", enc("secret"));
        row.put("Full_Name", enc("Home Player"));
        row.put("Wallet", enc(wallet));
        row.put("Deposit", enc(deposit));
        row.put("Account", enc(state));
        row.put("Device", device);
        row.put("Refer_Code", "R" + System.nanoTime());
        row.put("Match_Join", "3");
        row.put("Refer_Data", "0");
        Tables.USERS.add(row);
        return row;
    }

    // Home after login as this account, on device "device-1", once HomeData.php has answered.
    private static HomeActivity open(Map<String, String> row) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Login", 0).edit().putString("Email", row.get("Email")).commit();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Idle.until(() -> activity.helpText.length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    // Runs a step that must end the process: the exit status it asked for.
    private static int exitStatus(Callable<?> step) throws Exception {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            step.call();
            return -1;
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void newsFeedFillsListMarqueeNoticeAndNewsScreen() throws Exception {
        Home.NEWS.add(Map.of("Title", "Cup", "Message", "Cup starts at 8", "Date", "1 May"));
        Home.NEWS.add(Map.of("Title", "Bonus", "Message", "Bonus on deposits", "Date", "2 May"));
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

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Idle.until(() -> news.recyclerView.getChildCount() == 2);
        assertEquals("Cup starts at 8", text(news.recyclerView.getChildAt(1), R.id.body));
    }

    @Test
    public void emptyFeedLeavesListAndNoticeEmpty() throws Exception {
        HomeActivity activity = open(account("0", "0", "Active", "device-1"));
        Object first = activity.recyclerView.adapter;
        Idle.until(() -> activity.recyclerView.adapter != first);
        assertEquals(0, activity.recyclerView.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(sheet().getWindow().getDecorView(), R.id.msgb));
    }

    @Test
    public void homeDataShowsBalancesProfileAndTutorialLinks() throws Exception {
        Map<String, String> row = account("20", "35", "Active", "device-1");
        row.put("Match_Win", "2");
        HomeActivity activity = open(row);
        assertEquals("20", text(activity, R.id.wningbalance));
        assertEquals("35", text(activity, R.id.depositbalance));
        assertEquals("55", text(activity, R.id.allb));
        assertEquals("Home Player", text(activity, R.id.name));
        assertEquals(CipherUtil.decrypt(row.get("Email")), text(activity, R.id.email));
        assertEquals("2", text(activity, R.id.matchwin));
        assertEquals("3", text(activity, R.id.matchjoin));
        assertEquals(row.get("Refer_Code"), activity.referCode);
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.devo).performClick();
        Dialog tutorial = sheet();
        String[][] links = {{"money", "Add_Money"}, {"roomid", "Room_ID"}, {"matchjoin", "Match_Join_Video"}, {"ludo", "Ludo_Match"}};
        for (String[] link : links) {
            tutorial.findViewById(activity.getResources().getIdentifier(link[0], "id", activity.getPackageName())).performClick();
            assertEquals(Settings.VALUES.getProperty(link[1]), opened(activity));
        }
    }

    @Test
    public void bannersCountAndWinning() throws Exception {
        for (int i = 1; i <= 3; i++) {
            Home.BANNERS.add(Map.of("Image", "https://img.example/" + i + ".jpg", "Link", "https://promo.example/" + i));
        }
        Map<String, String> rich = account("0", "0", "Active", "device-1");
        rich.put("Winning", "150");
        HomeActivity activity = open(rich);
        Idle.until(() -> activity.imageSlider.getChildCount() == 3 && text(activity, R.id.wninb).length() > 0 && text(activity, R.id.count).length() > 0);
        assertEquals("150", text(activity, R.id.wninb));
        assertEquals(String.valueOf(Tables.USERS.size()), text(activity, R.id.count));
        activity.imageSlider.getChildAt(1).performClick();
        assertEquals("https://promo.example/2", opened(activity));

        HomeActivity none = open(account("0", "0", "Active", "device-1"));
        Idle.until(() -> text(none, R.id.wninb).length() > 0);
        assertEquals("0", text(none, R.id.wninb));
    }

    @Test
    public void bottomBarButtonsShareLogoutAndExit() throws Exception {
        Map<String, String> row = account("0", "0", "Active", "device-1");
        HomeActivity activity = open(row);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.bottom.findViewById(R.id.play).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.bottom.findViewById(R.id.wallet).performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("main", wallet.getStringExtra("Wallet"));
        activity.bottom.findViewById(R.id.news).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int[] buttons = {R.id.leaderboard, R.id.prof1, R.id.w1, R.id.account, R.id.ludo};
        Class<?>[] targets = {LeaderboardActivity.class, ProfileActivity.class, WalletActivity.class, WalletActivity.class, LodoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.chat2).performClick();
        assertEquals(Settings.VALUES.getProperty("Telegram"), opened(activity));
        activity.findViewById(R.id.devo2).performClick();
        assertEquals("https://t.me/example_support_bot", opened(activity));
        activity.findViewById(R.id.telegram).performClick();
        assertEquals(Settings.VALUES.getProperty("Telegram"), opened(activity));
        activity.findViewById(R.id.youtube).performClick();
        assertEquals(Settings.VALUES.getProperty("Youtube"), opened(activity));

        activity.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.contains("Refer Code: " + row.get("Refer_Code")));
        assertTrue(message.contains("Download Link: " + Settings.VALUES.getProperty("Apk_Link")));

        activity.findViewById(R.id.outlog).performClick();
        assertFalse(activity.getSharedPreferences("Login", 0).getBoolean("AutoLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        Dialog exit = sheet();
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        activity.findViewById(R.id.backbtn).performClick();
        assertEquals(1, exitStatus(() -> sheet().findViewById(R.id.contact).performClick()));
    }

    @Test
    public void feedbackNeedsCommentAndRatingThenSends() throws Exception {
        Map<String, String> row = account("0", "0", "Active", "device-1");
        HomeActivity activity = open(row);
        activity.findViewById(R.id.chat1).performClick();
        Dialog feedback = sheet();
        feedback.findViewById(R.id.fbbtn).performClick();
        assertEquals("Enter your comments", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.comment)).setText("Great cups");
        feedback.findViewById(R.id.fbbtn).performClick();
        assertEquals("Selected your rating", ShadowToast.getTextOfLatestToast());
        int before = Home.FEEDBACK.size();

        ((RatingBar) feedback.findViewById(R.id.ratingbar)).setRating(4);
        feedback.findViewById(R.id.fbbtn).performClick();
        Idle.until(() -> "Your feedback send".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Home.FEEDBACK.size());
        assertEquals(Map.of("Rating", "4", "Full_Name", "Home Player", "Message", "Great cups", "Email", row.get("Email")), Home.FEEDBACK.get(before));
    }

    @Test
    public void blockedAccountAndDeviceSheets() throws Exception {
        HomeActivity blocked = open(account("0", "0", "Block", "device-1"));
        Dialog banned = sheet();
        banned.findViewById(R.id.contact).performClick();
        assertEquals(Settings.VALUES.getProperty("Admin_Link"), opened(blocked));
        assertEquals(1, exitStatus(() -> banned.findViewById(R.id.cancel).performClick()));

        Map<String, String> unbound = account("0", "0", "Active", "");
        open(unbound);
        Dialog bind = sheet();
        bind.findViewById(R.id.contact).performClick();
        Idle.until(() -> !bind.isShowing());
        assertEquals("device-1", unbound.get("Device"));

        HomeActivity elsewhere = open(account("0", "0", "Active", "device-2"));
        sheet().findViewById(R.id.contact).performClick();
        assertEquals(Settings.VALUES.getProperty("Admin_Link"), opened(elsewhere));
    }

    @Test
    public void negativeBalanceBlocksTheAccount() throws Exception {
        for (String[] balances : new String[][]{{"-5", "10"}, {"10", "-5"}}) {
            Map<String, String> row = account(balances[0], balances[1], "Active", "device-1");
            assertEquals(1, exitStatus(() -> {
                open(row);
                Idle.until(() -> false);
                return null;
            }));
            assertEquals(enc("Block"), row.get("Account"));
        }
    }
}
