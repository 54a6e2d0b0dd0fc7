/*
 * Handles the deposit submit button: for the Bkash, Nagad and Rocket methods it checks the
 * transaction ID and amount fields, shows a loading sheet, and POSTs the entered details to the
 * deposit-check endpoint through Volley. The server replies with a plain status word, and the
 * response listener closes the loading sheet and then either shows a toast for a rejection or
 * opens a result sheet that echoes the submitted number, amount, method and click time. The email
 * is encrypted into the shared DepositButtons.encryptedEmail just before the request is queued,
 * and getParams reads it back together with the live field contents. The three branches differ
 * only in which listener classes they attach.
 */
package app.wallet.deposit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.WalletActivity;
import com.mellatro.ludotournament.RequestQueues;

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

import crypto.CipherUtil;

/**
 * One instance is bound to one button; its fields are fixed at construction, while the EditText
 * contents are read afresh on every click and again when the request body and the result sheet are
 * built.
 */
public final class DepositSubmitListener implements View.OnClickListener {
    /**
     * Compared by exact, case-sensitive equality against "Bkash", "Nagad" and "Rocket"; any other
     * value only produces the select-method toast.
     */
    public final String method;
    public final EditText numberField;
    /**
     * Held as a plain Context though built from a WalletActivity; it inflates both layouts, hosts
     * both bottom sheets and shows every toast.
     */
    public final Context context;
    public final EditText amountField;
    /**
     * Sent twice in the request: encrypted under "Email" and as given under "Email1".
     */
    public final String email;
    public final String name;

    public DepositSubmitListener(String method, EditText numberField, WalletActivity context, EditText amountField, String email, String name) {
        this.method = method;
        this.numberField = numberField;
        this.context = context;
        this.amountField = amountField;
        this.email = email;
        this.name = name;
    }

    // Each supported method validates the input, then posts the deposit for checking; amounts below 10 are ignored.
    @Override
    public final void onClick(View v) {
        // Assigned only inside a matched branch, and every branch sets the same endpoint.
        String url;
        if (method.equals("Bkash")) {
            // The transaction ID is checked before the amount, so with both fields empty the user
            // sees only the TrxtID toast.
            if (TextUtils.isEmpty(numberField.getText())) {
                Toast.makeText(context, "Enter TrxtID", Toast.LENGTH_SHORT).show();
                return;
            }
            // The emptiness test must come first because || short-circuits, so parseInt never sees
            // an empty string; for example "9" returns here with no message, while "10" goes on to
            // the request.
            if (TextUtils.isEmpty(amountField.getText()) || Integer.parseInt(amountField.getText().toString()) < 10) {
                return;
            }
            // The timestamp is taken at click time, not when the server answers, and shown later
            // on the result sheet; the pattern gives an unpadded day, short month name, year and a
            // 12-hour clock with an AM/PM marker, formatted in the default locale.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            String currentDateTime = sdf.format(calendar.getTime());

            // The loading sheet is made non-cancelable, so it closes only through the dismiss
            // calls in the response branches below or through BkashErrorListener; any new response
            // branch must dismiss it as well.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Encryption runs before the request is queued because getParams reads
            // DepositButtons.encryptedEmail when Volley builds the body; if one of the listed
            // crypto exceptions is thrown, the stack trace is printed and the request is still
            // sent.
            try {
                DepositButtons.encryptedEmail = CipherUtil.encryptEmail(email);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            // Requests go through the queue returned by RequestQueues.of for this context.
            RequestQueue requestQueue = RequestQueues.of(context);
            url = "https://app.example/CheckDeposit.php";
            // Volley delivers onResponse on the main thread, so this listener can touch the
            // dialogs, views and toasts directly.
            StringRequest checkRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Status matching is exact and case-sensitive, so a body with extra whitespace
                    // or any unknown word falls through to the final retry toast.
                    if (response.equals("no number")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong trxtID", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("no amount")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong amount", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("no method")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong method", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("already paid")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "This trxtID has been used", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("added")) {
                        loadingDialog.dismiss();
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View resultView = inflater.inflate(R.layout.depositreq, null);
                        final BottomSheetDialog resultDialog = new BottomSheetDialog(context);
                        resultDialog.setContentView(resultView);
                        resultDialog.show();
                        resultDialog.setCancelable(true);
                        TextView dnumber = resultView.findViewById(R.id.dnumber);
                        TextView ddate = resultView.findViewById(R.id.ddate);
                        TextView dmethod = resultView.findViewById(R.id.dmethod);
                        TextView damount = resultView.findViewById(R.id.damount);
                        TextView tshow = resultView.findViewById(R.id.tshow);
                        View fbbtn = resultView.findViewById(R.id.fbbtn);
                        // A fixed message goes into tshow; the same string is used in all three
                        // branches.
                        tshow.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09a1\u09bf\u09aa\u099c\u09bf\u099f \u09b8\u09ab\u09b2 \u09b9\u09df\u09c7\u099b\u09c7 ");
                        // Number and amount are read from the fields when the response arrives, so
                        // they show what the fields hold then, while the date is the one captured
                        // at click time.
                        String number = numberField.getText().toString();
                        dnumber.setText(number);
                        ddate.setText(currentDateTime);
                        dmethod.setText(method);
                        String amount = amountField.getText().toString();
                        damount.setText(amount);
                        // The qualified DepositSubmitListener.this is needed here, since a plain
                        // this would refer to the anonymous Response.Listener.
                        fbbtn.setOnClickListener(new RocketDepositCheckResetClickListener(DepositSubmitListener.this, resultDialog));
                    } else {
                        // Any other body, including an empty one, closes the sheet and shows a
                        // generic retry message.
                        loadingDialog.dismiss();
                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new BkashErrorListener(loadingDialog)) {
                // Volley calls getParams when it builds the POST body, so the field values and
                // encryptedEmail are read at that point rather than copied at click time.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Name", name);
                    params.put("Number", numberField.getText().toString());
                    params.put("Amount", amountField.getText().toString());
                    params.put("Method", method);
                    params.put("Email", DepositButtons.encryptedEmail);
                    params.put("Email1", email);
                    // Every submission is sent with State set to Pending, whatever the method.
                    params.put("State", "Pending");
                    return params;
                }
            };
            // Queuing is the last step; onClick returns right away while the loading sheet stays
            // up until a response or error arrives.
            requestQueue.add(checkRequest);
        } else if (method.equals("Nagad")) {
            if (TextUtils.isEmpty(numberField.getText())) {
                Toast.makeText(context, "Enter TrxtID", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same rule as above: an amount below 10, such as "5", ends the click with no toast
            // and no request.
            if (TextUtils.isEmpty(amountField.getText()) || Integer.parseInt(amountField.getText().toString()) < 10) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            // Captured now so that the result sheet shows when the user submitted, not when the
            // server replied.
            String currentDateTime = sdf.format(calendar.getTime());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            // This loading sheet belongs to this click only; NagadErrorListener is given the same
            // sheet so that network failures close it too.
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                // Encrypted again on every click because the static field is shared by all
                // instances and all branches.
                DepositButtons.encryptedEmail = CipherUtil.encryptEmail(email);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            RequestQueue requestQueue = RequestQueues.of(context);
            url = "https://app.example/CheckDeposit.php";
            StringRequest checkRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Rejection words map to the same toasts as in the Bkash branch, each closing
                    // the loading sheet first.
                    if (response.equals("no number")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong trxtID", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("no amount")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong amount", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("no method")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong method", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("already paid")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "This trxtID has been used", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("added")) {
                        loadingDialog.dismiss();
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View resultView = inflater.inflate(R.layout.depositreq, null);
                        final BottomSheetDialog resultDialog = new BottomSheetDialog(context);
                        resultDialog.setContentView(resultView);
                        resultDialog.show();
                        resultDialog.setCancelable(true);
                        TextView dnumber = resultView.findViewById(R.id.dnumber);
                        TextView ddate = resultView.findViewById(R.id.ddate);
                        TextView dmethod = resultView.findViewById(R.id.dmethod);
                        TextView damount = resultView.findViewById(R.id.damount);
                        TextView tshow = resultView.findViewById(R.id.tshow);
                        View fbbtn = resultView.findViewById(R.id.fbbtn);
                        tshow.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09a1\u09bf\u09aa\u099c\u09bf\u099f \u09b8\u09ab\u09b2 \u09b9\u09df\u09c7\u099b\u09c7 ");
                        String number = numberField.getText().toString();
                        dnumber.setText(number);
                        ddate.setText(currentDateTime);
                        dmethod.setText(method);
                        String amount = amountField.getText().toString();
                        damount.setText(amount);
                        // Here the result button gets NagadDepositCheckResetClickListener, again
                        // built with the outer instance and the result sheet.
                        fbbtn.setOnClickListener(new NagadDepositCheckResetClickListener(DepositSubmitListener.this, resultDialog));
                    } else {
                        // Unknown replies close the sheet with the retry toast, the same as in the
                        // other branches.
                        loadingDialog.dismiss();
                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new NagadErrorListener(loadingDialog)) {
                // The body uses the same keys as the other branches, so the endpoint tells the
                // methods apart only by the Method value.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Name", name);
                    params.put("Number", numberField.getText().toString());
                    params.put("Amount", amountField.getText().toString());
                    params.put("Method", method);
                    params.put("Email", DepositButtons.encryptedEmail);
                    params.put("Email1", email);
                    params.put("State", "Pending");
                    return params;
                }
            };
            // Queued through the same RequestQueues.of call as the other branches.
            requestQueue.add(checkRequest);
        } else if (method.equals("Rocket")) {
            if (TextUtils.isEmpty(numberField.getText())) {
                Toast.makeText(context, "Enter TrxtID", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty or below-10 amount returns here before any sheet is shown, so no dialog is
            // left behind.
            if (TextUtils.isEmpty(amountField.getText()) || Integer.parseInt(amountField.getText().toString()) < 10) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            String currentDateTime = sdf.format(calendar.getTime());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            // Non-cancelable for the same reason as above: only the response branches or
            // RocketErrorListener close it.
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                // Written before queuing so that getParams finds the encrypted value when Volley
                // builds the body.
                DepositButtons.encryptedEmail = CipherUtil.encryptEmail(email);
            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
            RequestQueue requestQueue = RequestQueues.of(context);
            url = "https://app.example/CheckDeposit.php";
            StringRequest checkRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The same five status words are recognised here, all by exact match.
                    if (response.equals("no number")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong trxtID", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("no amount")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong amount", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("no method")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "You have enterd wrong method", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("already paid")) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "This trxtID has been used", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("added")) {
                        // The loading sheet is dismissed before the result sheet is built, so the
                        // two are never shown at once.
                        loadingDialog.dismiss();
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View resultView = inflater.inflate(R.layout.depositreq, null);
                        final BottomSheetDialog resultDialog = new BottomSheetDialog(context);
                        resultDialog.setContentView(resultView);
                        resultDialog.show();
                        resultDialog.setCancelable(true);
                        TextView dnumber = resultView.findViewById(R.id.dnumber);
                        TextView ddate = resultView.findViewById(R.id.ddate);
                        TextView dmethod = resultView.findViewById(R.id.dmethod);
                        TextView damount = resultView.findViewById(R.id.damount);
                        TextView tshow = resultView.findViewById(R.id.tshow);
                        View fbbtn = resultView.findViewById(R.id.fbbtn);
                        // These reads also happen at response time, so any edit made after the
                        // click shows up here.
                        String number = numberField.getText().toString();
                        dnumber.setText(number);
                        ddate.setText(currentDateTime);
                        dmethod.setText(method);
                        String amount = amountField.getText().toString();
                        damount.setText(amount);
                        tshow.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09a1\u09bf\u09aa\u099c\u09bf\u099f \u09b8\u09ab\u09b2 \u09b9\u09df\u09c7\u099b\u09c7 ");
                        // The result button gets RocketDepositCheckResetClickListener, built with
                        // the outer instance and this result sheet.
                        fbbtn.setOnClickListener(new RocketDepositCheckResetClickListener(DepositSubmitListener.this, resultDialog));
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new RocketErrorListener(loadingDialog)) {
                // The parameters are rebuilt on each call from the fields and the shared static,
                // the same way as in the other two branches.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Name", name);
                    params.put("Number", numberField.getText().toString());
                    params.put("Amount", amountField.getText().toString());
                    params.put("Method", method);
                    params.put("Email", DepositButtons.encryptedEmail);
                    params.put("Email1", email);
                    params.put("State", "Pending");
                    return params;
                }
            };
            // After queuing, control returns to the UI with the loading sheet still showing.
            requestQueue.add(checkRequest);
        } else {
            // Reached when the method matches none of the three names; no dialog or request is
            // created.
            Toast.makeText(context, "Selected your payment method", Toast.LENGTH_SHORT).show();
        }
    }
}
