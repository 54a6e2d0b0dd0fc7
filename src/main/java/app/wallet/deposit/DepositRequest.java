/*
 * Posts the record of a completed transfer as form parameters, built from the values that
 * TransferResponseListener captured at click time. TransferResponseListener queues it only after
 * the transfer call answers "yes". ToastResponseListener shows its reply as a toast, and failures
 * go to SilentErrorListener.
 */
package app.wallet.deposit;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.home.SilentErrorListener;
import crypto.CipherUtil;

public final class DepositRequest extends StringRequest {
    public final TransferResponseListener transferListener;

    @Override
    public final Map<String, String> getParams() {
        // Date, code and amount are the ones generated at click time, so both server calls
        // describe the same transfer; only the email is encrypted here.
        HashMap params = new HashMap();
        try {
            params.put("Date", transferListener.date);
            params.put("Name", "Transfer");
            params.put("Number", transferListener.randomCode);
            params.put("Amount", String.valueOf(transferListener.amount));
            params.put("Method", "Winning to Deposit");
            params.put("State", "Received");
            params.put("Email", CipherUtil.encryptEmail(transferListener.email));
            params.put("Token", "all");
            return params;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    public DepositRequest(TransferResponseListener transferResponseListener, ToastResponseListener toastResponseListener, SilentErrorListener volleyErrorListener) {
        super(Request.Method.POST, "https://api.service.example/InsertDeposit.php", toastResponseListener, volleyErrorListener);
        this.transferListener = transferResponseListener;
    }
}
