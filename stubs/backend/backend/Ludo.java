// Part of the backend stand-in: the endpoints of the Ludo screen (the upcoming, ongoing and finished
// matches, joining data, a player's join state, results, refer commission, screenshot upload) and
// the "Joined" posts of InsertDeposit.php, on a match, a player and a result table of its own.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import crypto.CipherUtil;

public final class Ludo {
    // Matches (Match_Name, Time, Prize_Pool, Entry_Fee, Type, Map, Player_Need, Player_Join, RomID,
    // Watch, Status: "Upcoming", "Ongoing" or "Result").
    public static final List<Map<String, String>> MATCHES = new CopyOnWriteArrayList<>();
    // Players in a match (Table: the match name as the app strips it, Email encrypted, Name).
    public static final List<Map<String, String>> PLAYERS = new CopyOnWriteArrayList<>();
    // Result lines (Table: the stripped match name + "Result", ID, Name1, Total_BDT).
    public static final List<Map<String, String>> RESULTS = new CopyOnWriteArrayList<>();
    // Screenshots received (Match_Name, Email, Image), as sent.
    public static final List<Map<String, String>> IMAGES = new CopyOnWriteArrayList<>();

    private static final String[] LISTED = {"Match_Name", "Time", "Prize_Pool", "Entry_Fee", "Type", "Map", "Player_Need", "Player_Join", "RomID", "Status", "Watch"};

    private Ludo() {
    }

    static void register() {
        MATCHES.add(match("Ludo Cup #1", "Upcoming", "20", "4", "2"));
        MATCHES.add(match("Classic Duo #2", "Ongoing", "10", "2", "2"));
        MATCHES.add(match("Classic Duo #1", "Result", "10", "2", "2"));
        RESULTS.add(Map.of("Table", "ClassicDuo1Result", "ID", "1", "Name1", "Karim", "Total_BDT", "18"));
        RESULTS.add(Map.of("Table", "ClassicDuo1Result", "ID", "2", "Name1", "Sumon", "Total_BDT", "0"));
        Backend.ENDPOINTS.put("/LudoMatch.php", params -> list("Upcoming"));
        Backend.ENDPOINTS.put("/LudoOngoing.php", params -> list("Ongoing"));
        Backend.ENDPOINTS.put("/LudoResult.php", params -> list("Result"));
        Backend.ENDPOINTS.put("/JoiningData.php", Ludo::joiningData);
        Backend.ENDPOINTS.put("/playerget.php", params -> player(params.get("Table"), params.get("Email")) != null ? "Joined" : "no");
        Backend.ENDPOINTS.put("/ResultShow.php", Ludo::resultShow);
        Backend.ENDPOINTS.put("/ReferCommision.php", Ludo::referCommission);
        Backend.ENDPOINTS.put("/Image.php", Ludo::image);
    }

    // A match row with the usual details; tests add their own the same way.
    public static Map<String, String> match(String name, String status, String fee, String need, String joined) {
        Map<String, String> row = new HashMap<>();
        row.put("Match_Name", name);
        row.put("Status", status);
        row.put("Time", "25 Dec, 2024 08:00 PM");
        row.put("Prize_Pool", String.valueOf(Integer.parseInt(fee) * Integer.parseInt(need) * 9 / 10));
        row.put("Entry_Fee", fee);
        row.put("Type", "Solo");
        row.put("Map", "Classic");
        row.put("Player_Need", need);
        row.put("Player_Join", joined);
        row.put("RomID", "R" + Math.abs(name.hashCode() % 100000));
        row.put("Watch", "https://video.example/" + table(name));
        return row;
    }

    // The table name the app derives from a match name (spaces and punctuation stripped).
    public static String table(String matchName) {
        return matchName.replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
    }

    static Map<String, String> find(String matchName) {
        for (Map<String, String> row : MATCHES) {
            if (row.get("Match_Name").equals(matchName)) {
                return row;
            }
        }
        return null;
    }

    static Map<String, String> player(String table, String email) {
        for (Map<String, String> row : PLAYERS) {
            if (row.get("Table").equals(table) && row.get("Email").equals(email)) {
                return row;
            }
        }
        return null;
    }

    // A JSON array of the matches in one state.
    static String list(String status) throws Exception {
        JSONArray array = new JSONArray();
        for (Map<String, String> row : MATCHES) {
            if (status.equals(row.get("Status"))) {
                JSONObject item = new JSONObject();
                for (String column : LISTED) {
                    item.put(column, row.get(column));
                }
                array.put(item);
            }
        }
        return array.toString();
    }

    // Match_Name: {"data":[counts, room id, encrypted match info link]}, empty for an unknown match.
    static String joiningData(Map<String, String> params) throws Exception {
        Map<String, String> match = find(params.get("Match_Name"));
        JSONArray data = new JSONArray();
        if (match != null) {
            data.put(new JSONObject().put("Player_Need", match.get("Player_Need")).put("Player_Join", match.get("Player_Join"))
                    .put("RomID", match.get("RomID"))
                    .put("Match_Join_Video", CipherUtil.encrypt(Settings.VALUES.getProperty("Match_Join_Video", ""))));
        }
        return new JSONObject().put("data", data).toString();
    }

    // Table: {"data":[each player's ID, Name1, Total_BDT]}.
    static String resultShow(Map<String, String> params) throws Exception {
        JSONArray data = new JSONArray();
        for (Map<String, String> row : RESULTS) {
            if (row.get("Table").equals(params.get("Table"))) {
                data.put(new JSONObject().put("ID", row.get("ID")).put("Name1", row.get("Name1")).put("Total_BDT", row.get("Total_BDT")));
            }
        }
        return new JSONObject().put("data", data).toString();
    }

    // Refer_Code of the joining player and the encrypted commission (Wallet): credits the winnings of
    // the account that referred that player, "done"; "no" when nobody referred them.
    static synchronized String referCommission(Map<String, String> params) throws Exception {
        Map<String, String> player = null;
        for (Map<String, String> row : Tables.USERS) {
            if (row.get("Refer_Code").equals(params.get("Refer_Code"))) {
                player = row;
            }
        }
        String referredBy = player == null ? null : player.get("Refer_Code1");
        for (Map<String, String> referrer : Tables.USERS) {
            if (referredBy != null && !referredBy.isEmpty() && referredBy.equals(referrer.get("Refer_Code"))) {
                int wallet = Integer.parseInt(CipherUtil.decrypt(referrer.get("Wallet")));
                int amount = Integer.parseInt(CipherUtil.decrypt(params.get("Wallet")));
                referrer.put("Wallet", CipherUtil.encrypt(String.valueOf(wallet + amount)));
                return "done";
            }
        }
        return "no";
    }

    // Match_Name, Email, Image: keeps the screenshot, "done"; an unknown match fails (status 500).
    static String image(Map<String, String> params) {
        if (find(params.get("Match_Name")) == null) {
            throw new IllegalArgumentException("no match " + params.get("Match_Name"));
        }
        Map<String, String> row = new HashMap<>();
        for (String column : new String[]{"Match_Name", "Email", "Image"}) {
            row.put(column, params.getOrDefault(column, ""));
        }
        IMAGES.add(row);
        return "done";
    }

    // InsertDeposit.php with State "Joined" (Method: the match name, Name: the player's Ludo name,
    // Email: the account's encrypted email encrypted once more, as every InsertDeposit.php post
    // sends it). The app posts a join twice: the first post puts the player in the match and takes
    // the match's fee from the deposit balance; the second records the entry for History. Answers
    // "done"; "Match Full" or "Add Money" when the player cannot join; "Joined" once both are in;
    // "error" for an unknown account or match.
    public static synchronized String joined(Map<String, String> params) throws Exception {
        Map<String, String> match = find(params.getOrDefault("Method", ""));
        String email = CipherUtil.decrypt(params.getOrDefault("Email", ""));
        Map<String, String> user = Tables.user(email);
        if (match == null || user == null) {
            return "error";
        }
        String table = table(match.get("Match_Name"));
        Map<String, String> player = player(table, email);
        if (player == null) {
            int joined = Integer.parseInt(match.get("Player_Join"));
            int fee = Integer.parseInt(match.get("Entry_Fee"));
            int deposit = Integer.parseInt(CipherUtil.decrypt(user.get("Deposit")));
            if (joined >= Integer.parseInt(match.get("Player_Need"))) {
                return "Match Full";
            }
            if (deposit < fee) {
                return "Add Money";
            }
            player = new HashMap<>();
            player.put("Table", table);
            player.put("Email", email);
            player.put("Name", params.getOrDefault("Name", ""));
            PLAYERS.add(player);
            match.put("Player_Join", String.valueOf(joined + 1));
            user.put("Deposit", CipherUtil.encrypt(String.valueOf(deposit - fee)));
            user.put("Match_Join", String.valueOf(Integer.parseInt(user.getOrDefault("Match_Join", "0")) + 1));
            return "done";
        }
        if (player.get("Recorded") == null) {
            player.put("Recorded", "yes");
            Tables.RECORDS.add(Wallet.record(params));
            return "done";
        }
        return "Joined";
    }
}
