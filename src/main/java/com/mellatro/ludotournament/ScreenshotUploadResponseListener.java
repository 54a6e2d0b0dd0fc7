/*
 * Any successful response, whatever its body, closes the upload dialog and shows a success toast.
 */
package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;

public final class ScreenshotUploadResponseListener implements Response.Listener<String> {
    public final ScreenshotUploadState host;

    public ScreenshotUploadResponseListener(ScreenshotUploadState host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        host.dialog.dismiss();
        Toast.makeText(host.uploadHandler.screenshotActivity, "Screenshot Upload Successfully", Toast.LENGTH_SHORT).show();
    }
}
