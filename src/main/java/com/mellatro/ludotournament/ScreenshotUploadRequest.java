/*
 * Posts the match name typed by the user, the host's email and the encoded screenshot. Success and
 * failure go to listeners that share the same ScreenshotUploadState.
 */
package com.mellatro.ludotournament;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ScreenshotUploadRequest extends StringRequest {
    public final ScreenshotUploadState host;

    public ScreenshotUploadRequest(ScreenshotUploadState host, ScreenshotUploadResponseListener responseListener, ScreenshotUploadErrorListener errorListener) {
        super(Request.Method.POST, "https://api.service.example/Image.php", responseListener, errorListener);
        this.host = host;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        // All three values are read when Volley builds the body, so edits made before sending are
        // included.
        data.put("Match_Name", host.uploadHandler.matchNameInput.getText().toString());
        data.put("Email", host.email);
        data.put("Image", host.uploadHandler.screenshotActivity.encodedImage);

        return data;
    }
}
