/*
 * Takes the server reply about whether the player has joined a match and restyles the join button
 * and progress bar to one of three states: joined, open to join, or full. The reply is tested
 * first, so a "Joined" reply wins even when the counts say the match is full. Otherwise the needed
 * and joined counts given to the constructor pick the state.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.android.volley.Response;
import com.mellatro.ludotournament.R;

/**
 * Styles a match's join button from the server reply and from the needed and joined counts.
 */
public final class JoinStatusListener implements Response.Listener<String> {
    public final int joined;
    public final JoiningDataListener joiningData;
    public final int needed;

    @Override
    @SuppressLint({"ResourceAsColor"})
    public final void onResponse(String response) {
        // This branch styles secondHolder's button and progress bar, whereas the two branches
        // below style holder's button.
        if (response.equals("Joined")) {
            this.joiningData.secondHolder.joinButton.setText("Joined");
            this.joiningData.secondHolder.joinButton.setClickable(false);
            this.joiningData.secondHolder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            this.joiningData.secondHolder.joinButton.setTextColor(Color.parseColor("#00c853"));
            this.joiningData.secondHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        } else if (this.needed != this.joined && this.needed >= this.joined) {
            if (response.equals("no")) {
                this.joiningData.holder.joinButton.setText("Join");
                this.joiningData.holder.joinButton.setBackgroundResource(R.drawable.joinstk);
                this.joiningData.holder.joinButton.setClickable(true);
            }
        } else {
            this.joiningData.holder.joinButton.setClickable(false);
            this.joiningData.holder.joinButton.setText("Match Full");
            this.joiningData.holder.joinButton.setBackgroundResource(R.drawable.fullstk);
            this.joiningData.holder.joinButton.setTextColor(Color.parseColor("#f44336"));
            this.joiningData.secondHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
        }
    }

    /**
     * Argument order is the needed count first, then the joined count.
     */
    public JoinStatusListener(JoiningDataListener joiningData, int needed, int joined) {
        this.joiningData = joiningData;
        this.needed = needed;
        this.joined = joined;
    }
}
