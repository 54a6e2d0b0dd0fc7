/*
 * Checks and sends the feedback form when its send button is tapped. A missing comment or rating
 * only shows a toast; otherwise it shows a loading sheet, builds the response and error listeners
 * around that sheet and queues a FeedbackRequest that reads its values back through this listener.
 */
package com.mellatro.ludotournament;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackClickListener feedbackClick;
    public final EditText commentText;

    public FeedbackSubmitListener(FeedbackClickListener feedbackClick, EditText commentText) {
        this.feedbackClick = feedbackClick;
        this.commentText = commentText;
    }

    @Override
    public void onClick(View v) {

        // The comment is checked first, so with both fields blank only "Enter your comments"
        // shows; TextUtils.isEmpty treats null or zero-length text as empty, while a single space
        // passes.
        if(TextUtils.isEmpty(commentText.getText())){
            Toast.makeText(feedbackClick.homeActivity, "Enter your comments", Toast.LENGTH_SHORT).show();

        }else if(feedbackClick.homeActivity.rating.equals("")){
            // Reached only with a comment present and rating still empty, the value
            // FeedbackClickListener sets when the sheet opens.
            Toast.makeText(feedbackClick.homeActivity, "Selected your rating", Toast.LENGTH_SHORT).show();

        }else{
            // This loading sheet is not cancelable; FeedbackResponseListener or, when the send
            // fails, FeedbackErrorListener dismisses it.
            View view = feedbackClick.homeActivity.getLayoutInflater().inflate(R.layout.loadingbar,null);
            BottomSheetDialog bSheet = new BottomSheetDialog(feedbackClick.homeActivity);
            bSheet.setContentView(view);
            bSheet.setCancelable(false);
            bSheet.show();

            FeedbackResponseListener feedbackResponse = new FeedbackResponseListener(this, bSheet);
            FeedbackErrorListener feedbackError = new FeedbackErrorListener(this, bSheet);
            // The request keeps this listener to read the rating, name, email and comment when its
            // body is built.
            FeedbackRequest feedbackRequest = new FeedbackRequest(this, feedbackResponse, feedbackError);

            // Each submit sends its own request, so repeated taps can send the feedback more than
            // once.
            RequestQueues.of(feedbackClick.homeActivity).add(feedbackRequest);

        }
    }

}
