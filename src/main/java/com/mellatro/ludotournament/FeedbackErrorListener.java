/*
 * Volley calls it when the feedback POST fails. The sheet is the loading sheet
 * FeedbackSubmitListener showed, and the activity for the toast is reached through that submit
 * listener's FeedbackClickListener.
 */
package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A feedback that could not be sent: closes the loading sheet and shows the error.
 */
public final class FeedbackErrorListener implements Response.ErrorListener{
    public final FeedbackSubmitListener feedbackSubmit;
    public final BottomSheetDialog sheet;

    public FeedbackErrorListener(FeedbackSubmitListener feedbackSubmit, BottomSheetDialog bSheet) {
        this.feedbackSubmit = feedbackSubmit;
        this.sheet = bSheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sheet.dismiss();
        // error.toString() gives the error's class name, followed by its message when there is
        // one.
        Toast.makeText(feedbackSubmit.feedbackClick.homeActivity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
