// Part of the backend stand-in: the account endpoints of the Login screen (log in, register, the
// forgot-password steps) on Tables.USERS, and the outbox OtpSend.php "mails" the one-time code to.
package backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Accounts {
    // Mails OtpSend.php sent, as received (Email, Code, App_Name, From), oldest first.
    public static final List<Map<String, String>> OUTBOX = new CopyOnWriteArrayList<>();

    private Accounts() {
    }

    static void register() {
        Backend.ENDPOINTS.put("/login.php", Accounts::login);
        Backend.ENDPOINTS.put("/Register.php", Accounts::register);
        Backend.ENDPOINTS.put("/EmailOtpSend.php", Accounts::emailKnown);
        Backend.ENDPOINTS.put("/OtpSend.php", Accounts::sendCode);
        Backend.ENDPOINTS.put("/ForgotPassword.php", Accounts::setPassword);
    }

    // Email and Password encrypted: "done" when an account holds both, else "error".
    static String login(Map<String, String> params) {
        Map<String, String> user = Tables.user(params.get("Email"));
        return user != null && user.get("Password").equals(params.get("Password")) ? "done" : "error";
    }

    // Stores the account as sent; "already" for a known email, "error" for a refer code nobody holds.
    static synchronized String register(Map<String, String> params) {
        if (isEmpty(params.get("Email")) || isEmpty(params.get("Password"))) {
            return "account not";
        }
        if (Tables.user(params.get("Email")) != null) {
            return "already";
        }
        String referredBy = params.get("Refer_Code1");
        if (!isEmpty(referredBy) && Tables.USERS.stream().noneMatch(u -> referredBy.equals(u.get("Refer_Code")))) {
            return "error";
        }
        Tables.USERS.add(new HashMap<>(params));
        return "created";
    }

    // Encrypted Email: "yes" when an account has it, else "no".
    static String emailKnown(Map<String, String> params) {
        return Tables.user(params.get("Email")) != null ? "yes" : "no";
    }

    // Puts the code mail (plain Email, Code) in the outbox and prints it.
    static String sendCode(Map<String, String> params) {
        if (isEmpty(params.get("Email")) || isEmpty(params.get("Code"))) {
            return "error";
        }
        OUTBOX.add(new HashMap<>(params));
        System.out.println("outbox: to " + params.get("Email") + " from " + params.get("From") + ": "
                + params.get("App_Name") + " code " + params.get("Code"));
        return "done";
    }

    // Encrypted Email and new Password: stores the password, "yes"; "no" for an unknown email.
    static String setPassword(Map<String, String> params) {
        Map<String, String> user = Tables.user(params.get("Email"));
        if (user == null || isEmpty(params.get("Password"))) {
            return "no";
        }
        user.put("Password", params.get("Password"));
        return "yes";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
