/*
 * Opens the feedback form when HomeActivity's feedback button is tapped: each tap inflates a new
 * feedback layout into a cancelable bottom sheet, hooks its rating bar to a FeedbackRatingListener
 * and its send button to a FeedbackSubmitListener. The rating is kept in the activity's rating
 * field rather than in the sheet, and the submit path reads it from there.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackClickListener implements View.OnClickListener {
     public final HomeActivity homeActivity;

    public FeedbackClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {

        View view = homeActivity.getLayoutInflater().inflate(R.layout.feedback, null);
        BottomSheetDialog dialog = new BottomSheetDialog(homeActivity);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);

        LinearLayout feedbackLayout = view.findViewById(R.id.feedbacklayout);
        LinearLayout buttonLayout = view.findViewById(R.id.buttonlayout);
        EditText commentText = view.findViewById(R.id.comment);
        RatingBar ratingBar = view.findViewById(R.id.ratingbar);
        ratingBar.setOnRatingBarChangeListener(new FeedbackRatingListener(this));
        // Each opened sheet starts with no stars, so an earlier rating is not sent again.
        homeActivity.rating = "";

        // The submit listener keeps the comment box itself, so the text is read when the feedback
        // is sent, not when the sheet opens.
        FeedbackSubmitListener feedbackSubmit = new FeedbackSubmitListener(this, commentText);
        view.findViewById(R.id.fbbtn).setOnClickListener(feedbackSubmit);

    }
}
