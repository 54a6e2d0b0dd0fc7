// Part of the backend stand-in: the wallet endpoints (withdraw, deposit request, deposit check,
// transfer, history) on Tables.USERS and Tables.RECORDS, and the mobile-money payments received,
// which CheckDeposit.php checks a transaction id against. They start empty: only receive() adds one.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import crypto.CipherUtil;

public final class Wallet {
    // Payments received (Number = transaction id, Amount, Method, Paid "yes" once credited).
    public static final List<Map<String, String>> PAYMENTS = new CopyOnWriteArrayList<>();
    // The record columns, as the requests send them; History.php lists all but Email.
    private static final String[] RECORD = {"Date", "Name", "Number", "Amount", "Method", "State", "Email"};

    private Wallet() {
    }

    static void register() {
        Backend.ENDPOINTS.put("/InsterWithdraw.php", Wallet::withdraw);
        Backend.ENDPOINTS.put("/InsertDeposit.php", Wallet::insertDeposit);
        Backend.ENDPOINTS.put("/CheckDeposit.php", Wallet::checkDeposit);
        Backend.ENDPOINTS.put("/Transfer.php", Wallet::transfer);
        Backend.ENDPOINTS.put("/History.php", Wallet::history);
    }

    // A payment of this amount sent to the app's number by this method (Bkash, Nagad, Rocket).
    public static void receive(String transactionId, String amount, String method) {
        Map<String, String> payment = new HashMap<>();
        payment.put("Number", transactionId);
        payment.put("Amount", amount);
        payment.put("Method", method);
        payment.put("Paid", "no");
        PAYMENTS.add(payment);
    }

    // The record fields of a request, as sent.
    static Map<String, String> record(Map<String, String> params) {
        Map<String, String> row = new HashMap<>();
        for (String column : RECORD) {
            row.put(column, params.getOrDefault(column, ""));
        }
        return row;
    }

    // The withdraw request, account "email" (encrypted) and the Amount entered: takes the Amount
    // from the stored winning balance and stores the record, "yes"; "no" for an unknown account or
    // an Amount under 150 or above the winning balance.
    static synchronized String withdraw(Map<String, String> params) throws Exception {
        Map<String, String> user = Tables.user(params.getOrDefault("email", ""));
        if (user == null || params.get("Amount") == null) {
            return "no";
        }
        int amount = Integer.parseInt(params.get("Amount"));
        int wallet = Integer.parseInt(CipherUtil.decrypt(user.get("Wallet")));
        if (amount < 150 || amount > wallet) {
            return "no";
        }
        user.put("Wallet", CipherUtil.encrypt(String.valueOf(wallet - amount)));
        Tables.RECORDS.add(record(params));
        return "yes";
    }

    // A deposit request (State "Pending") or a transfer entry ("Received"): stores the record,
    // "done". A match join ("Joined", posted by the Ludo join flow) is Ludo.joined's.
    static String insertDeposit(Map<String, String> params) throws Exception {
        if ("Joined".equals(params.get("State"))) {
            return Ludo.joined(params);
        }
        Tables.RECORDS.add(record(params));
        return "done";
    }

    // Transaction id (Number), Amount and Method against the payments received; once all match an
    // unpaid payment, its Amount is added to the stored deposit balance of the account Email1:
    // "added".
    static synchronized String checkDeposit(Map<String, String> params) throws Exception {
        Map<String, String> payment = null;
        for (Map<String, String> row : PAYMENTS) {
            if (row.get("Number").equals(params.get("Number"))) {
                payment = row;
            }
        }
        Map<String, String> user = Tables.user(params.getOrDefault("Email1", ""));
        if (payment == null || user == null) {
            return "no number";
        }
        if (payment.get("Paid").equals("yes")) {
            return "already paid";
        }
        if (!payment.get("Amount").equals(params.get("Amount"))) {
            return "no amount";
        }
        if (!payment.get("Method").equals(params.get("Method"))) {
            return "no method";
        }
        payment.put("Paid", "yes");
        int deposit = Integer.parseInt(CipherUtil.decrypt(user.get("Deposit")));
        user.put("Deposit", CipherUtil.encrypt(String.valueOf(deposit + Integer.parseInt(payment.get("Amount")))));
        Map<String, String> row = record(params);
        row.put("Date", new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(new Date()));
        Tables.RECORDS.add(row);
        return "added";
    }

    // Encrypted Email and Amount, the winnings to move: takes the Amount from the stored winning
    // balance and adds it to the stored deposit balance, "yes"; "no" for an unknown account or an
    // Amount under 10 or above the winning balance.
    static synchronized String transfer(Map<String, String> params) throws Exception {
        Map<String, String> user = Tables.user(params.getOrDefault("Email", ""));
        if (user == null || params.get("Amount") == null) {
            return "no";
        }
        int amount = Integer.parseInt(CipherUtil.decrypt(params.get("Amount")));
        int wallet = Integer.parseInt(CipherUtil.decrypt(user.get("Wallet")));
        if (amount < 10 || amount > wallet) {
            return "no";
        }
        int deposit = Integer.parseInt(CipherUtil.decrypt(user.get("Deposit")));
        user.put("Wallet", CipherUtil.encrypt(String.valueOf(wallet - amount)));
        user.put("Deposit", CipherUtil.encrypt(String.valueOf(deposit + amount)));
        return "yes";
    }

    // Plain Email: {"data":[the user's records, newest first]}. The requests send a record's Email
    // as the account's encrypted email encrypted once more, so that is what is matched.
    static String history(Map<String, String> params) throws Exception {
        String email = CipherUtil.encrypt(CipherUtil.encrypt(params.getOrDefault("Email", "")));
        JSONArray data = new JSONArray();
        for (int i = Tables.RECORDS.size() - 1; i >= 0; i--) {
            Map<String, String> row = Tables.RECORDS.get(i);
            if (row.get("Email").equals(email)) {
                JSONObject item = new JSONObject(row);
                item.remove("Email");
                data.put(item);
            }
        }
        return new JSONObject().put("data", data).toString();
    }
}
