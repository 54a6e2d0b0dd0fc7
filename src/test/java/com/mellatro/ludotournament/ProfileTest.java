/*
 * Robolectric tests of ProfileActivity's name and password changes. Before each test, a fresh user
 * row with encrypted fields goes into Tables.USERS, and the Login preferences get the same email
 * and password. open waits until fullName has loaded; the tests then fill fields, click buttons
 * and check toasts and the loading dialog. They also check what the row and preferences hold
 * afterwards. The user map is the same object Tables.USERS holds, so server writes are read
 * straight from it, and removing it makes the server answer as for an unknown account. Endpoints
 * are swapped in Backend.ENDPOINTS to force failures and are put back in finally.
 */
package com.mellatro.ludotournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.Tables;
import crypto.CipherUtil;

/** The Profile screen against the backend stand-in: name change, password change and its checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Held by reference in Tables.USERS, so values the server stores show up here without a fetch.
     */
    private Map<String, String> user;

    private static String enc(String text) throws Exception {
        // Stored fields are compared as ciphertext, which relies on CipherUtil.encrypt returning
        // the same output for the same text every time.
        return CipherUtil.encrypt(text);
    }

    // A logged-in account as Register.php stores it and login keeps it (email, password).
    @Before
    public void loggedIn() throws Exception {
        // Runs before every test. The nanoTime email and refer code keep this row apart from
        // earlier tests' rows, which this class mostly leaves in Tables.USERS.
        Backend.start();
        String email = "profile" + System.nanoTime() + "@players.example";
        user = new HashMap<>();
        user.put("Full_Name", enc("Rahim Uddin"));
        user.put("Email", enc(email));
        user.put("Password", enc("old123"));
        user.put("Refer_Code", "P" + System.nanoTime());
        user.put("Refer_Code1", "");
        user.put("Joining", "");
        user.put("Refer_Data", "0");
        user.put("Wallet", enc("0"));
        user.put("Deposit", enc("0"));
        user.put("Match_Join", "0");
        user.put("Account", enc("Active"));
        user.put("Device", "");
        Tables.USERS.add(user);
        // The preferences hold the same ciphertexts as the row. The activity checks the old
        // password against this kept value before sending anything, which passwordChecks and
        // passwordChangeNeedsTheServersCurrentPassword rely on.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("Email", enc(email)).putString("Password", enc("old123")).commit();
    }

    // The screen once HomeData.php has filled the name.
    private static ProfileActivity open() throws InterruptedException {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // fullName stays null until the profile reply has arrived, so no test types into fields
        // the reply could still overwrite.
        Idle.until(() -> activity.fullName != null);
        return activity;
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts, so a step must not wait for a text an earlier step already
        // left showing. serverErrorsCloseTheLoadingSheet resets the toasts for exactly that
        // reason.
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void fill(ProfileActivity activity, String old, String fresh, String confirm) {
        // All three fields are set on every call, so a case never inherits a value from the one
        // before it.
        activity.oldPasswordField.setText(old);
        activity.newPasswordField.setText(fresh);
        activity.confirmPasswordField.setText(confirm);
    }

    @Test
    public void changesName() throws Exception {
        ProfileActivity activity = open();
        assertEquals("Rahim Uddin", activity.nameField.getText().toString());
        // The email field shows the decrypted stored address, including its nanoTime suffix.
        assertEquals(CipherUtil.decrypt(user.get("Email")), activity.emailField.getText().toString());

        // The name button shows only while the name field has focus and hides again when focus
        // moves to a password field.
        activity.nameField.requestFocus();
        assertEquals(View.VISIBLE, activity.nameButton.getVisibility());
        activity.oldPasswordField.requestFocus();
        assertEquals(View.GONE, activity.nameButton.getVisibility());

        // The unchanged name is refused locally with a toast, and since no loading dialog was ever
        // created, nothing was sent.
        activity.nameButton.performClick();
        assertEquals("Names already used", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        activity.nameField.setText("Karim Ali");
        activity.nameButton.performClick();
        waitForToast("Name change successfully");
        // The row now holds the new name's ciphertext.
        assertEquals(enc("Karim Ali"), user.get("Full_Name"));
        // fullName can lag behind the toast, so it is awaited on its own before the field is read.
        Idle.until(() -> "Karim Ali".equals(activity.fullName));
        assertEquals("Karim Ali", activity.nameField.getText().toString());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    // "yes" stores and clears; the new password is then the old one; "no" (account gone) toasts.
    @Test
    public void changesPassword() throws Exception {
        ProfileActivity activity = open();
        SharedPreferences login = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);

        // The old password matches the kept one and new equals confirm, so every local check
        // passes and the request goes out.
        fill(activity, "old123", "new456", "new456");
        activity.passwordButton.performClick();
        waitForToast("Password change successfully");
        assertEquals(enc("new456"), user.get("Password"));
        // The server row and the Login preferences both hold the new ciphertext, which is why the
        // next fill uses new456 as the old password.
        assertEquals(enc("new456"), login.getString("Password", null));
        assertEquals("", activity.oldPasswordField.getText().toString());
        assertEquals("", activity.newPasswordField.getText().toString());
        assertEquals("", activity.confirmPasswordField.getText().toString());
        // The loading dialog from the request has been closed by the time the success toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the row gone, the server refuses. The preferences still hold new456, so a refusal
        // never overwrites the kept password.
        Tables.USERS.remove(user);
        fill(activity, "new456", "third789", "third789");
        activity.passwordButton.performClick();
        waitForToast("Same Error");
        assertEquals(enc("new456"), login.getString("Password", null));
    }

    // The server checks the old password: after a reset elsewhere, the one this device keeps is refused.
    @Test
    public void passwordChangeNeedsTheServersCurrentPassword() throws Exception {
        ProfileActivity activity = open();
        // Only the server row changes; the device still keeps old123, which passes the local
        // check, so the refusal can only come from the server.
        user.put("Password", enc("reset789"));
        fill(activity, "old123", "new456", "new456");
        activity.passwordButton.performClick();
        waitForToast("Same Error");
        assertEquals(enc("reset789"), user.get("Password"));
    }

    // A failed name or password change closes the loading sheet and says so.
    @Test
    public void serverErrorsCloseTheLoadingSheet() throws Exception {
        // put hands back the endpoint it replaced; both are kept so that finally can restore them
        // for later tests.
        Backend.Endpoint name = Backend.ENDPOINTS.put("/NameChange.php", p -> { throw new IllegalStateException("down"); });
        Backend.Endpoint password = Backend.ENDPOINTS.put("/ForgotPassword.php", p -> { throw new IllegalStateException("down"); });
        try {
            ProfileActivity activity = open();
            activity.nameField.setText("Karim Ali");
            activity.nameButton.performClick();
            // The wait ends only once the loading dialog has been closed after the failure.
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Same Error", ShadowToast.getTextOfLatestToast());

            // Clears the name-change toast, so the next assertion can only match a toast from the
            // password request, even though the text is the same.
            ShadowToast.reset();
            fill(activity, "old123", "new456", "new456");
            activity.passwordButton.performClick();
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Same Error", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.ENDPOINTS.put("/NameChange.php", name);
            Backend.ENDPOINTS.put("/ForgotPassword.php", password);
        }
        // Checked after the endpoints are restored: the failed password change stored nothing.
        assertEquals(enc("old123"), user.get("Password"));
    }

    // Each check toasts in order and nothing is sent.
    @Test
    public void passwordChecks() throws Exception {
        ProfileActivity activity = open();
        // Each case breaks exactly one check, in the order the activity tests them: empty old,
        // empty new, empty confirm, old not matching the kept password, then confirm not equal to
        // new.
        String[][] cases = {
                {"", "new456", "new456", "Enter old password"},
                {"old123", "", "new456", "Enter new password"},
                {"old123", "new456", "", "Enter confirm password"},
                {"wrong", "new456", "new456", "Your old password don't match"},
                {"old123", "new456", "new457", "Your confirm password wrong"},
        };
        for (String[] c : cases) {
            fill(activity, c[0], c[1], c[2]);
            activity.passwordButton.performClick();
            // Read straight after the click without waiting, so each refusal must toast during the
            // click itself.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No loading dialog was ever created, so none of the cases sent a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(enc("old123"), user.get("Password"));
    }
}
