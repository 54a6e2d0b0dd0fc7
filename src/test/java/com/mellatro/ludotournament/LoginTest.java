/*
 * Exercises LoginActivity's login, registration and forgot-password flows against the backend from
 * Backend.start(). It seeds Tables.USERS with encrypted rows and reads the results from toasts,
 * SharedPreferences, started intents and the table rows. Each test first opens the screen and
 * waits for the settings reply, because the register button and contact link depend on it. Network
 * replies reach the UI on the main looper, so every wait goes through Idle.until. Input checks
 * that fail before any request are asserted at once, without waiting.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Accounts;
import backend.Backend;
import backend.Tables;
import crypto.CipherUtil;

/** The Login screen's jobs against the backend stand-in: log in, register, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Every test needs the backend running before the activity sends its first request.
     */
    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    private static String enc(String text) throws Exception {
        return CipherUtil.encrypt(text);
    }

    /**
     * Adds a user row with encrypted email, password and name but a plain refer code. The row is
     * returned so a test can read later changes to it.
     */
    private static Map<String, String> account(String email, String password, String referCode) throws Exception {
        Map<String, String> row = new HashMap<>();
        row.put("Email", enc(email));
        row.put("Password", enc(password));
        row.put("Full_Name", enc("Test Player"));
        row.put("Refer_Code", referCode);
        Tables.USERS.add(row);
        return row;
    }

    /**
     * Counts rows by comparing encrypted emails, which works because the same input is expected to
     * encrypt to the same string.
     */
    private static long rows(String email) throws Exception {
        String encrypted = enc(email);
        return Tables.USERS.stream().filter(u -> encrypted.equals(u.get("Email"))).count();
    }

    // The Login screen once the settings (ShortcutDB.php) have arrived.
    private static LoginActivity open() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // adminLink is only set once the settings reply has been handled, so the screen is then
        // fully set up.
        Idle.until(() -> activity.adminLink != null);
        return activity;
    }

    private static void waitForToast(String text) throws InterruptedException {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A one-slot array lets the lambda keep the intent it took. getNextStartedActivity removes the
     * intent it returns, so it must be kept on the first non-null call.
     */
    private static Intent nextStarted(LoginActivity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        Idle.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void logIn(LoginActivity activity, String email, String password) {
        activity.loginEmailInput.setText(email);
        activity.loginPasswordInput.setText(password);
        activity.findViewById(R.id.loginbtn).performClick();
    }

    @Test
    public void logInStoresTheAccountAndOpensHome_wrongPasswordOrBadInputDoNot() throws Exception {
        account("login.rahim@mail.example", "secret1", "RAHIM1");
        LoginActivity activity = open();

        // A missing top-level domain is refused locally with a toast, before any request.
        logIn(activity, "login.rahim@mail", "secret1");
        assertEquals("Enter valid email address", ShadowToast.getTextOfLatestToast());
        logIn(activity, "login.rahim@mail.example", "");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());

        // Wrong password: the backend finds no match and the screen toasts its not-found message.
        logIn(activity, "login.rahim@mail.example", "wrong11");
        waitForToast("User data not found");
        // The loading dialog must be closed again after the failed reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login must not store the AutoLogin flag.
        assertFalse(activity.getSharedPreferences("Login", Context.MODE_PRIVATE).contains("AutoLogin"));

        // A correct login opens HomeActivity and stores the email and password encrypted, the same
        // way the table stores them.
        logIn(activity, "login.rahim@mail.example", "secret1");
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        SharedPreferences login = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        assertEquals(enc("login.rahim@mail.example"), login.getString("Email", null));
        assertEquals(enc("secret1"), login.getString("Password", null));
        assertTrue(login.getBoolean("AutoLogin", false));
    }

    @Test
    public void settingsSwitchSignUpOffAndGiveTheContactLink() throws Exception {
        // Settings.VALUES is shared by all tests, so the finally block puts "ON" back before the
        // next screen opens.
        backend.Settings.VALUES.setProperty("Register", "OF");
        try {
            LoginActivity off = open();
            // With sign-up off, the button text changes and it stops accepting clicks.
            assertEquals("Account Create OFF", off.registerButton.getText().toString());
            assertFalse(off.registerButton.isClickable());
        } finally {
            backend.Settings.VALUES.setProperty("Register", "ON");
        }
        LoginActivity on = open();
        assertEquals("Sign Up", on.registerButton.getText().toString());
        assertTrue(on.registerButton.isClickable());

        on.findViewById(R.id.contact).performClick();
        Intent contact = shadowOf(on).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // The contact button opens the Admin_Link value from the settings as a VIEW intent.
        assertEquals(backend.Settings.VALUES.getProperty("Admin_Link"), contact.getDataString());
    }

    @Test
    public void registerStoresTheAccount_duplicateEmailOrUnknownReferCodeAreRefused() throws Exception {
        // The referrer's plain code REF123 is the one the new account must quote.
        account("login.referrer@mail.example", "refer11", "REF123");
        LoginActivity activity = open();
        // Sets the device id the register request sends, so the Device column can be checked
        // below.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // Sign up hides the login form and shows the register form.
        activity.findViewById(R.id.signup).performClick();
        assertEquals(View.VISIBLE, activity.registerLayout.getVisibility());
        assertEquals(View.GONE, activity.loginLayout.getVisibility());

        // With every field empty, the first-name check fails first.
        activity.findViewById(R.id.registerbtn).performClick();
        assertEquals("Enter Fast name", ShadowToast.getTextOfLatestToast());

        activity.firstNameInput.setText("Karim");
        activity.lastNameInput.setText("Uddin");
        activity.registerEmailInput.setText("login.karim@mail.example");
        activity.registerPasswordInput.setText("pass123");
        // A refer code no row holds must stop registration.
        activity.referCodeInput.setText("NOBODY");
        activity.findViewById(R.id.registerbtn).performClick();
        // The loading dialog closes once the backend's answer has been handled, so the toast can
        // be read then.
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The refusal toast text; no row is written and the register form stays open.
        assertEquals("\u09b0\u09c7\u09ab\u09be\u09b0 \u0995\u09cb\u09a1 \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("login.karim@mail.example"));
        assertEquals(View.VISIBLE, activity.registerLayout.getVisibility());

        // With a known refer code the same form succeeds and switches back to the login form.
        activity.referCodeInput.setText("REF123");
        activity.findViewById(R.id.registerbtn).performClick();
        waitForToast("Account create successfully taken !");
        assertEquals(View.GONE, activity.registerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loginLayout.getVisibility());
        // The new row stores the full name as first and last name joined by a space, encrypted.
        // Wallet and Deposit start at encrypted 0, and Account reads Active.
        Map<String, String> row = Tables.user(enc("login.karim@mail.example"));
        assertEquals(enc("Karim Uddin"), row.get("Full_Name"));
        assertEquals(enc("pass123"), row.get("Password"));
        assertEquals(enc("0"), row.get("Wallet"));
        assertEquals(enc("0"), row.get("Deposit"));
        assertEquals(enc("Active"), row.get("Account"));
        assertEquals("device-7", row.get("Device"));
        // Refer_Code1 keeps the code that was entered, while Refer_Code gets a new six-character
        // code of capitals and digits.
        assertEquals("REF123", row.get("Refer_Code1"));
        assertTrue(row.get("Refer_Code").matches("[A-Z0-9]{6}"));

        // The form fields still hold the last entries, so this submits the same email again.
        activity.findViewById(R.id.signup).performClick();
        activity.findViewById(R.id.registerbtn).performClick();
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The duplicate-account toast, with the row count still 1 and the register form still
        // shown.
        assertEquals("\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u099f\u09bf \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b0\u09df\u09c7\u099b\u09c7 | \u098f\u0995\u09be\u09a7\u09bf\u0995 \u098f\u0995\u09be\u0989\u09a8 \u0996\u09c1\u09b2\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be\u09b9\u0964", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("login.karim@mail.example"));
        assertEquals(View.VISIBLE, activity.registerLayout.getVisibility());
    }

    @Test
    public void forgotPasswordMailsACodeAndSetsTheNewPassword_unknownEmailOrWrongCodeStop() throws Exception {
        Map<String, String> row = account("login.salma@mail.example", "oldpass1", "SALMA1");
        LoginActivity activity = open();
        activity.findViewById(R.id.forget).performClick();
        // The forgot-password sheet is the newest dialog. Its three boxes are the email, code and
        // new-password steps, shown one at a time.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText email = sheet.findViewById(R.id.emailid);
        View emailStep = sheet.findViewById(R.id.box1);
        View codeStep = sheet.findViewById(R.id.box2);
        View passwordStep = sheet.findViewById(R.id.box3);
        // OUTBOX is shared across tests, so only mails after this count belong to this test.
        int mails = Accounts.OUTBOX.size();

        // An unknown email must toast an error, keep the submit button and send no mail.
        email.setText("login.nobody@mail.example");
        sheet.findViewById(R.id.Submitbtn).performClick();
        waitForToast("This email address is not in our database");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.Submitbtn).getVisibility());
        assertEquals(View.GONE, codeStep.getVisibility());
        assertEquals(mails, Accounts.OUTBOX.size());

        email.setText("login.salma@mail.example");
        sheet.findViewById(R.id.Submitbtn).performClick();
        // A known email moves the sheet to the code step once the reply arrives.
        Idle.until(() -> codeStep.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, emailStep.getVisibility());
        assertEquals(mails + 1, Accounts.OUTBOX.size());
        // The mail at the old count is the one just sent; it carries the plain email and the code.
        Map<String, String> mail = Accounts.OUTBOX.get(mails);
        assertEquals("login.salma@mail.example", mail.get("Email"));
        String code = mail.get("Code");
        assertNotNull(code);

        EditText codeField = sheet.findViewById(R.id.Submitcode);
        // Appending a digit makes a code that cannot match, so the password step must stay hidden.
        codeField.setText(code + "0");
        sheet.findViewById(R.id.verifybtn).performClick();
        waitForToast("Type wrong code");
        assertEquals(View.GONE, passwordStep.getVisibility());

        codeField.setText(code);
        sheet.findViewById(R.id.verifybtn).performClick();
        Idle.until(() -> passwordStep.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, codeStep.getVisibility());

        ((EditText) sheet.findViewById(R.id.pass1)).setText("newpass1");
        ((EditText) sheet.findViewById(R.id.pass2)).setText("newpass1");
        // Both password fields match, so the change goes through and the sheet closes.
        sheet.findViewById(R.id.passSubmitbtn).performClick();
        waitForToast("Password change successfully");
        assertFalse(sheet.isShowing());
        // row is the same map placed in Tables.USERS, so it shows the backend's update.
        assertEquals(enc("newpass1"), row.get("Password"));

        // The new password now logs in and opens HomeActivity.
        logIn(activity, "login.salma@mail.example", "newpass1");
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
