package app.wallet.deposit;

import com.android.volley.toolbox.StringRequest;

import app.home.SilentErrorListener;

import java.util.HashMap;
import java.util.Map;

public final class TransferRequest extends StringRequest {
    public final String email;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Email", email);
        params.put("net", SessionHolder.netAmount);
        params.put("com", SessionHolder.comAmount);
        return params;
    }

    public TransferRequest(TransferResponseListener responseListener, SilentErrorListener errorListener, String email) {
        super(Method.POST, "https://api.service.example/Transfer.php", responseListener, errorListener);
        this.email = email;
    }
}
