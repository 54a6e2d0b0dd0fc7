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

import backend.Backend;
import backend.Tables;
import crypto.CipherUtil;

/** The Leaderboard screen against the backend stand-in's leaderboard.php. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // 55 players (winnings far above anyone else's): ranked by winnings, 50 rows, back closes.
    @Test
    public void listsTopFiftyByWinningsAndBackCloses() throws Exception {
        Backend.start();
        List<Map<String, String>> players = new ArrayList<>();
        for (int i = 0; i < 55; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("Email", CipherUtil.encrypt("board" + i + "@players.example"));
            row.put("Full_Name", CipherUtil.encrypt("Player " + i));
            row.put("Winning", String.valueOf(90000000 + (i * 37) % 55));
            players.add(row);
        }
        Tables.USERS.addAll(players);
        try {
            LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
            ViewGroup list = activity.findViewById(R.id.recyclerview1);
            Idle.until(() -> list.getChildCount() > 0);

            assertEquals(50, list.getChildCount());
            ViewGroup first = (ViewGroup) list.getChildAt(0);
            assertEquals("1", text(first, R.id.idr));
            assertEquals("Player 52", text(first, R.id.nametxt)); // 52 * 37 % 55 == 54, the most
            assertEquals("90000054", text(first, R.id.bdttxt));
            for (int i = 1; i < 50; i++) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                assertEquals(String.valueOf(i + 1), text(row, R.id.idr));
                assertEquals(String.valueOf(90000054 - i), text(row, R.id.bdttxt));
            }

            activity.findViewById(R.id.backbtn1).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            Tables.USERS.removeAll(players);
        }
    }
}
