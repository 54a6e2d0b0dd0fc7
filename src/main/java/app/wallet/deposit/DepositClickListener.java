/*
 * Handles the deposit button on the wallet screen. On a click it checks the sender number and
 * amount for the chosen payment method (Bkash, Nagad or Rocket) and shows a loading sheet the user
 * cannot close. It then stores the result of CipherUtil.encrypt(email) in
 * SessionHolder.encryptedEmail and posts a pending deposit record to the server through Volley.
 * Each method has its own response and error listener; the response listener closes the loading
 * sheet and opens a summary sheet built from the same timestamp and the input fields. The three
 * branches differ only in the required number length, toast text, Method value and listener
 * classes.
 */
package app.wallet.deposit;

import android.annotation.SuppressLint;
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
 * Holds the inputs and credentials that onClick and the nested response listeners read; the
 * response listeners reach these fields through their outer reference.
 */
public final class DepositClickListener implements View.OnClickListener{
    /**
     * paymentMethod picks the branch by exact match; token is sent unchanged as the Token
     * parameter.
     */
    public final String paymentMethod,token;
    /**
     * The fields themselves are kept, not their text, so their contents are read again when the
     * request body is built and when the summary is shown.
     */
    public final EditText senderNumberInput,amountInput;
    public final Context context;
    public final String email;


    /**
     * The activity is stored as a plain Context and used for toasts, inflating layouts, building
     * dialogs and getting the request queue.
     */
    public DepositClickListener(String paymentMethod, EditText senderNumberInput, WalletActivity context, EditText amountInput, String email, String token) {
        this.paymentMethod = paymentMethod;
        this.senderNumberInput = senderNumberInput;
        this.context = context;
        this.amountInput = amountInput;
        this.email = email;
        this.token = token;
    }

    @Override
    public final void onClick(View view) {
        // String.equals makes the match exact and case-sensitive, so a value such as "bkash" falls
        // through to the final else.
        if (paymentMethod.equals("Bkash")){
            // Length counts characters, not digits: a 10-character entry shows the toast, while
            // any 11-character entry passes.
            if (senderNumberInput.getText().toString().length() != 11){
                Toast.makeText(context,"Enter 11 digit bkash sender number",Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty amount returns with no message, so parseInt below never sees an empty
            // string.
            if (TextUtils.isEmpty(amountInput.getText())){
                return;
            }
            // Minimum deposit is 10: "9" returns silently, "10" continues.
            if (Integer.parseInt(amountInput.getText().toString()) < 10){
                return;
            }

            final Calendar cal = Calendar.getInstance();
            // The pattern gives the day without padding, an abbreviated month name, a 12-hour
            // clock and an AM/PM marker, using the device's default locale, which is what the lint
            // suppression covers.
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            // The formatted time is taken once and shared by the request's Date parameter and the
            // summary sheet, so both show the same value.
            final String date = dateFormat.format(cal.getTime());


            // show loading bar
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            // Not cancelable, so the user cannot close the loading sheet; the response listener or
            // the error listener dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                // The encrypted value goes into a static field that getParams reads later. If
                // encryption throws, the stack trace is printed and the field keeps whatever value
                // it held before, which is then sent.
                SessionHolder.encryptedEmail = CipherUtil.encrypt(email);
            }
            catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = RequestQueues.of(context);
            // Volley calls the response listener on success and the error listener on failure;
            // both are handed this click's loading sheet.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://sub.server.example/InsertDeposit.php",new BkashResponseListener(loadingDialog, date),new BkashErrorListener(loadingDialog)){@Override
                public final Map<String, String> getParams() {
                    // Volley calls getParams when it builds the request body, after onClick has
                    // returned. The number, amount and encrypted email are therefore the values
                    // present at that moment, not necessarily those checked above.
                    Map<String,String> params = new HashMap<>();
                    params.put("Date",date);
                    params.put("Name","Deposit");
                    params.put("Number", senderNumberInput.getText().toString());
                    params.put("Amount", amountInput.getText().toString());
                    params.put("Method","Deposit via Bkash");
                    // Every deposit is posted as Pending, and Name is fixed to Deposit for all
                    // three methods.
                    params.put("State", "Pending");
                    params.put("Email", SessionHolder.encryptedEmail);
                    params.put("Token", token);
                    return params;
                }};
            // Adding to the queue sends the request asynchronously; onClick returns at once while
            // the loading sheet stays up.
            requestQueue.add(stringRequest);

        }else if (paymentMethod.equals("Nagad")){
            if (senderNumberInput.getText().toString().length() != 11){
                Toast.makeText(context,"Enter 11 digit nagad sender number",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(amountInput.getText())){
                return;
            }
            if (Integer.parseInt(amountInput.getText().toString()) < 10){
                return;
            }

            final Calendar cal = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            final String date = dateFormat.format(cal.getTime());


            // show loading bar
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.loadingbar, null);
            BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                // Same shared static field as in the Bkash branch, so the latest click of any
                // method decides the Email that pending requests send.
                SessionHolder.encryptedEmail = CipherUtil.encrypt(email);
            }
            catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = RequestQueues.of(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://sub.server.example/InsertDeposit.php",new NagadResponseListener(loadingDialog, date),new NagadErrorListener(loadingDialog)){@Override
                public final Map<String, String> getParams() {
                    Map<String,String> params = new HashMap<>();
                    params.put("Date",date);
                    params.put("Name","Deposit");
                    params.put("Number", senderNumberInput.getText().toString());
                    params.put("Amount", amountInput.getText().toString());
                    // Only this value and the listener classes distinguish a Nagad request from a
                    // Bkash one on the server side.
                    params.put("Method","Deposit via Nagad");
                    params.put("State", "Pending");
                    params.put("Email", SessionHolder.encryptedEmail);
                    params.put("Token", token);
                    return params;
                }};
            requestQueue.add(stringRequest);

        }else if (paymentMethod.equals("Rocket")){
            // Rocket numbers must be 12 characters, one more than Bkash and Nagad.
            if (senderNumberInput.getText().toString().length() != 12){
                Toast.makeText(context,"Enter 12 digit rocket number",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(amountInput.getText())){
                return;
            }
            if (Integer.parseInt(amountInput.getText().toString()) < 10){
                return;
            }

            final Calendar cal = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            final String date = dateFormat.format(cal.getTime());


            // show loading bar
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View loadingView = inflater.inflate(R.layout.loadingbar, null);
            final BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            try {
                SessionHolder.encryptedEmail = CipherUtil.encrypt(email);
            }
            catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = RequestQueues.of(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://sub.server.example/InsertDeposit.php",new RocketResponseListener(loadingDialog, date),new RocketErrorListener(loadingDialog)){@Override
                public final Map<String, String> getParams() {
                    Map<String,String> params = new HashMap<>();
                    params.put("Date",date);
                    params.put("Name","Deposit");
                    params.put("Number", senderNumberInput.getText().toString());
                    params.put("Amount", amountInput.getText().toString());
                    // The Method text is built from the method name, while the summary sheet shows
                    // the raw paymentMethod value instead.
                    params.put("Method","Deposit via Rocket");
                    params.put("State", "Pending");
                    params.put("Email", SessionHolder.encryptedEmail);
                    params.put("Token", token);
                    return params;
                }};
            requestQueue.add(stringRequest);
        }else {
            // Reached when paymentMethod matches none of the three names; no request is sent and
            // no dialog is shown.
            Toast.makeText(context,"Selected your payment method",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles a successful Bkash POST. Each instance belongs to one click and holds that click's
     * loading sheet and formatted timestamp.
     */
    final class BkashResponseListener implements Response.Listener<String> {
        // enclosing listener, read by the reset click listener
        final DepositClickListener outer = DepositClickListener.this;
        private final BottomSheetDialog loadingDialog;
        /**
         * Kept so the summary shows the exact Date value that was sent to the server.
         */
        private final String date;

        BkashResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public final void onResponse(String response) {
            // The response body is not read; any successful response closes the loading sheet and
            // shows the summary.
            loadingDialog.dismiss();

            // show deposit request summary
            View summaryView = ((LayoutInflater) outer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.depositreq, null);
            BottomSheetDialog requestDialog = new BottomSheetDialog(outer.context);
            requestDialog.setContentView(summaryView);
            requestDialog.show();
            // Cancelable is set after show(), so the summary can be closed by back press or an
            // outside touch, unlike the loading sheet.
            requestDialog.setCancelable(true);
            TextView numberText = summaryView.findViewById(R.id.dnumber);
            TextView dateText = summaryView.findViewById(R.id.ddate);
            TextView methodText = summaryView.findViewById(R.id.dmethod);
            TextView amountText = summaryView.findViewById(R.id.damount);
            // Number and amount are read from the input fields now, at response time, so the sheet
            // shows the field contents at that point.
            numberText.setText(outer.senderNumberInput.getText().toString());
            dateText.setText(date);
            methodText.setText(outer.paymentMethod);
            amountText.setText(outer.amountInput.getText().toString());
            // The reset listener receives this response listener, and through it outer, together
            // with the summary dialog it works on.
            summaryView.findViewById(R.id.fbbtn).setOnClickListener(new BkashDepositRequestResetClickListener(this, requestDialog));
        }
    }

    /**
     * Nagad counterpart of BkashResponseListener, with the same fields and summary layout.
     */
    final class NagadResponseListener implements Response.Listener<String> {
        // enclosing listener, read by the reset click listener
        final DepositClickListener outer = DepositClickListener.this;
        private final BottomSheetDialog loadingDialog;
        private final String date;

        NagadResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public final void onResponse(String response) {
            // Dismisses only the loading sheet created by the Nagad click that started this
            // request.
            loadingDialog.dismiss();

            // show deposit request summary
            View summaryView = ((LayoutInflater) outer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.depositreq, null);
            BottomSheetDialog requestDialog = new BottomSheetDialog(outer.context);
            requestDialog.setContentView(summaryView);
            requestDialog.show();
            requestDialog.setCancelable(true);
            TextView numberText = summaryView.findViewById(R.id.dnumber);
            TextView dateText = summaryView.findViewById(R.id.ddate);
            TextView methodText = summaryView.findViewById(R.id.dmethod);
            TextView amountText = summaryView.findViewById(R.id.damount);
            numberText.setText(outer.senderNumberInput.getText().toString());
            dateText.setText(date);
            methodText.setText(outer.paymentMethod);
            amountText.setText(outer.amountInput.getText().toString());
            // Hands the summary to the Nagad reset listener.
            summaryView.findViewById(R.id.fbbtn).setOnClickListener(new NagadDepositRequestResetClickListener(this, requestDialog));
        }
    }

    /**
     * Rocket counterpart of BkashResponseListener, with the same fields and summary layout.
     */
    final class RocketResponseListener implements Response.Listener<String> {
        // enclosing listener, read by the reset click listener
        final DepositClickListener outer = DepositClickListener.this;
        private final BottomSheetDialog loadingDialog;
        private final String date;

        RocketResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public final void onResponse(String response) {
            // Dismisses only the loading sheet created by the Rocket click that started this
            // request.
            loadingDialog.dismiss();

            // show deposit request summary
            View summaryView = ((LayoutInflater) outer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.depositreq, null);
            BottomSheetDialog requestDialog = new BottomSheetDialog(outer.context);
            requestDialog.setContentView(summaryView);
            requestDialog.show();
            requestDialog.setCancelable(true);
            TextView numberText = summaryView.findViewById(R.id.dnumber);
            TextView dateText = summaryView.findViewById(R.id.ddate);
            TextView methodText = summaryView.findViewById(R.id.dmethod);
            TextView amountText = summaryView.findViewById(R.id.damount);
            numberText.setText(outer.senderNumberInput.getText().toString());
            dateText.setText(date);
            // Shows paymentMethod as given, here "Rocket", rather than the "Deposit via Rocket"
            // text that was posted.
            methodText.setText(outer.paymentMethod);
            amountText.setText(outer.amountInput.getText().toString());
            // Hands the summary to the Rocket reset listener.
            summaryView.findViewById(R.id.fbbtn).setOnClickListener(new RocketDepositRequestResetClickListener(this, requestDialog));
        }
    }

}
