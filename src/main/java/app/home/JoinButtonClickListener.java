/*
 * Sends a view intent for adapter.link through the adapter's context; the link is read when the
 * button is tapped, so every row opens the value the adapter holds at that moment.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the stored link (the adapter's link) from an ongoing match's join button.
 */
public final class JoinButtonClickListener implements View.OnClickListener {
    public final OngoingMatchAdapter adapter;

    public JoinButtonClickListener(OngoingMatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse(adapter.link));
        adapter.context.startActivity(web);
    }
}
