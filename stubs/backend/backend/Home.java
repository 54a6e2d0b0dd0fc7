// Part of the backend stand-in: the endpoints of the Home screen (news feed, home data, banners,
// player count, account block, device binding, winnings, feedback) on Tables.USERS and
// Settings.VALUES, with its own tables for the news, the banners and the feedback received.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import crypto.CipherUtil;

public final class Home {
    // News entries (Title, Message, Date), oldest first; NewsFeed.php lists them.
    public static final List<Map<String, String>> NEWS = new CopyOnWriteArrayList<>();
    // Banners (Image, Link), in slider order; ImageSlider.php lists them.
    public static final List<Map<String, String>> BANNERS = new CopyOnWriteArrayList<>();
    // Feedback received (Rating, Full_Name, Message, Email), as sent.
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();

    // HomeData.php also serves these links, which the seed file does not name.
    private static final String[][] LINKS = {
            {"Room_ID", "https://video.example/room-id"},
            {"Refer_Commission", "10"},
            {"Telegram", "https://t.me/example_channel"},
            {"Youtube", "https://video.example/channel"},
    };
    // Settings HomeData.php serves encrypted, as ShortcutDB.php does.
    private static final String[] ENCRYPTED_SETTINGS = {"Apk_Link", "Admin_Link", "Add_Money", "Refer_Commission", "Room_ID", "Match_Join_Video", "Ludo_Match"};
    // Account columns HomeData.php serves as stored (Device "" = no device bound yet).
    private static final String[] ACCOUNT = {"Full_Name", "Email", "Wallet", "Deposit", "Match_Join", "Refer_Code", "Refer_Data", "Account", "Device"};

    private Home() {
    }

    static void register() {
        for (String[] link : LINKS) {
            Settings.VALUES.putIfAbsent(link[0], link[1]);
        }
        Backend.ENDPOINTS.put("/NewsFeed.php", params -> list(NEWS));
        Backend.ENDPOINTS.put("/ImageSlider.php", params -> list(BANNERS));
        Backend.ENDPOINTS.put("/HomeData.php", Home::homeData);
        Backend.ENDPOINTS.put("/count.php", params -> String.valueOf(Tables.USERS.size()));
        Backend.ENDPOINTS.put("/block.php", Home::block);
        Backend.ENDPOINTS.put("/AndroidUpdate.php", Home::updateDevice);
        Backend.ENDPOINTS.put("/LData.php", Home::winning);
        Backend.ENDPOINTS.put("/Feedback.php", Home::feedback);
    }

    static String list(List<Map<String, String>> rows) throws Exception {
        JSONArray data = new JSONArray();
        for (Map<String, String> row : rows) {
            data.put(new JSONObject(row));
        }
        return new JSONObject().put("data", data).toString();
    }

    // Encrypted Email: {"data":[the account with the links]}, {"data":[]} for an unknown email.
    static String homeData(Map<String, String> params) throws Exception {
        Map<String, String> user = Tables.user(params.get("Email"));
        JSONArray data = new JSONArray();
        if (user != null) {
            JSONObject row = new JSONObject();
            for (String column : ACCOUNT) {
                row.put(column, user.getOrDefault(column, ""));
            }
            row.put("Match_Win", user.getOrDefault("Match_Win", "0"));
            for (String name : ENCRYPTED_SETTINGS) {
                row.put(name, CipherUtil.encrypt(Settings.VALUES.getProperty(name, "")));
            }
            row.put("Telegram", Settings.VALUES.getProperty("Telegram"));
            row.put("Youtube", Settings.VALUES.getProperty("Youtube"));
            data.put(row);
        }
        return new JSONObject().put("data", data).toString();
    }

    // Encrypted Email and Account ("Block" encrypted): stores the account state, "done"; "error"
    // for an unknown email.
    static String block(Map<String, String> params) {
        Map<String, String> user = Tables.user(params.get("Email"));
        if (user == null || params.get("Account") == null) {
            return "error";
        }
        user.put("Account", params.get("Account"));
        return "done";
    }

    // Encrypted Email and plain Device: binds the account to the device, "yes"; "no" otherwise.
    static String updateDevice(Map<String, String> params) {
        Map<String, String> user = Tables.user(params.get("Email"));
        String device = params.get("Device");
        if (user == null || device == null || device.isEmpty()) {
            return "no";
        }
        user.put("Device", device);
        return "yes";
    }

    // Encrypted Email: {"data":[{"Winning": total prize money}]}, {"data":[]} when none is recorded.
    static String winning(Map<String, String> params) throws Exception {
        Map<String, String> user = Tables.user(params.get("Email"));
        JSONArray data = new JSONArray();
        if (user != null && user.get("Winning") != null) {
            data.put(new JSONObject().put("Winning", user.get("Winning")));
        }
        return new JSONObject().put("data", data).toString();
    }

    // Rating, Full_Name, Message, Email: keeps the feedback, "done"; "error" without a message.
    static String feedback(Map<String, String> params) {
        String message = params.get("Message");
        if (message == null || message.isEmpty()) {
            return "error";
        }
        Map<String, String> row = new HashMap<>();
        for (String column : new String[]{"Rating", "Full_Name", "Message", "Email"}) {
            row.put(column, params.getOrDefault(column, ""));
        }
        FEEDBACK.add(row);
        return "done";
    }
}
