// Part of the backend stand-in: the endpoints of the Leaderboard and Profile screens on
// Tables.USERS (leaderboard.php, NameChange.php). A user's total prize money is the plain column
// "Winning" (none yet counts as 0).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Profile {
    private Profile() {
    }

    static void register() {
        Backend.ENDPOINTS.put("/leaderboard.php", Profile::leaderboard);
        Backend.ENDPOINTS.put("/NameChange.php", Profile::changeName);
    }

    // Every user, most winnings first: [{"Name": encrypted full name, "Winning": amount}, ...].
    static String leaderboard(Map<String, String> params) throws Exception {
        List<Map<String, String>> users = new ArrayList<>(Tables.USERS);
        users.sort(Comparator.comparingDouble(Profile::winning).reversed());
        JSONArray rows = new JSONArray();
        for (Map<String, String> user : users) {
            rows.put(new JSONObject().put("Name", user.get("Full_Name")).put("Winning", user.getOrDefault("Winning", "0")));
        }
        return rows.toString();
    }

    // Encrypted Email and new Full_Name: stores the name as sent, "yes"; "no" for an unknown email.
    static String changeName(Map<String, String> params) {
        Map<String, String> user = Tables.user(params.get("Email"));
        String name = params.get("Full_Name");
        if (user == null || name == null || name.isEmpty()) {
            return "no";
        }
        user.put("Full_Name", name);
        return "yes";
    }

    static double winning(Map<String, String> user) {
        return Double.parseDouble(user.getOrDefault("Winning", "0"));
    }
}
