/*
 * Opens ScreenshotActivity for an ongoing-match row, passing the row's displayed match name as the
 * "MyData" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.mellatro.ludotournament.ScreenshotActivity;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final OngoingMatchAdapter adapter;
    public final OngoingMatchAdapter.OngoingViewHolder holder;


    public ScreenshotClickListener(OngoingMatchAdapter adapter, OngoingMatchAdapter.OngoingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(adapter.context, ScreenshotActivity.class);
        // Read from the view at click time, so the extra reflects the name the row shows at that
        // moment.
        intent.putExtra("MyData", holder.matchName.getText().toString());
        adapter.context.startActivity(intent);
    }
}
