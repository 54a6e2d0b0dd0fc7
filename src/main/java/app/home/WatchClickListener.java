/*
 * Opens the holder's resultText as a URI through the adapter's context; each row's holder supplies
 * its own link, read when the button is tapped.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the video of a finished match.
 */
public final class WatchClickListener implements View.OnClickListener {
    public final ResultAdapter adapter;
    public final ResultAdapter.ResultViewHolder holder;

    public WatchClickListener(ResultAdapter adapter, ResultAdapter.ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse(holder.resultText));
        adapter.context.startActivity(web);
    }
}
