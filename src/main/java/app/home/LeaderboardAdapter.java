/*
 * Binds leaderboard entries to rows of rank, decrypted player name and winnings, showing at most
 * the first 50 entries of the list. Ranks come from the row position, so the list must already be
 * in leaderboard order.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellatro.ludotournament.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class LeaderboardAdapter extends RecyclerView.Adapter {
    public final List<LeaderboardEntry> items;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes show after
     * the adapter is notified.
     */
    public LeaderboardAdapter(ArrayList itemsList) {
        this.items = itemsList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeaderboardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LeaderboardHolder holder = (LeaderboardHolder) viewHolder;
        LeaderboardEntry entry = this.items.get(position);
        // Position 0 shows rank 1. The rank is derived from the position and is not stored in the
        // entry.
        holder.rankText.setText(String.valueOf(position + 1));
        holder.bdtText.setText(entry.winning);
        try {
            // If decrypting fails, the exception is only printed and nameText is not set, so a
            // recycled row keeps the name it showed before.
            holder.nameText.setText(CipherUtil.decrypt(entry.name));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        // With 120 entries only 50 rows are shown, and with 7 entries all 7 are shown.
        return Math.min(this.items.size(), 50);
    }

    public final class LeaderboardHolder extends RecyclerView.ViewHolder {
        public final TextView rankText;
        public final TextView nameText;
        public final TextView bdtText;

        public LeaderboardHolder(View itemView) {
            super(itemView);
            this.rankText = itemView.findViewById(R.id.idr);
            this.nameText = itemView.findViewById(R.id.nametxt);
            this.bdtText = itemView.findViewById(R.id.bdttxt);
        }
    }
}
