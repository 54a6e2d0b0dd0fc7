/*
 * Posts the user's email and the encrypted amount to the transfer endpoint; both replies and
 * errors go to the TransferResponseListener.
 */
package app.wallet.deposit;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class TransferRequest extends StringRequest {
    public final String email;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Email", email);
        // Read from SessionHolder when the body is built, not at construction, so it holds
        // whatever TransferClickListener stored last.
        params.put("Amount", SessionHolder.transferAmount);
        return params;
    }

    public TransferRequest(TransferResponseListener responseListener, Response.ErrorListener errorListener, String email) {
        super(Method.POST, "https://api.service.example/Transfer.php", responseListener, errorListener);
        this.email = email;
    }
}
