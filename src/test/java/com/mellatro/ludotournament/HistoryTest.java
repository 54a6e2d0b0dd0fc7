/*
 * Each test starts the in-process backend and stores an encrypted email as the logged-in user. It
 * then builds HistoryActivity, which requests that user's records, and waits through Idle.until
 * before reading the list. Records live in the static Tables.RECORDS, so a test that adds rows
 * removes them again in finally. Other tests in the process would otherwise see them.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Tables;
import crypto.CipherUtil;

/** The history screen against the backend stand-in's History.php. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    // Logs in (the email encrypted, as login stores it) and opens the history screen.
    private static HistoryActivity open(String email) throws Exception {
        // The backend is started before the activity is built, so the request made during setup()
        // has something to answer it.
        Backend.start();
        // commit() rather than apply() makes the email readable before the activity reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("Email", email).commit();
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    // A record as the wallet requests store it: Email is the stored email encrypted once more.
    private static Map<String, String> record(String email, String number, String amount, String method, String state) throws Exception {
        return Map.of("Date", "1 May, 2025, 10:00:00 AM", "Name", "Deposit", "Number", number, "Amount", amount,
                "Method", method, "State", state, "Email", CipherUtil.encrypt(email));
    }

    private static TextView field(ViewGroup row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void listsTheUsersRecordsNewestFirstMaskedAndColoured() throws Exception {
        // The preference holds this once-encrypted value, and record() encrypts it again, matching
        // how the screen looks up the user's rows.
        String email = CipherUtil.encrypt("history-list@players.example");
        List<Map<String, String>> rows = List.of(
                record(email, "01712345678", "50", "Deposit via Bkash", "Pending"),
                record(CipherUtil.encrypt("history-other@players.example"), "01800000000", "70", "Deposit via Nagad", "Pending"),
                record(email, "019123456789", "200", "Withdraw via Rocket", "Paid"));
        Tables.RECORDS.addAll(rows);
        try {
            HistoryActivity activity = open(email);
            ViewGroup list = activity.findViewById(R.id.historyList);
            Idle.until(() -> list.getChildCount() > 0);
            // Three rows were added but one belongs to another email, so only two are listed.
            assertEquals(2, list.getChildCount());
            // The row added last is shown at index 0.
            ViewGroup withdraw = (ViewGroup) list.getChildAt(0);
            // Masking keeps the first four digits and adds one star for every remaining character
            // but one: 12 characters give 4 + 7, and 11 give 4 + 6.
            assertEquals("0191*******", field(withdraw, R.id.trx).getText().toString());
            assertEquals("200", field(withdraw, R.id.amount).getText().toString());
            assertEquals("Withdraw via Rocket", field(withdraw, R.id.method).getText().toString());
            // Paid and Pending rows get different state colours, each matched against its parsed
            // colour string.
            assertEquals(Color.parseColor("#16F529"), field(withdraw, R.id.state).getCurrentTextColor());
            ViewGroup deposit = (ViewGroup) list.getChildAt(1);
            assertEquals("0171******", field(deposit, R.id.trx).getText().toString());
            assertEquals("1 May, 2025, 10:00:00 AM", field(deposit, R.id.date).getText().toString());
            assertEquals("Pending", field(deposit, R.id.state).getText().toString());
            assertEquals(Color.parseColor("#FDBD01"), field(deposit, R.id.state).getCurrentTextColor());
            assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        } finally {
            // Removes exactly the three maps added, whether or not the assertions passed.
            Tables.RECORDS.removeAll(rows);
        }
    }

    @Test
    public void noRecordsShowsTheEmptyLayout() throws Exception {
        // An email with no records makes the screen swap the content layout for the empty one.
        HistoryActivity activity = open(CipherUtil.encrypt("history-none@players.example"));
        Idle.until(() -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        activity.findViewById(R.id.backbtn).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
