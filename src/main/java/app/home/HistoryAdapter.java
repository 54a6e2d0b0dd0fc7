/*
 * Binds transaction history entries to rows of the history layout. Each row shows the date,
 * amount, method, state and number of its entry. The state text picks a text color, and the number
 * is partly masked. The adapter keeps the caller's list itself rather than a copy, so entries
 * appended elsewhere appear once notifyDataSetChanged is called.
 */
package app.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellatro.ludotournament.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are read by position, so the list must not change between a size query and the matching
 * bind.
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
    public final List<HistoryItem> items;

    public HistoryAdapter(ArrayList<HistoryItem> historyItems) {
        this.items = historyItems;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // Fields are written first and then read back from the views, so the color and mask checks
        // see exactly what was displayed.
        HistoryItem item = this.items.get(position);
        holder.date.setText(item.date);
        holder.amount.setText(item.amount);
        holder.method.setText(item.method);
        holder.state.setText(item.state);
        holder.trxId.setText(item.trxId);
        // States are matched exactly and case-sensitively. Only these six set a color; any other
        // state leaves the TextView's color as it was. Received and Winning Paid share one color.
        if (holder.state.getText().toString().equals("Pending")) {
            holder.state.setTextColor(Color.parseColor("#FDBD01"));
        } else if (holder.state.getText().toString().equals("Received")) {
            holder.state.setTextColor(Color.parseColor("#0059FF"));
        } else if (holder.state.getText().toString().equals("Paid")) {
            holder.state.setTextColor(Color.parseColor("#16F529"));
        } else if (holder.state.getText().toString().equals("Joined")) {
            holder.state.setTextColor(Color.parseColor("#16E2F5"));
        } else if (holder.state.getText().toString().equals("Rejected")) {
            holder.state.setTextColor(Color.parseColor("#FF0000"));
        } else if (holder.state.getText().toString().equals("Winning Paid")) {
            holder.state.setTextColor(Color.parseColor("#0059FF"));
        }
        // Mask all but the first four characters of the transaction number
        if (holder.trxId.getText().toString().length() == 11) {
            // Example: an 11-character number keeps its first four characters and gets six
            // asterisks, giving ten characters shown.
            holder.trxId.setText(holder.trxId.getText().toString().substring(0, 4) + "******");
        } else if (holder.trxId.getText().toString().length() == 12) {
            holder.trxId.setText(holder.trxId.getText().toString().substring(0, 4) + "*******");
        }
    }

    /**
     * Looks up the five text fields once per inflated row so that binding never calls
     * findViewById.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView amount;
        public final TextView method;
        public final TextView state;
        public final TextView trxId;

        public HistoryViewHolder(View view) {
            super(view);
            this.date = view.findViewById(R.id.date);
            this.amount = view.findViewById(R.id.amount);
            this.method = view.findViewById(R.id.method);
            this.state = view.findViewById(R.id.state);
            this.trxId = view.findViewById(R.id.trx);
        }
    }
}
