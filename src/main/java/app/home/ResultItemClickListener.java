/*
 * Opens a bottom sheet with a finished match's results. It copies the row's name, date, prize, map
 * and entry fee text into the sheet and attaches an empty PlayerResultAdapter. It then queues a
 * ResultShowRequest whose ResultListener fills that list and hides the progress circle. The sheet
 * is shown before the request goes out, so the circle is visible while loading.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.RequestQueues;

import java.util.ArrayList;

public final class ResultItemClickListener implements View.OnClickListener {
    public final ResultAdapter adapter;
    public final ResultAdapter.ResultViewHolder holder;

    public ResultItemClickListener(ResultAdapter adapter, ResultAdapter.ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final Context context = this.adapter.context;
        // No parent is passed to inflate because the sheet becomes the container through
        // setContentView.
        View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ludoresultbottom, null);
        BottomSheetDialog bottomSheet = new BottomSheetDialog(
                context
        );
        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
        RecyclerView resultList = sheetView.findViewById(R.id.resultsolo);
        TextView matchName = sheetView.findViewById(R.id.namematch);
        // Values come from the row's views rather than from ResultMatch, so the sheet shows
        // exactly what the row displays.
        String text = this.holder.matchName.getText().toString();
        matchName.setText(text);
        TextView date = sheetView.findViewById(R.id.date);
        text = this.holder.date.getText().toString();
        date.setText(text);
        TextView prize = sheetView.findViewById(R.id.prizeresult);
        text = this.holder.totalPrize.getText().toString();
        prize.setText(text);
        TextView map = sheetView.findViewById(R.id.map);
        text = this.holder.map.getText().toString();
        map.setText(text);
        TextView entryFee = sheetView.findViewById(R.id.entryresult);
        text = this.holder.entryFee.getText().toString();
        entryFee.setText(text);
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        // This list is shared: ResultListener appends to it and the adapter reads it, so both must
        // receive this same instance.
        ArrayList playerResult = new ArrayList<>();
        PlayerResultAdapter playerResultAdapter = new PlayerResultAdapter(playerResult);
        resultList.setAdapter(playerResultAdapter);
        // Uses the same character stripping as OngoingMatchAdapter plus a "Result" suffix, so
        // "Ludo #12" queries table "Ludo12Result".
        String table = this.holder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "")
                + "Result";
        ProgressBar progressCircle = sheetView.findViewById(R.id.cricle);
        RequestQueue requestQueue = RequestQueues.of(context);
        ResultListener resultListener = new ResultListener(playerResult, playerResultAdapter, resultList, progressCircle);
        SilentErrorListener errorListener = new SilentErrorListener();
        // Each tap opens a new sheet and sends a new request; earlier sheets keep their own lists.
        ResultShowRequest resultRequest = new ResultShowRequest(resultListener, errorListener, table);

        requestQueue.add(resultRequest);
    }
}
