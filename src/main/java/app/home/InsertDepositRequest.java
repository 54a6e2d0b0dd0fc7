/*
 * Posts a "Joined" deposit record to the InsertDeposit endpoint as form fields. The date and
 * number are fixed at construction. Name, amount, match name, email and token are read from the
 * join dialog through the DepositResponseListener each time Volley builds the body. Those dialog
 * fields must therefore still hold their values after the request is queued.
 */
package app.home;

import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class InsertDepositRequest extends StringRequest {
    public final String date;
    public final String number;
    public final JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback;

    public InsertDepositRequest(JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback, InsertDepositListener listener, InsertDepositErrorListener errorListener, String date, String number) {
        super(Method.POST, "https://api.gamehost.example/InsertDeposit.php", listener, errorListener);
        this.callback = callback;
        this.date = date;
        this.number = number;
    }

    /**
     * Volley calls this to build the form-encoded POST body. Method carries the row's displayed
     * match name, and State is always the literal "Joined".
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();

        try {
            parameters.put("Date", date);
            parameters.put("Name", callback.clickListener.nameField.getText().toString());
            parameters.put("Number", number);
            parameters.put("Amount", callback.clickListener.amountField.getText().toString());
            parameters.put("Method", callback.clickListener.parent.holder.matchName.getText().toString());
            parameters.put("State", "Joined");
            // Only the email passes through CipherUtil.encrypt; the token and every other value
            // are sent as plain text.
            parameters.put("Email", CipherUtil.encrypt(callback.email));
            parameters.put("Token", callback.clickListener.token);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException |
                 InvalidAlgorithmParameterException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException e) {
            // getParams cannot declare the checked cipher exceptions, so they are rethrown
            // unchecked. In that case no map is returned at all.
            throw new RuntimeException(e);
        }

        return parameters;
    }

}
