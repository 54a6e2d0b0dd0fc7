// Part of the backend stand-in: the tables several endpoints share. Rows are kept as the app sends
// them (encrypted values stay encrypted), one map of column name to value a row.
package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tables {
    // Accounts, as Register.php receives them (Email, Password, Full_Name, Wallet, Deposit, ...).
    public static final List<Map<String, String>> USERS = new CopyOnWriteArrayList<>();
    // Wallet and match records (deposits, withdrawals, transfers, joins) that History.php lists.
    public static final List<Map<String, String>> RECORDS = new CopyOnWriteArrayList<>();

    private Tables() {
    }

    // The account with this encrypted email, or null.
    public static Map<String, String> user(String encryptedEmail) {
        for (Map<String, String> row : USERS) {
            if (row.get("Email").equals(encryptedEmail)) {
                return row;
            }
        }
        return null;
    }
}
