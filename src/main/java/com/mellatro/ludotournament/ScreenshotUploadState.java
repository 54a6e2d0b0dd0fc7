/*
 * Bundles what one upload needs; it is shared by its request and both listeners. Through
 * uploadHandler they also reach the activity and the match-name view.
 */
package com.mellatro.ludotournament;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One screenshot upload: the button that started it, the player's email and its loading sheet.
 */
public final class ScreenshotUploadState {
    public final ScreenshotUploadHandler uploadHandler;
    public final String email;
    public final BottomSheetDialog dialog;

    public ScreenshotUploadState(ScreenshotUploadHandler uploadHandler, String email, BottomSheetDialog dialog) {
        this.uploadHandler = uploadHandler;
        this.email = email;
        this.dialog = dialog;
    }
}
