/*
 * Opens adapter.matchInfoLink with a view intent; the link is read at click time, so every row
 * opens whatever value the adapter holds then.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the match info link that JoiningData.php gave (the adapter's matchInfoLink).
 */
public final class MatchInfoClickListener implements View.OnClickListener {
    public final MatchAdapter adapter;

    public MatchInfoClickListener(MatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse(adapter.matchInfoLink));
        adapter.context.startActivity(web);
    }
}
