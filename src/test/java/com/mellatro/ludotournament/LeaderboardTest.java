/*
 * Fills the USERS table started by Backend.start() with known players, opens the leaderboard
 * activity and reads the rendered rows back. It checks their order, rank numbers, decrypted names
 * and winnings. It then overfills the adapter's list to check the row cap. The shared table is
 * emptied for the test and refilled afterwards.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.home.LeaderboardEntry;
import backend.Backend;
import backend.Tables;
import crypto.CipherUtil;

/** The Leaderboard screen against the backend stand-in's leaderboard.php. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    /**
     * Only rows the RecyclerView has laid out as children can be read this way.
     */
    private static String text(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    // Only this test's players (others' rows are put back after): ranked by the amount won (no
    // column = 0), rank from 1, decrypted names; at most 50 rows; back closes the screen.
    @Test
    public void ranksPlayersByWinnings() throws Exception {
        Backend.start();
        // Copies the shared rows before clearing so the finally block can put back what other
        // tests added.
        List<Map<String, String>> others = new ArrayList<>(Tables.USERS);
        Tables.USERS.clear();
        try {
            // The amounts are out of order, and the null entry leaves the Winning column out of
            // its row entirely.
            String[][] players = {{"Asha", "150"}, {"Babul", "1200"}, {"Chitra", null}, {"Dipu", "75"}, {"Emon", "980"}};
            for (String[] player : players) {
                Map<String, String> row = new HashMap<>();
                // Emails and names go in encrypted, so the names on screen prove the screen
                // decrypts them.
                row.put("Email", CipherUtil.encrypt(player[0] + "@players.example"));
                row.put("Full_Name", CipherUtil.encrypt(player[0]));
                if (player[1] != null) {
                    row.put("Winning", player[1]);
                }
                Tables.USERS.add(row);
            }
            LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
            ViewGroup list = activity.findViewById(R.id.recyclerview1);
            // The reply arrives through the main looper, so the rows exist only once Idle has run
            // it.
            Idle.until(() -> list.getChildCount() == 5);

            // Traced order: 1200 > 980 > 150 > 75 > missing (shown as 0), giving ranks 1 to 5.
            String[][] shown = {{"1", "Babul", "1200"}, {"2", "Emon", "980"}, {"3", "Asha", "150"}, {"4", "Dipu", "75"}, {"5", "Chitra", "0"}};
            for (int i = 0; i < shown.length; i++) {
                assertEquals(shown[i][0], text(list, i, R.id.idr));
                assertEquals(shown[i][1], text(list, i, R.id.nametxt));
                assertEquals(shown[i][2], text(list, i, R.id.bdttxt));
            }

            // 55 entries on top of the 5 loaded make 60, so exactly 50 rows means the adapter
            // stops at 50.
            for (int i = 0; i < 55; i++) {
                LeaderboardEntry entry = new LeaderboardEntry();
                entry.name = CipherUtil.encrypt("Player " + i);
                entry.winning = "10";
                activity.leaderboardItems.add(entry);
            }
            activity.leaderboardAdapter.notifyDataSetChanged();
            assertEquals(50, list.getChildCount());
            assertEquals("50", text(list, 49, R.id.idr));

            // The back button must finish the activity.
            activity.findViewById(R.id.backbtn1).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // Runs even on a failed assertion, so later tests see the table as it was.
            Tables.USERS.clear();
            Tables.USERS.addAll(others);
        }
    }
}
