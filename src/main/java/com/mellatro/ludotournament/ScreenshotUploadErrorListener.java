/*
 * Reports a failed screenshot upload with a toast and always closes the upload dialog held by the
 * shared ScreenshotUploadState.
 */
package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ScreenshotUploadErrorListener implements Response.ErrorListener {
    public final ScreenshotUploadState host;

    public ScreenshotUploadErrorListener(ScreenshotUploadState host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Matches the error's string form against that exact class name; only then is the fixed
        // message shown, otherwise the raw error text is.
        if (error.toString().equals("com.android.volley.TimeoutError")) {
            Toast.makeText(host.uploadHandler.screenshotActivity, "Screenshot Upload Failed", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(host.uploadHandler.screenshotActivity, error.toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the dialog never stays open after an error.
        host.dialog.dismiss();
    }
}
