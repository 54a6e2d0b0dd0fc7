/*
 * POST request that sends one feedback as the form fields Rating, Full_Name, Message and Email;
 * replies go to FeedbackResponseListener and failures to FeedbackErrorListener.
 */
package com.mellatro.ludotournament;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackRequest extends StringRequest {

    public final FeedbackSubmitListener feedbackSubmit;

    public FeedbackRequest(FeedbackSubmitListener feedbackSubmit, FeedbackResponseListener feedbackResponse, FeedbackErrorListener feedbackError) {
        super(Method.POST, "https://backend.example/Feedback.php", feedbackResponse, feedbackError);
        this.feedbackSubmit = feedbackSubmit;
    }

    @Override
    public Map<String, String> getParams() {
        // Values are read when Volley asks for the body, so they are the activity's fields and the
        // comment box text at that moment; Email is "No Data" when the Login preferences held
        // none.
        HashMap<String, String> data = new HashMap<>();
        data.put("Rating",feedbackSubmit.feedbackClick.homeActivity.rating);
        data.put("Full_Name",feedbackSubmit.feedbackClick.homeActivity.fullName);
        data.put("Message",feedbackSubmit.commentText.getText().toString());
        data.put("Email",feedbackSubmit.feedbackClick.homeActivity.email);

        return data;
    }
}
