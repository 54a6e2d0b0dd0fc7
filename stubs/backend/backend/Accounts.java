// Part of the backend stand-in: the account endpoints of the Login screen (log in, register, the
// forgot-password steps) on Tables.USERS, the one-time codes it makes and checks, and the outbox
// OtpSend.php "mails" them to. ForgotPassword.php also takes the Profile screen's password change.
package backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import crypto.CipherUtil;

public final class Accounts {
    // Mails OtpSend.php sent (Email, App_Name, From as received, and the Code it made), oldest first.
    public static final List<Map<String, String>> OUTBOX = new CopyOnWriteArrayList<>();
    // The last code mailed to each encrypted email, until ForgotPassword.php sets a password with it.
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register() {
        Backend.ENDPOINTS.put("/login.php", Accounts::login);
        Backend.ENDPOINTS.put("/Register.php", Accounts::register);
        Backend.ENDPOINTS.put("/EmailOtpSend.php", Accounts::emailKnown);
        Backend.ENDPOINTS.put("/OtpSend.php", Accounts::sendCode);
        Backend.ENDPOINTS.put("/VerifyCode.php", Accounts::verifyCode);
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

    // Makes a six-digit code for the plain Email, keeps it, puts the code mail in the outbox and prints it.
    static String sendCode(Map<String, String> params) throws Exception {
        if (isEmpty(params.get("Email"))) {
            return "error";
        }
        Map<String, String> mail = new HashMap<>(params);
        mail.put("Code", String.valueOf(RANDOM.nextInt(888888) + 111111));
        CODES.put(CipherUtil.encrypt(params.get("Email")), mail.get("Code"));
        OUTBOX.add(mail);
        System.out.println("outbox: to " + params.get("Email") + " from " + params.get("From") + ": "
                + params.get("App_Name") + " code " + mail.get("Code"));
        return "done";
    }

    // Encrypted Email and the Code typed: "yes" when it is the code mailed to that email, else "no".
    static String verifyCode(Map<String, String> params) {
        return isMailedCode(params) ? "yes" : "no";
    }

    // Encrypted Email and new Password, with the Code mailed to that email (forgot password) or the
    // encrypted Old_Password (profile): stores the password and uses the code up, "yes"; "no" for an
    // unknown email, a wrong code or old password.
    static String setPassword(Map<String, String> params) {
        Map<String, String> user = Tables.user(params.get("Email"));
        if (user == null || isEmpty(params.get("Password"))
                || !(isMailedCode(params) || user.get("Password").equals(params.get("Old_Password")))) {
            return "no";
        }
        CODES.remove(params.get("Email"));
        user.put("Password", params.get("Password"));
        return "yes";
    }

    private static boolean isMailedCode(Map<String, String> params) {
        String email = params.get("Email");
        return email != null && params.get("Code") != null && params.get("Code").equals(CODES.get(email));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
