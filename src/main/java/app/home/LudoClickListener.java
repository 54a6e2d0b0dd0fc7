/*
 * Opens the home activity's ludoMatchLink with an ACTION_VIEW intent. The link is read at click
 * time, as last set by HomeDataListener.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LudoClickListener implements View.OnClickListener {
    public final TutorialClickListener tutorial;

    public LudoClickListener(TutorialClickListener tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick(View view) {
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse(tutorial.listener.activity.ludoMatchLink));
        tutorial.listener.activity.startActivity(web);
    }
}
