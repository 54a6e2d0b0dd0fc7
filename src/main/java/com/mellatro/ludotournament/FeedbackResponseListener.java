package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackResponseListener implements Response.Listener<String> {
    public final FeedbackSubmitListener feedbackSubmit;
    public final BottomSheetDialog sheet;


    public FeedbackResponseListener(FeedbackSubmitListener feedbackSubmit, BottomSheetDialog bSheet) {
        this.feedbackSubmit = feedbackSubmit;
        this.sheet = bSheet;
    }


    @Override
    public void onResponse(String response) {
        // Any reply counts as success, whatever the response body holds. The loading sheet closes
        // and the toast says the feedback was sent.
        sheet.dismiss();
        Toast.makeText(feedbackSubmit.feedbackClick.homeActivity, "Your feedback send", Toast.LENGTH_SHORT).show();
    }

}
