/*
 * Handles the upload tap. It shows a non-cancellable loading sheet, reads the saved email and
 * queues one ScreenshotUploadRequest. The request and its response and error listeners share a new
 * ScreenshotUploadState.
 */
package com.mellatro.ludotournament;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The upload button of the screenshot screen: shows the loading sheet and posts the picked image
 * under the match name (matchNameInput) and the player's email.
 */
public final class ScreenshotUploadHandler implements View.OnClickListener {
    public final ScreenshotActivity screenshotActivity;
    public final TextView matchNameInput;

    public ScreenshotUploadHandler(ScreenshotActivity screenshotActivity, TextView matchNameInput) {
        this.screenshotActivity = screenshotActivity;
        this.matchNameInput = matchNameInput;
    }

    @Override
    public final void onClick(View view) {
        View sheetView = screenshotActivity.getLayoutInflater().inflate(R.layout.loadingbar, null);
        BottomSheetDialog dialog = new BottomSheetDialog(screenshotActivity);
        dialog.setContentView(sheetView);
        // Not cancellable, so the sheet stays until code dismisses it. The dialog goes into the
        // state, so both listeners can reach it.
        dialog.setCancelable(false);
        dialog.show();

        // Read on every tap; a missing Login entry sends the literal "No Data".
        String email = screenshotActivity.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
        // A fresh state each tap, so two uploads never share a sheet.
        ScreenshotUploadState state = new ScreenshotUploadState(this, email, dialog);
        RequestQueues.of(screenshotActivity).add(new ScreenshotUploadRequest(state, new ScreenshotUploadResponseListener(state), new ScreenshotUploadErrorListener(state)));
    }
}
