/*
 * Reply handler for the recorded join entry that does nothing; whatever the server returns is
 * ignored.
 */
package app.home;

import com.android.volley.Response;

/**
 * The reply to the recorded join entry; the row was marked joined already, so nothing is shown.
 */
public final class JoinDepositListener implements Response.Listener<String> {
    @Override
    public final void onResponse(String response) {
    }
}
