/*
 * Robolectric tests of WalletActivity: balances, tab switching, link buttons, withdraw, deposit
 * request, deposit check and the winning-to-deposit transfer. open adds a user row with encrypted
 * winning (Wallet) and Deposit balances to Tables.USERS and puts its email in the Login
 * preferences. It then launches the activity with the Wallet extra and waits until balances and
 * links have loaded. Each action is driven by clicks and checked through toasts, alerts, result
 * sheets, the row's ciphertext fields and the newest entry in Tables.RECORDS. Settings values and
 * endpoints a test changes are put back in finally, and @After removes the last row opened.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Settings;
import backend.Tables;
import backend.Wallet;
import crypto.CipherUtil;

/** The wallet screen's jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The same map Tables.USERS holds, so balances the server stores are read from it directly;
     * each open replaces it.
     */
    private Map<String, String> user;
    /**
     * Kept encrypted, the form that both the row and the stored records use.
     */
    private String email;

    // Logs in a new account (winning, deposit) and opens the wallet as Home does, once it has loaded.
    private WalletActivity open(String name, String winning, String deposit) throws Exception {
        Backend.start();
        // The name makes each open's address distinct, so rows from other tests never match this
        // account.
        email = CipherUtil.encrypt("wallet-" + name + "@players.example");
        // Map.of gives an unmodifiable map, so it is copied into a HashMap that the server can
        // write new balances into.
        user = new HashMap<>(Map.of("Email", email, "Full_Name", CipherUtil.encrypt("Rafi " + name),
                "Wallet", CipherUtil.encrypt(winning), "Deposit", CipherUtil.encrypt(deposit)));
        Tables.USERS.add(user);
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("Email", email).commit();
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class).putExtra("Wallet", "main");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, fromHome).setup().get();
        // Waits until both the winning balance text equals the value given and mobileRocket is
        // non-empty, so the balance and settings replies have both arrived before any click. For
        // example, with winning set to "-5" it waits for the text -5.
        Idle.until(() -> text(activity.winningBalance).equals(winning) && !activity.mobileRocket.isEmpty());
        return activity;
    }

    @After
    public void logOut() {
        // Removes only the row of the last open call; in withdrawChecksNumberAmountAndFlag that is
        // the withdraw-off row.
        Tables.USERS.remove(user);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The sheet the reply shows, once it holds this view.
    private static Dialog sheet(int id) throws InterruptedException {
        // The loading dialog shows first and lacks the view, so the wait ends only once the result
        // sheet has become the latest dialog.
        Idle.until(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String alert() {
        // The cast requires the latest dialog to be an AlertDialog; it is used for the checks the
        // activity reports in an alert rather than a toast.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static void fill(TextView number, String numberText, TextView amount, String amountText) {
        number.setText(numberText);
        amount.setText(amountText);
    }

    // Clicks and waits until a toast with this text shows.
    private static void clickForToast(View button, String toast) throws InterruptedException {
        // Resetting first means a repeated text such as "Please try again" can only come from this
        // click, not from an earlier one.
        ShadowToast.reset();
        button.performClick();
        Idle.until(() -> ShadowToast.showedToast(toast));
    }

    // The last record stored is this user's, as History.php matches it.
    private void assertRecord(String method, String state) throws Exception {
        // Reads the newest record, so it must run after this request's record is stored and before
        // any other record is added.
        Map<String, String> last = Tables.RECORDS.get(Tables.RECORDS.size() - 1);
        assertEquals(List.of(method, state, CipherUtil.encrypt(email)), List.of(last.get("Method"), last.get("State"), last.get("Email")));
    }

    @Test
    public void balancesTabsLinksAndHistoryButton() throws Exception {
        WalletActivity activity = open("tabs", "250", "40");
        // The total is winning plus deposit: 250 + 40 = 290.
        assertEquals("290", text(activity.balance));
        assertEquals("40", text(activity.findViewById(R.id.depositb)));
        // dbtn1 shows the deposit layout in place of main; a back press there returns to main
        // instead of finishing the activity.
        activity.findViewById(R.id.dbtn1).performClick();
        assertEquals(View.VISIBLE, activity.depositlayout.getVisibility());
        assertEquals(View.GONE, activity.main.getVisibility());
        assertEquals(Settings.VALUES.getProperty("Nagad"), text(activity.findViewById(R.id.dng)));
        activity.onBackPressed();
        assertEquals(View.GONE, activity.depositlayout.getVisibility());
        activity.findViewById(R.id.hbtn1).performClick();
        // hbtn1 opens the transfer layout, and backbtnt returns to main.
        assertEquals(View.VISIBLE, activity.transferLayout.getVisibility());
        activity.findViewById(R.id.backbtnt).performClick();
        assertEquals(View.VISIBLE, activity.main.getVisibility());

        // The button and key arrays are paired by index, so each button must open the link of the
        // Settings key at the same position.
        int[] buttons = {R.id.voice2, R.id.contact, R.id.video2, R.id.video3};
        String[] links = {"Add_Money", "Admin_Link", "Match_Join_Video", "Ludo_Match"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(Settings.VALUES.getProperty(links[i]), shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // The history button starts HistoryActivity; back pressed on the main layout then finishes
        // the activity.
        activity.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawChecksNumberAmountAndFlag() throws Exception {
        WalletActivity activity = open("withdraw", "500", "0");
        activity.findViewById(R.id.wbtn1).performClick();
        // lay3 picks the method that asks for a 12-digit Rocket number, so the 11-digit number is
        // refused in an alert.
        activity.lay3.performClick();
        fill(activity.withdrawNumberInput, "01912345678", activity.withdrawAmountInput, "200");
        activity.withdrawbtn.performClick();
        assertEquals("Enter 12 digit Rocket number", alert());

        // The record count is taken before the out-of-range clicks, so the single extra record
        // counted later proves they stored nothing.
        int records = Tables.RECORDS.size();
        activity.lay1.performClick();
        activity.withdrawNumberInput.setText("01712345678");
        // 149 is below the accepted minimum, since 150 is accepted later, and 501 exceeds the 500
        // winning balance.
        for (String tooSmallOrLarge : new String[]{"149", "501"}) {
            activity.withdrawAmountInput.setText(tooSmallOrLarge);
            activity.withdrawbtn.performClick();
        }
        activity.withdrawAmountInput.setText("200");
        activity.withdrawbtn.performClick();
        Dialog sheet = sheet(R.id.wamount);
        assertEquals("200", text(sheet.findViewById(R.id.wamount)));
        // lay1 is the Bkash method, as the sheet shows.
        assertEquals("Bkash", text(sheet.findViewById(R.id.wmethod)));
        assertEquals(records + 1, Tables.RECORDS.size());
        assertRecord("Withdraw via Bkash", "Pending");
        // The withdrawal is stored as Pending, yet the 200 already leaves winning: 500 - 200 =
        // 300.
        assertEquals(CipherUtil.encrypt("300"), user.get("Wallet"));
        // fbbtn closes the sheet and clears both inputs.
        sheet.findViewById(R.id.fbbtn).performClick();
        assertEquals("", text(activity.withdrawNumberInput));
        assertEquals("", text(activity.withdrawAmountInput));
        // The display still reads 500, so 150 passes the local check, and the server takes it from
        // its stored 300, leaving 150.
        fill(activity.withdrawNumberInput, "01712345678", activity.withdrawAmountInput, "150"); // before the balances reload
        activity.withdrawbtn.performClick();
        sheet(R.id.wamount);
        assertEquals(CipherUtil.encrypt("150"), user.get("Wallet"));

        Tables.USERS.remove(user); // the account is gone: the backend answers "no"
        fill(activity.withdrawNumberInput, "01712345678", activity.withdrawAmountInput, "150");
        // With no account, the request fails with a toast and no sheet.
        clickForToast(activity.withdrawbtn, "Please try again");

        // With Withdraw set to OF, the button shows its off label and a click alerts whatever
        // method is picked. finally restores ON for the other tests.
        Settings.VALUES.setProperty("Withdraw", "OF");
        try {
            // Reassigns user and email, so @After removes this row, not the first one.
            WalletActivity off = open("withdraw-off", "500", "0");
            assertEquals("Withraw OFF", text(off.withdrawbtn));
            off.lay2.performClick();
            off.withdrawbtn.performClick();
            assertEquals("withdraw off", alert());
        } finally {
            Settings.VALUES.setProperty("Withdraw", "ON");
        }
    }

    @Test
    public void depositRequestIsStoredPending() throws Exception {
        WalletActivity activity = open("request", "0", "0");
        activity.findViewById(R.id.dbtn1).performClick();
        activity.bk1.performClick();
        // bk1 picks Bkash and shows the Bkash number from Settings.
        assertEquals(Settings.VALUES.getProperty("Bkash"), text(activity.numbertxt));
        fill(activity.depositNumberInput, "0171234567", activity.depositAmountInput, "50");
        // A 10-digit sender number is refused with a toast.
        clickForToast(activity.depositbtn, "Enter 11 digit bkash sender number");

        int records = Tables.RECORDS.size();
        // Amount 9 is refused and stores nothing; only the 50 that follows adds a record.
        fill(activity.depositNumberInput, "01712345678", activity.depositAmountInput, "9");
        activity.depositbtn.performClick();
        activity.depositAmountInput.setText("50");
        activity.depositbtn.performClick();
        Dialog sheet = sheet(R.id.damount);
        assertEquals("50", text(sheet.findViewById(R.id.damount)));
        assertEquals(records + 1, Tables.RECORDS.size());
        // The request is only stored as Pending.
        assertRecord("Deposit via Bkash", "Pending");
        sheet.findViewById(R.id.fbbtn).performClick();
        assertEquals("", text(activity.depositNumberInput));
        assertEquals("", text(activity.depositAmountInput));
    }

    @Test
    public void depositCheckAddsAReceivedPaymentOnce() throws Exception {
        WalletActivity activity = open("check", "0", "100");
        // Records a received Bkash payment of 300 under TRXCHECK01 for the check to match.
        Wallet.receive("TRXCHECK01", "300", "Bkash");
        activity.findViewById(R.id.dbtn1).performClick();
        // bkd2 opens the check form for Bkash and shows depositbtn2.
        activity.bkd2.performClick();
        assertEquals(View.VISIBLE, activity.depositbtn2.getVisibility());
        // copy puts the Settings Bkash number on the clipboard.
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Settings.VALUES.getProperty("Bkash"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each mismatch is reported on its own: an unknown ID, then the right ID with 200 instead
        // of 300.
        String[][] wrong = {{"TRXNONE", "300", "You have enterd wrong trxtID"}, {"TRXCHECK01", "200", "You have enterd wrong amount"}};
        for (String[] attempt : wrong) {
            fill(activity.transactionIdInput, attempt[0], activity.checkAmountInput, attempt[1]);
            clickForToast(activity.depositbtn2, attempt[2]);
        }
        // ngd2 switches the method, so the correct ID and amount still fail on the method.
        activity.ngd2.performClick();
        fill(activity.transactionIdInput, "TRXCHECK01", activity.checkAmountInput, "300");
        clickForToast(activity.depositbtn2, "You have enterd wrong method");

        activity.bkd2.performClick();
        fill(activity.transactionIdInput, "TRXCHECK01", activity.checkAmountInput, "300");
        activity.depositbtn2.performClick();
        Dialog sheet = sheet(R.id.damount);
        // A full match adds the payment to the deposit balance: 100 + 300 = 400.
        assertEquals(CipherUtil.encrypt("400"), user.get("Deposit"));
        sheet.findViewById(R.id.fbbtn).performClick();
        assertEquals("", text(activity.transactionIdInput));
        Wallet.receive("TRXCHECK02", "50", "Bkash"); // checked before the balances reload
        fill(activity.transactionIdInput, "TRXCHECK02", activity.checkAmountInput, "50");
        activity.depositbtn2.performClick();
        sheet(R.id.damount);
        // The server adds the second payment to its stored 400, giving 450, even though the
        // display had not yet reloaded.
        assertEquals(CipherUtil.encrypt("450"), user.get("Deposit"));
        // Runs the looper's delayed posts so the balances reload and the display reaches 450.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Idle.until(() -> text(activity.depositBalance).equals("450"));

        // A used ID is refused and the deposit stays at 450, so each payment is counted once.
        fill(activity.transactionIdInput, "TRXCHECK01", activity.checkAmountInput, "300");
        clickForToast(activity.depositbtn2, "This trxtID has been used");
        assertEquals(CipherUtil.encrypt("450"), user.get("Deposit"));
    }

    @Test
    public void transferMovesWinningToDeposit() throws Exception {
        WalletActivity activity = open("transfer", "500", "100");
        // The record count is taken after opening the transfer layout, so the out-of-range clicks
        // must add none.
        activity.findViewById(R.id.hbtn1).performClick();
        int records = Tables.RECORDS.size();
        // 9 is below the minimum and 501 exceeds the 500 winning balance, so neither transfers.
        for (String outOfRange : new String[]{"9", "501"}) {
            activity.transferAmountInput.setText(outOfRange);
            activity.transferbtn.performClick();
        }
        activity.transferAmountInput.setText("200");
        clickForToast(activity.transferbtn, "Balance transfer successfully");
        assertEquals("", text(activity.transferAmountInput));
        // 200 moves from winning to deposit: 500 - 200 = 300 and 100 + 200 = 300.
        assertEquals(CipherUtil.encrypt("300"), user.get("Wallet"));
        assertEquals(CipherUtil.encrypt("300"), user.get("Deposit"));
        // The record may be stored after the toast, so its count is awaited before it is read.
        Idle.until(() -> Tables.RECORDS.size() == records + 1);
        assertRecord("Winning to Deposit", "Received");
        activity.transferAmountInput.setText("250"); // before the balances reload: from the stored 300
        clickForToast(activity.transferbtn, "Balance transfer successfully");
        // 250 moves from the stored 300: winning 300 - 250 = 50 and deposit 300 + 250 = 550.
        assertEquals(List.of(CipherUtil.encrypt("50"), CipherUtil.encrypt("550")), List.of(user.get("Wallet"), user.get("Deposit")));
        activity.transferAmountInput.setText("100"); // more than the 50 stored
        // The server refuses 100 against its stored 50 even though the display still shows an
        // older balance, and the winning balance is left unchanged.
        clickForToast(activity.transferbtn, "Please try again");
        assertEquals(CipherUtil.encrypt("50"), user.get("Wallet"));

        Tables.USERS.remove(user);
        activity.transferAmountInput.setText("100");
        // Without the row, the transfer fails with the same toast.
        clickForToast(activity.transferbtn, "Please try again");
    }

    // Answers the path with a 500 (reply null) or this reply while the button is clicked: the
    // loading sheet closes with a toast.
    private static void failing(String path, String reply, View button) throws Exception {
        // put hands back the normal endpoint, which finally restores so that a failed assertion
        // does not leave the path broken for later calls.
        Backend.Endpoint endpoint = Backend.ENDPOINTS.put(path, params -> {
            if (reply == null) {
                throw new IllegalStateException("down");
            }
            return reply;
        });
        try {
            clickForToast(button, "Please try again");
            // The loading dialog is still the latest dialog here, and it must have been closed
            // after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Backend.ENDPOINTS.put(path, endpoint);
        }
    }

    @Test
    public void failedOrUnexpectedRepliesCloseTheLoadingSheet() throws Exception {
        // Each form's inputs are filled once and reused across its failing calls, so the same
        // request is repeated for each reply.
        WalletActivity activity = open("failing", "500", "100");
        activity.lay1.performClick();
        fill(activity.withdrawNumberInput, "01712345678", activity.withdrawAmountInput, "200");
        failing("/InsterWithdraw.php", null, activity.withdrawbtn);
        // Besides a server error, each path is tried with an HTML reply where the activity expects
        // another answer, and that too must close the sheet with a toast.
        failing("/InsterWithdraw.php", "<html>error</html>", activity.withdrawbtn);
        activity.bk1.performClick();
        fill(activity.depositNumberInput, "01712345678", activity.depositAmountInput, "50");
        failing("/InsertDeposit.php", null, activity.depositbtn);
        activity.bkd2.performClick();
        fill(activity.transactionIdInput, "TRXNONE", activity.checkAmountInput, "50");
        failing("/CheckDeposit.php", null, activity.depositbtn2);
        failing("/CheckDeposit.php", "<html>error</html>", activity.depositbtn2);
        activity.transferAmountInput.setText("100");
        failing("/Transfer.php", null, activity.transferbtn);
        failing("/Transfer.php", "<html>error</html>", activity.transferbtn);
    }

    // Before ShortcutDB.php has given the links (here it fails), the link buttons open nothing.
    @Test
    public void linkButtonsWaitForTheirLinks() throws Exception {
        // The activity is built without the Wallet extra; only the failing ShortcutDB.php request
        // matters here.
        Backend.start();
        boolean[] asked = {false};
        Backend.Endpoint links = Backend.ENDPOINTS.put("/ShortcutDB.php", params -> {
            asked[0] = true;
            throw new IllegalStateException("down");
        });
        try {
            WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
            // asked is set on the first ShortcutDB.php request, so the clicks come after the link
            // load has failed.
            Idle.until(() -> asked[0]);
            for (int button : new int[]{R.id.voice, R.id.voice2, R.id.depositvid, R.id.video2, R.id.video3, R.id.contact}) {
                activity.findViewById(button).performClick();
            }
            // None of the six buttons started an activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            Backend.ENDPOINTS.put("/ShortcutDB.php", links);
        }
    }

    // A negative winning balance posts block.php, and its answer ends the app.
    @Test
    public void negativeWinningBlocksAndExits() throws Exception {
        // System.exit is trapped by a SecurityManager: checkExit records the code and throws,
        // while checkPermission allows everything else so the test can run.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            open("blocked", "-5", "0");
            // status records the code whichever thread calls exit; if that is the test thread, the
            // SecurityException lands in the catch below.
            Idle.until(() -> status[0] == 0);
        } catch (SecurityException expected) {
            // the exit, trapped
        } finally {
            // Restored in finally, so later code can exit as usual.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        // The account was marked Block before the exit.
        assertEquals(CipherUtil.encrypt("Block"), user.get("Account"));
    }
}
