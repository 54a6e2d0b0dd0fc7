/*
 * Shows PlayerResult rows, each as ID, name and amount text in the ludoplayerresult layout. Its
 * list is the same instance ResultListener appends to, so rows appear once that listener notifies
 * this adapter.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellatro.ludotournament.R;

import java.util.ArrayList;
import java.util.List;

public final class PlayerResultAdapter extends RecyclerView.Adapter {
    public final List<PlayerResult> results;

    /**
     * Stored by reference without copying; the raw list is unchecked, so a non-PlayerResult
     * element fails with ClassCastException at bind.
     */
    public PlayerResultAdapter(ArrayList results) {
        this.results = results;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns PlayerResultViewHolder.
        PlayerResultViewHolder resultHolder = (PlayerResultViewHolder) holder;
        PlayerResult item = results.get(position);

        String id = item.playerId;
        resultHolder.playerId.setText(id);

        String name = item.playerName;
        resultHolder.playerName.setText(name);

        // The amount is shown exactly as received, with no number formatting.
        String winnings = item.bdtAmount;
        resultHolder.bdtAmount.setText(winnings);

    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ludoplayerresult, parent, false);
        return new PlayerResultViewHolder(view);
    }

    public final class PlayerResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView playerId;
        public final TextView playerName;
        public final TextView bdtAmount;

        public PlayerResultViewHolder(View view) {
            super(view);
            playerId = view.findViewById(R.id.idr);
            playerName = view.findViewById(R.id.nametxt);
            bdtAmount = view.findViewById(R.id.bdttxt);
        }

    }

}
