/*
 * Stores the star count picked on the feedback rating bar as a whole-number string, in the
 * activity reached through the click listener.
 */
package com.mellatro.ludotournament;

import android.widget.RatingBar;

/**
 * Rating bar of the feedback sheet. It keeps the chosen number of stars in the activity's rating,
 * which the submit listener checks and the request sends; no star leaves it empty.
 */
public final class FeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final FeedbackClickListener feedbackClick;

    public FeedbackRatingListener(FeedbackClickListener feedbackClick) {
        this.feedbackClick = feedbackClick;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The int cast drops half stars, so 3.5 gives "3". fromUser is never checked, so changes
        // made from code are stored too.
        feedbackClick.homeActivity.rating = rating < 1 ? "" : String.valueOf((int) rating);
    }
}
