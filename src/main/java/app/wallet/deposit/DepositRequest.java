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
        TransferResponseListener transferResponseListener = transferListener;
        HashMap params = new HashMap();
        try {
            params.put("Date", transferResponseListener.date);
            params.put("Name", "Transfer");
            params.put("Number", transferResponseListener.randomCode);
            params.put("Amount", String.valueOf(transferResponseListener.amount));
            params.put("Method", "Winning to Deposit");
            params.put("State", "Received");
            params.put("Email", CipherUtil.encryptEmail(transferResponseListener.email));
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
