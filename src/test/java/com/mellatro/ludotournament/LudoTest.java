/*
 * Tests LodoActivity's upcoming, result and ongoing lists, joining a match, and
 * ScreenshotActivity's upload, against the backend from Backend.start(). A @Before method adds a
 * fresh user with a deposit of 50 and stores that user's encrypted email in the Login preferences,
 * where the screens read it. Tests add matches, player entries and results to the shared Ludo and
 * Tables lists. They then wait on the main looper until the rows show the expected state and click
 * through them. Names and keys carry nanoTime or a static counter so rows from earlier tests in
 * the same lists do not collide.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Ludo;
import backend.Settings;
import backend.Tables;
import crypto.CipherUtil;

/** The Ludo screen (its three lists, joining a match) and the screenshot upload, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LudoTest {
    /**
     * Counter shared by match names and image URIs, so each one differs within a run.
     */
    private static int serial;
    /**
     * The row of the player logged in for the current test; tests change its fields in place.
     */
    private Map<String, String> user;

    private static String enc(String text) throws Exception {
        return CipherUtil.encrypt(text);
    }

    private static Map<String, String> account(String deposit, String referredBy) throws Exception {
        // Map.of builds an immutable map of at most ten pairs, all used here. Copying it into a
        // HashMap lets tests and the backend change the row later. nanoTime keeps the email and
        // refer code unique across accounts.
        Map<String, String> row = new HashMap<>(Map.of("Email", enc("ludo" + System.nanoTime() + "@players.example"),
                "Refer_Code", "L" + System.nanoTime(), "Refer_Code1", referredBy, "Wallet", enc("5"), "Deposit", enc(deposit),
                "Full_Name", enc("Rahim Uddin"), "Account", enc("Active"), "Device", "", "Match_Join", "0"));
        Tables.USERS.add(row);
        return row;
    }

    // A logged-in player with 50 in the deposit balance.
    @Before
    public void loggedIn() throws Exception {
        Backend.start();
        user = account("50", "");
        // commit writes synchronously, so the preferences are in place before any activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("Email", user.get("Email")).putString("link", "https://video.example/live").commit();
    }

    private static Map<String, String> match(String status, String fee, String need, String joined) {
        // Ludo.match builds the row from these values, and the counter makes each match name
        // unique.
        Map<String, String> row = Ludo.match("Test Cup #" + (++serial), status, fee, need, joined);
        Ludo.MATCHES.add(row);
        return row;
    }

    private void joinedBefore(Map<String, String> match) {
        // Marks the current user as already in the match by adding a player entry under that
        // match's table name.
        Ludo.PLAYERS.add(new HashMap<>(Map.of("Table", Ludo.table(match.get("Match_Name")), "Email", user.get("Email"))));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Dialog sheet, int id) {
        return text(sheet.getWindow().getDecorView(), id);
    }

    // The row of a match in a list once its view `id` reads `state`.
    private static View row(RecyclerView list, Map<String, String> match, int id, String state) throws InterruptedException {
        View[] found = new View[1];
        Idle.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (text(row, R.id.matchname).equals(match.get("Match_Name")) && text(row, id).equals(state)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call returns a different one.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForToast(String text) throws InterruptedException {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void upcomingRowsShowTheMatchItsRoomIdAndJoinState() throws Exception {
        // Fee 20, need 4, joined 1: the row reads 1/4 with 3 spots left. The second match has 2 of
        // 2 and reads Match Full. The third shows Joined because of joinedBefore.
        Map<String, String> open = match("Upcoming", "20", "4", "1");
        Map<String, String> full = match("Upcoming", "10", "2", "2");
        Map<String, String> mine = match("Upcoming", "10", "4", "2");
        joinedBefore(mine);
        LodoActivity activity = Robolectric.buildActivity(LodoActivity.class).setup().get();
        View openRow = row(activity.upcomingRecycler, open, R.id.joinbtn, "Join");
        View fullRow = row(activity.upcomingRecycler, full, R.id.joinbtn, "Match Full");
        View mineRow = row(activity.upcomingRecycler, mine, R.id.joinbtn, "Joined");
        // The entry fee appears as the bare 20, followed by the fixed type and map texts.
        assertEquals(open.get("Time") + open.get("Prize_Pool") + "20SoloClassic1/4Only 3 spots left",
                text(openRow, R.id.time) + text(openRow, R.id.totalprize) + text(openRow, R.id.entryfee) + text(openRow, R.id.type)
                        + text(openRow, R.id.map) + text(openRow, R.id.join) + "/" + text(openRow, R.id.need) + text(openRow, R.id.spot));
        // Neither a full match nor one already joined may accept a join click.
        assertFalse(fullRow.findViewById(R.id.joinbtn).isClickable() || mineRow.findViewById(R.id.joinbtn).isClickable());
        // Advances the main looper's clock by 3 s so callbacks posted with a delay run before the
        // loading dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.loadingDialog.isShowing());

        // The room id shows, with its copy button, only to a joined player.
        mineRow.findViewById(R.id.roombtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The room sheet fills in after its reply, so the test waits for the online box before
        // reading the room id.
        Idle.until(() -> sheet.findViewById(R.id.online).getVisibility() == View.VISIBLE);
        assertEquals(mine.get("RomID"), text(sheet, R.id.roomtxt));
        sheet.findViewById(R.id.roomcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mine.get("RomID"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        openRow.findViewById(R.id.roombtn).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        // The copy button gets its listener only once the reply is handled. A player who has not
        // joined then sees the offline box instead.
        Idle.until(() -> closed.findViewById(R.id.roomcopy).hasOnClickListeners());
        assertEquals(View.GONE, closed.findViewById(R.id.online).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.offline).getVisibility());

        openRow.findViewById(R.id.matchinfo).performClick();
        // The info button opens the Match_Join_Video setting.
        assertEquals(Settings.VALUES.getProperty("Match_Join_Video"), started(activity).getDataString());
    }

    @Test
    public void emptyListsShowEachTabsNotice() throws Exception {
        // Empties the shared match list so all three tabs get nothing, and restores it in the
        // finally block.
        List<Map<String, String>> saved = new ArrayList<>(Ludo.MATCHES);
        Ludo.MATCHES.clear();
        try {
            LodoActivity activity = Robolectric.buildActivity(LodoActivity.class).setup().get();
            Idle.until(() -> activity.errorLayout1.getVisibility() == View.VISIBLE && activity.errorLayout2.getVisibility() == View.VISIBLE
                    && activity.errorLayout3.getVisibility() == View.VISIBLE);
            assertFalse(activity.loadingDialog.isShowing());
        } finally {
            Ludo.MATCHES.addAll(saved);
        }
    }

    @Test
    public void resultAndOngoingTabs() throws Exception {
        Map<String, String> done = match("Result", "10", "2", "2");
        // A match's results sit under its player table name with Result appended.
        String table = Ludo.table(done.get("Match_Name")) + "Result";
        Ludo.RESULTS.add(Map.of("Table", table, "ID", "7", "Name1", "Karim", "Total_BDT", "18"));
        Ludo.RESULTS.add(Map.of("Table", table, "ID", "9", "Name1", "Sumon", "Total_BDT", "0"));
        Map<String, String> mine = match("Ongoing", "10", "2", "2");
        Map<String, String> other = match("Ongoing", "10", "2", "2");
        joinedBefore(mine);
        LodoActivity activity = Robolectric.buildActivity(LodoActivity.class).setup().get();

        activity.tab2Layout.performClick();
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals(View.GONE, activity.upcomingLayout.getVisibility());
        // A result row is found by its date view, which shows the match's Time.
        View result = row(activity.resultRecycler, done, R.id.date, done.get("Time"));
        result.findViewById(R.id.watch).performClick();
        assertEquals(done.get("Watch"), started(activity).getDataString());
        result.findViewById(R.id.result).performClick();
        RecyclerView players = ShadowDialog.getLatestDialog().findViewById(R.id.resultsolo);
        Idle.until(() -> players.getChildCount() == 2);
        View first = players.getChildAt(0);
        // The first result row joins ID, name and winnings: 7, the name, then 18.
        assertEquals("7Karim18", text(first, R.id.idr) + text(first, R.id.nametxt) + text(first, R.id.bdttxt));
        assertEquals("Sumon", text(players.getChildAt(1), R.id.nametxt));

        // Only a joined player gets the screenshot upload.
        activity.tab3Layout.performClick();
        assertEquals(View.VISIBLE, activity.ongoingLayout.getVisibility());
        // The match name is passed as both key and state, so this just finds the row.
        View mineRow = row(activity.ongoingRecycler, mine, R.id.matchname, mine.get("Match_Name"));
        Idle.until(() -> mineRow.findViewById(R.id.imageupload).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mineRow.findViewById(R.id.orgin).getVisibility());
        View otherRow = row(activity.ongoingRecycler, other, R.id.matchname, other.get("Match_Name"));
        assertEquals(View.GONE, otherRow.findViewById(R.id.imageupload).getVisibility());
        mineRow.findViewById(R.id.joinbtn).performClick();
        assertEquals("https://video.example/live", started(activity).getDataString());
        mineRow.findViewById(R.id.imageupload).performClick();
        Intent upload = started(activity);
        assertEquals(ScreenshotActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(mine.get("Match_Name"), upload.getStringExtra("MyData"));
        // Calls onActivityResult directly with request code 1000, as if the image picker had
        // returned.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(picture(activity)));

        // Binding the ongoing rows again starts no more request threads.
        long threads = dispatchers();
        for (int i = 0; i < 3; i++) {
            // Each Volley request queue starts its own NetworkDispatcher threads, so an unchanged
            // count shows the rebinds started no new queues.
            activity.ongoingAdapter.notifyDataSetChanged();
        }
        assertEquals(threads, dispatchers());
        View again = row(activity.ongoingRecycler, mine, R.id.matchname, mine.get("Match_Name"));
        Idle.until(() -> again.findViewById(R.id.imageupload).getVisibility() == View.VISIBLE);
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    // Opens the join sheet from a match row (reading `row`) once the sheet's button reads `state`.
    private static Dialog joinSheet(LodoActivity activity, Map<String, String> match, String row, String state) throws InterruptedException {
        row(activity.upcomingRecycler, match, R.id.joinbtn, row).findViewById(R.id.joinbtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Idle.until(() -> text(sheet, R.id.joinsubmit).equals(state));
        return sheet;
    }

    @Test
    public void joinsWithEnoughBalance() throws Exception {
        Map<String, String> referrer = account("0", "");
        // Links the user to the referrer through Refer_Code1, so the join must pay the referrer a
        // bonus.
        user.put("Refer_Code1", referrer.get("Refer_Code"));
        Map<String, String> open = match("Upcoming", "20", "4", "1");
        LodoActivity activity = Robolectric.buildActivity(LodoActivity.class).setup().get();
        // A balance of 50 covers the fee of 20, so the button reads Submit.
        Dialog sheet = joinSheet(activity, open, "Join", "Submit");
        assertEquals("50", text(sheet, R.id.joinbalance));
        sheet.findViewById(R.id.joinsubmit).performClick();
        ((EditText) sheet.findViewById(R.id.joinname)).setText("RahimPro");
        sheet.findViewById(R.id.joinconfirm).performClick();
        waitForToast("Match joined successfully");
        row(activity.upcomingRecycler, open, R.id.joinbtn, "Joined");
        // The History record is written after the toast, so the test waits for a record whose
        // Method is the match name.
        Idle.until(() -> Tables.RECORDS.stream().anyMatch(r -> open.get("Match_Name").equals(r.get("Method"))));

        // One more player, the fee taken, 10 % of it to the referrer, one History record.
        assertEquals("2|30|7", open.get("Player_Join") + "|" + CipherUtil.decrypt(user.get("Deposit")) + "|" + CipherUtil.decrypt(referrer.get("Wallet")));
        List<String> records = Tables.RECORDS.stream().filter(r -> open.get("Match_Name").equals(r.get("Method")))
                .map(r -> String.join("|", r.get("State"), r.get("Amount"), r.get("Name"), r.get("Email"))).collect(Collectors.toList());
        // The record's Email is the user's already encrypted email encrypted once more.
        assertEquals(List.of("Joined|20|RahimPro|" + enc(user.get("Email"))), records);
    }

    @Test
    public void cannotJoinWithTooLittleMoneyOrAFullMatch() throws Exception {
        // A fee of 60 is more than the balance of 50, so the sheet offers Add Money, which opens
        // WalletActivity.
        Map<String, String> dear = match("Upcoming", "60", "4", "1");
        Map<String, String> full = match("Upcoming", "10", "2", "2");
        LodoActivity activity = Robolectric.buildActivity(LodoActivity.class).setup().get();
        Dialog sheet = joinSheet(activity, dear, "Join", "Add Money");
        sheet.findViewById(R.id.joinsubmit).performClick();
        assertEquals(WalletActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(View.GONE, sheet.findViewById(R.id.joinform).getVisibility());

        // A full match shows Match Full on the row and on the sheet's button.
        sheet = joinSheet(activity, full, "Match Full", "Match Full");
        sheet.findViewById(R.id.joinsubmit).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.joinform).getVisibility());
        // Neither attempt changed anything: joined counts 1 and 2, deposit still 50.
        assertEquals("1|2|50", dear.get("Player_Join") + "|" + full.get("Player_Join") + "|" + CipherUtil.decrypt(user.get("Deposit")));
    }

    // A picked image, as the picker hands it over.
    private static Uri picture(Activity activity) {
        // An 8×8 PNG is registered with the shadow content resolver under a fresh URI, so the
        // screen can open it like a picked image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/" + (++serial));
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static ScreenshotActivity pickScreenshot(String matchName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class).putExtra("MyData", matchName);
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
        assertEquals(matchName, text(activity.getWindow().getDecorView(), R.id.matchname));
        activity.findViewById(R.id.choose).performClick();
        // Reads back the picker intent the choose button started and answers it with the picture.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(activity)));
        // The picked image must have been encoded before upload is possible.
        assertNotNull(activity.encodedImage);
        return activity;
    }

    @Test
    public void uploadsAScreenshotAndShowsAnError() throws Exception {
        Map<String, String> ongoing = match("Ongoing", "10", "2", "2");
        ScreenshotActivity activity = pickScreenshot(ongoing.get("Match_Name"));
        activity.findViewById(R.id.upload).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitForToast("Screenshot Upload Successfully");
        assertFalse(loading.isShowing());
        // The newest IMAGES entry must hold the match name, the logged-in email and the same
        // encoded image.
        Map<String, String> image = Ludo.IMAGES.get(Ludo.IMAGES.size() - 1);
        assertEquals(List.of(ongoing.get("Match_Name"), user.get("Email"), activity.encodedImage),
                List.of(image.get("Match_Name"), image.get("Email"), image.get("Image")));

        // For a match the server does not know, Volley reports a ServerError and the toast shows
        // that error's text.
        ScreenshotActivity unknown = pickScreenshot("No Such Match");
        unknown.findViewById(R.id.upload).performClick();
        waitForToast("com.android.volley.ServerError");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An upload the server does not answer in time is not reported as done.
        Backend.Endpoint upload = Backend.ENDPOINTS.get("/Image.php");
        CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks on the latch for up to 20 s. The failure toast must appear within
        // Idle's 10 s while the handler is still blocked.
        Backend.ENDPOINTS.put("/Image.php", params -> {
            answer.await(20, TimeUnit.SECONDS);
            return "done";
        });
        try {
            activity.findViewById(R.id.upload).performClick();
            waitForToast("Screenshot Upload Failed");
        } finally {
            // Releasing the latch ends the blocked handler before the real one is put back.
            answer.countDown();
            Backend.ENDPOINTS.put("/Image.php", upload);
        }
    }
}
