/*
 * Lists finished matches and wires two buttons per row. Binding copies the match's text into the
 * row and keeps its watch value as text in the holder. The watch and result click listeners
 * receive both the adapter and the holder, so they read the context and row text from there rather
 * than from the list. ResultItemClickListener, for example, copies the row's visible text into its
 * bottom sheet.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellatro.ludotournament.R;

import java.util.ArrayList;
import java.util.List;

public final class ResultAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept by reference from the caller and read by position on every bind.
     */
    public final List<ResultMatch> matches;

    public ResultAdapter(Context context, ArrayList matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder resultHolder = (ResultViewHolder) holder;
        ResultMatch item = matches.get(position);

        String match = item.matchName;
        resultHolder.matchName.setText(match);

        String date = item.time;
        resultHolder.date.setText(date);
        String totalPrize = item.prizePool;
        resultHolder.totalPrize.setText(totalPrize);

        String entryFee = item.entryFee;
        resultHolder.entryFee.setText(entryFee);

        String type = item.type;
        resultHolder.type.setText(type);

        String map = item.map;
        resultHolder.map.setText(map);
        // resultText is a plain field, not a view, so the watch listener reads it from the holder.
        // Re-binding a recycled holder overwrites it with the new row's value.
        resultHolder.resultText = String.valueOf(item.watch);

        // Fresh listeners on each bind replace those left from the holder's previous row.
        WatchClickListener watchClickListener = new WatchClickListener(this, resultHolder);
        resultHolder.watchButton.setOnClickListener(watchClickListener);

        ResultItemClickListener resultClickListener = new ResultItemClickListener(this, resultHolder);
        resultHolder.resultButton.setOnClickListener(resultClickListener);
    }

    @Override
    public final int getItemCount() {
        return matches.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ludoresult, parent, false);
        return new ResultViewHolder(view);
    }

    /**
     * Caches the row's views; resultText is the only mutable field and is set on every bind.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView matchName;
        public final TextView date;
        public final TextView totalPrize;
        public final TextView entryFee;
        public final TextView type;
        public final TextView map;
        public final Button watchButton;
        public final Button resultButton;
        public String resultText;

        public ResultViewHolder(View view) {
            super(view);
            matchName = view.findViewById(R.id.matchname);
            date = view.findViewById(R.id.date);
            totalPrize = view.findViewById(R.id.totalprize);
            entryFee = view.findViewById(R.id.entryfee);
            type = view.findViewById(R.id.type);
            map = view.findViewById(R.id.map);
            watchButton = view.findViewById(R.id.watch);
            resultButton = view.findViewById(R.id.result);
        }

    }

}
