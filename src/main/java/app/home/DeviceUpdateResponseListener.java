/*
 * Closes the device sheet only when the update endpoint answers exactly "yes". Any other body
 * leaves the non-cancelable sheet open and shows a retry toast, so the user can tap confirm again.
 */
package app.home;

import android.widget.Toast;

import com.android.volley.Response;

public final class DeviceUpdateResponseListener implements Response.Listener {
    public final DeviceConfirmClickListener confirm;

    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        // The comparison is exact, so "Yes" or "yes" followed by a newline counts as a failure.
        if (res.equals("yes")) {
            confirm.dialog.dismiss();
        } else {
            Toast.makeText(confirm.listener.activity, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public DeviceUpdateResponseListener(DeviceConfirmClickListener confirm) {
        this.confirm = confirm;

    }
}
