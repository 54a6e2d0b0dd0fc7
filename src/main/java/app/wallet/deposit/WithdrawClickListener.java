/*
 * Handles the withdraw button by checking the switch state, the chosen payment method, the account
 * number length and the amount, then posting a pending withdrawal record through a Volley queue. A
 * loading sheet that cannot be cancelled covers the wait, and either the error listener or one of
 * the three inner response listeners dismisses it. On a "yes" reply the response listener shows a
 * receipt sheet whose button hands off to a matching reset listener, which clears the number and
 * amount fields through the owner reference. The encrypted email passes through the static
 * SessionHolder.encryptedEmail, which is written at the start of every click and read later when
 * the request body is built.
 */
package app.wallet.deposit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.WalletActivity;
import com.mellatro.ludotournament.RequestQueues;

import crypto.CipherUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * All fields are final, so switchState and paymentMethod stay as given at construction, while the
 * EditText and TextView fields are read again on every click.
 */
public final class WithdrawClickListener implements View.OnClickListener {
    public final String emailAddress;
    /**
     * Compared against "OF" exactly; any other value, including a different case, lets the
     * withdrawal go ahead.
     */
    public final String switchState;
    /**
     * Stored as a plain Context although the constructor only accepts a WalletActivity; it
     * inflates layouts, builds dialogs and toasts, reads preferences and obtains the request
     * queue.
     */
    public final Context context;
    /**
     * Picks the branch by exact match with "Bkash", "Nagad" or "Rocket"; any other value only
     * shows a notice.
     */
    public final String paymentMethod;
    public final EditText numberField;
    public final EditText amountField;
    /**
     * Its text is parsed as an int on every click that gets past the number check, as the upper
     * limit for the amount, so it must hold plain digits.
     */
    public final TextView balanceView;
    /**
     * Sent unchanged as the "Token" parameter of every withdrawal request.
     */
    public final String token;

    public WithdrawClickListener(String emailAddress, String switchState, WalletActivity walletActivity, String paymentMethod, EditText numberField, EditText amountField, TextView balanceView, String token) {
        this.emailAddress = emailAddress;
        this.switchState = switchState;
        context = walletActivity;
        this.paymentMethod = paymentMethod;
        this.numberField = numberField;
        this.amountField = amountField;
        this.balanceView = balanceView;
        this.token = token;
    }

    @Override
    public final void onClick(final View view) {
        // Runs before the switch and method checks, so it happens on every click; if encryption
        // throws, the trace is printed and SessionHolder.encryptedEmail keeps whatever value it
        // held before.
        try {
            SessionHolder.encryptedEmail = CipherUtil.encryptEmail(emailAddress);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // Withdrawals are off only when switchState is exactly "OF"; the button handler is empty
        // because the dialog closes itself when its button is pressed.
        if (switchState.equals("OF")) {
            new AlertDialog.Builder(context).setTitle("Notice").setMessage("withdraw off").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else if (paymentMethod.equals("Bkash")) {
            // The number is accepted only at exactly 11 characters of raw text, counting any
            // non-digit characters; any other length, including empty, falls through to the notice
            // below.
            if (numberField.getText().toString().length() == 11) {
                if (!TextUtils.isEmpty(amountField.getText())) {
                    final int amount = Integer.parseInt(amountField.getText().toString());
                    // The amount must lie between 150 and the displayed balance, both ends
                    // included. With a balance of 500, amounts of 100 and 600 return silently,
                    // while 150, 200 and 500 go on to the request.
                    if (amount < 150 || amount > Integer.parseInt(balanceView.getText().toString())) {
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Captured once at click time, in the default locale and time zone, and shared
                    // by the request body and the receipt: the day without padding, a short month
                    // name, the year, and 12-hour time with an AM/PM marker.
                    final String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(calendar.getTime());
                    View loadingView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadingbar, null);
                    final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
                    loadingDialog.setContentView(loadingView);
                    // Back press and outside touch cannot close the spinner; only the error
                    // listener or the response listener dismisses it, and each does so on every
                    // outcome.
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    // The plain login email from the "Login" preferences, or "No Data" when none
                    // was stored; it is sent alongside the encrypted copy.
                    final String userEmail = context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
                    RequestQueue queue = RequestQueues.of(context);
                    // Success goes to a new BkashResponseListener carrying this loading sheet and
                    // timestamp; failure goes to the anonymous error listener below.
                    StringRequest request = new StringRequest(Request.Method.POST, "https://api.wallet-service.example/InsterWithdraw.php", new BkashResponseListener(loadingDialog, date), new Response.ErrorListener() {
                        // A network or server error only closes the spinner and asks for a retry;
                        // the form keeps its values, so pressing the button again sends a fresh
                        // request.
                        @Override
                        public final void onErrorResponse(VolleyError volleyError) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public final Map<String, String> getParams() {
                            HashMap hashMap = new HashMap();
                            hashMap.put("Date", date);
                            hashMap.put("Name", "Withdraw");
                            hashMap.put("Number", numberField.getText().toString());
                            hashMap.put("Amount", amountField.getText().toString());
                            hashMap.put("Method", "Withdraw via Bkash");
                            // Every record is sent as "Pending" with "Name" set to "Withdraw";
                            // only "Method" differs between the three branches.
                            hashMap.put("State", "Pending");
                            // The two keys differ only in case and are both kept: "Email" carries
                            // the encrypted address from SessionHolder, and "email" carries the
                            // plain one from preferences.
                            hashMap.put("Email", SessionHolder.encryptedEmail);
                            hashMap.put("email", userEmail);
                            hashMap.put("Token", token);
                            return hashMap;
                        }
                    };
                    // The request runs asynchronously: onClick returns at once, and the spinner
                    // stays up until one of the listeners fires.
                    queue.add(request);
                    return;
                }
                // Reached when the amount field is empty: nothing is shown and no request is made.
                return;
            }
            // Shown only when the number length is not 11; in that case the amount is never
            // examined.
            new AlertDialog.Builder(context).setTitle("Notice").setMessage("Enter 11 digit bkash number").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else if (paymentMethod.equals("Nagad")) {
            // Same flow as the branch above, with the 11-character rule and a
            // NagadResponseListener; only the "Method" value and the notice text differ.
            if (numberField.getText().toString().length() == 11) {
                if (!TextUtils.isEmpty(amountField.getText())) {
                    final int amount = Integer.parseInt(amountField.getText().toString());
                    if (amount < 150 || amount > Integer.parseInt(balanceView.getText().toString())) {
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    final String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(calendar.getTime());
                    View loadingView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadingbar, null);
                    final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
                    loadingDialog.setContentView(loadingView);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    final String userEmail = context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
                    RequestQueue queue = RequestQueues.of(context);
                    StringRequest request = new StringRequest(Request.Method.POST, "https://api.wallet-service.example/InsterWithdraw.php", new NagadResponseListener(loadingDialog, date), new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError volleyError) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public final Map<String, String> getParams() {
                            HashMap hashMap = new HashMap();
                            hashMap.put("Date", date);
                            hashMap.put("Name", "Withdraw");
                            hashMap.put("Number", numberField.getText().toString());
                            hashMap.put("Amount", amountField.getText().toString());
                            hashMap.put("Method", "Withdraw via Nagad");
                            hashMap.put("State", "Pending");
                            hashMap.put("Email", SessionHolder.encryptedEmail);
                            hashMap.put("email", userEmail);
                            hashMap.put("Token", token);
                            return hashMap;
                        }
                    };
                    queue.add(request);
                    return;
                }
                return;
            }
            new AlertDialog.Builder(context).setTitle("Notice").setMessage("Enter 11 digit Nagad number").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else if (paymentMethod.equals("Rocket")) {
            // Only this branch needs 12 characters, so an 11-character number here gets the
            // 12-digit notice below.
            if (numberField.getText().toString().length() == 12) {
                if (!TextUtils.isEmpty(amountField.getText())) {
                    final int amount = Integer.parseInt(amountField.getText().toString());
                    if (amount < 150 || amount > Integer.parseInt(balanceView.getText().toString())) {
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    final String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(calendar.getTime());
                    View loadingView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadingbar, null);
                    final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
                    loadingDialog.setContentView(loadingView);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    final String userEmail = context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
                    RequestQueue queue = RequestQueues.of(context);
                    // A RocketResponseListener is used so that the receipt's button later gets a
                    // RocketResetClickListener.
                    StringRequest request = new StringRequest(Request.Method.POST, "https://api.wallet-service.example/InsterWithdraw.php", new RocketResponseListener(loadingDialog, date), new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError volleyError) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public final Map<String, String> getParams() {
                            HashMap hashMap = new HashMap();
                            hashMap.put("Date", date);
                            hashMap.put("Name", "Withdraw");
                            hashMap.put("Number", numberField.getText().toString());
                            hashMap.put("Amount", amountField.getText().toString());
                            hashMap.put("Method", "Withdraw via Rocket");
                            hashMap.put("State", "Pending");
                            hashMap.put("Email", SessionHolder.encryptedEmail);
                            hashMap.put("email", userEmail);
                            hashMap.put("Token", token);
                            return hashMap;
                        }
                    };
                    queue.add(request);
                    return;
                }
                return;
            }
            new AlertDialog.Builder(context).setTitle("Notice").setMessage("Enter 12 digit Rocket number").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            // Any paymentMethod other than the three exact strings lands here, including a case
            // variant; the email has still been encrypted at the top.
            new AlertDialog.Builder(context).setTitle("Notice").setMessage("Selected your payment method").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * As an inner class it reads the outer context, numberField, amountField and paymentMethod
     * directly; each request gets its own instance, holding that request's loading sheet and
     * timestamp.
     */
    final class BkashResponseListener implements Response.Listener<String> {
        // Lets the reset listener clear this listener's input fields
        final WithdrawClickListener owner = WithdrawClickListener.this;
        final BottomSheetDialog loadingDialog;
        final String date;

        BkashResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public final void onResponse(String response) {
            // Only the exact reply "yes" counts as success; any other text, including extra
            // whitespace or a different case, takes the retry toast branch.
            if (response.equals("yes")) {
                loadingDialog.dismiss();
                View resultView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdreq, null);
                BottomSheetDialog resultDialog = new BottomSheetDialog(context);
                resultDialog.setContentView(resultView);
                // Unlike the loading sheet, the receipt can be closed by back press or outside
                // touch, which leaves the fields filled; only the fbbtn button clears them.
                resultDialog.setCancelable(true);
                resultDialog.show();
                TextView numberText = resultView.findViewById(R.id.wnumber);
                TextView dateText = resultView.findViewById(R.id.wdate);
                TextView methodText = resultView.findViewById(R.id.wmethod);
                TextView amountText = resultView.findViewById(R.id.wamount);
                // Number and amount come from the live fields at response time, and the method is
                // shown as paymentMethod, so the receipt reflects the form rather than the
                // server's reply.
                numberText.setText(numberField.getText().toString());
                dateText.setText(date);
                methodText.setText(paymentMethod);
                amountText.setText(amountField.getText().toString());
                // Passing this gives the reset listener the owner reference it needs to clear both
                // fields after it dismisses the receipt.
                resultView.findViewById(R.id.fbbtn).setOnClickListener(new BkashResetClickListener(this, resultDialog));
            } else {
                // A reply other than "yes" still closes the spinner, so the form can be used again
                // for a retry.
                loadingDialog.dismiss();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Behaves the same as BkashResponseListener, except that it wires a NagadResetClickListener to
     * the receipt button.
     */
    final class NagadResponseListener implements Response.Listener<String> {
        // Lets the reset listener clear this listener's input fields
        final WithdrawClickListener owner = WithdrawClickListener.this;
        final BottomSheetDialog loadingDialog;
        final String date;

        NagadResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public final void onResponse(String response) {
            if (response.equals("yes")) {
                loadingDialog.dismiss();
                View resultView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdreq, null);
                BottomSheetDialog resultDialog = new BottomSheetDialog(context);
                resultDialog.setContentView(resultView);
                resultDialog.setCancelable(true);
                resultDialog.show();
                TextView numberText = resultView.findViewById(R.id.wnumber);
                TextView dateText = resultView.findViewById(R.id.wdate);
                TextView methodText = resultView.findViewById(R.id.wmethod);
                TextView amountText = resultView.findViewById(R.id.wamount);
                numberText.setText(numberField.getText().toString());
                dateText.setText(date);
                methodText.setText(paymentMethod);
                amountText.setText(amountField.getText().toString());
                resultView.findViewById(R.id.fbbtn).setOnClickListener(new NagadResetClickListener(this, resultDialog));
            } else {
                loadingDialog.dismiss();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Matches the other two response listeners, except that it attaches a RocketResetClickListener
     * to the receipt button.
     */
    final class RocketResponseListener implements Response.Listener<String> {
        // Lets the reset listener clear this listener's input fields
        final WithdrawClickListener owner = WithdrawClickListener.this;
        final BottomSheetDialog loadingDialog;
        final String date;

        RocketResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public final void onResponse(String response) {
            if (response.equals("yes")) {
                loadingDialog.dismiss();
                View resultView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdreq, null);
                BottomSheetDialog resultDialog = new BottomSheetDialog(context);
                resultDialog.setContentView(resultView);
                resultDialog.setCancelable(true);
                resultDialog.show();
                TextView numberText = resultView.findViewById(R.id.wnumber);
                TextView dateText = resultView.findViewById(R.id.wdate);
                TextView methodText = resultView.findViewById(R.id.wmethod);
                TextView amountText = resultView.findViewById(R.id.wamount);
                numberText.setText(numberField.getText().toString());
                dateText.setText(date);
                methodText.setText(paymentMethod);
                amountText.setText(amountField.getText().toString());
                resultView.findViewById(R.id.fbbtn).setOnClickListener(new RocketResetClickListener(this, resultDialog));
            } else {
                loadingDialog.dismiss();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
