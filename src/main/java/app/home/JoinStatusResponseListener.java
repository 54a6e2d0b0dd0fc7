/*
 * Sets an ongoing-match row's images from a player lookup reply. "Joined" shows the upload image
 * and hides the original one, and any other reply does the reverse, so exactly one of the two is
 * visible.
 */
package app.home;

import android.view.View;

import com.android.volley.Response;

public final class JoinStatusResponseListener implements Response.Listener {

    public final OngoingMatchAdapter.OngoingViewHolder holder;

    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        if (res.equals("Joined")) {
            holder.uploadImage.setVisibility(View.VISIBLE);
            holder.originImage.setVisibility(View.GONE);
        } else {
            holder.uploadImage.setVisibility(View.GONE);
            holder.originImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with the row holder whose images the reply should switch.
     */
    public JoinStatusResponseListener(OngoingMatchAdapter.OngoingViewHolder holder) {
        this.holder = holder;
    }
}
