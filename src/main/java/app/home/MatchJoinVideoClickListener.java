/*
 * Opens the home activity's matchJoinVideoLink with an ACTION_VIEW intent. The link is read on
 * each click, so it reflects the latest home-data parse.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MatchJoinVideoClickListener implements View.OnClickListener {
    public final TutorialClickListener tutorial;

    public MatchJoinVideoClickListener(TutorialClickListener tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick(View view) {
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse(tutorial.listener.activity.matchJoinVideoLink));
        tutorial.listener.activity.startActivity(web);
    }
}
