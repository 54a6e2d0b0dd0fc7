/*
 * Opens the host activity's YouTube link in whatever app handles ACTION_VIEW for that URI.
 */
package com.mellatro.ludotournament;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.home.HomeDataListener;

public final class OpenYoutubeClickListener implements View.OnClickListener {
    public final HomeDataListener host;

    public OpenYoutubeClickListener(HomeDataListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is read at click time, so a value set after this listener was built is still
        // used.
        intent.setData(Uri.parse(host.activity.youtubeLink));
        host.activity.startActivity(intent);
    }
}
