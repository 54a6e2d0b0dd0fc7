/*
 * Shows the count endpoint's reply text unchanged in the home activity's count view. The view is
 * looked up on every response, so the activity's layout must already be set.
 */
package app.home;

import android.widget.TextView;

import com.android.volley.Response;
import com.mellatro.ludotournament.HomeActivity;
import com.mellatro.ludotournament.R;

public final class CountResponseListener implements Response.Listener<String> {
    public final HomeActivity activity;

    public CountResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        // Update the TextView with the count value
        TextView countTextView = activity.findViewById(R.id.count);
        countTextView.setText(response);
    }
}
