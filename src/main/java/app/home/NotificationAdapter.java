/*
 * Binds notification items to rows showing title, body and date, one row per list entry with no
 * cap on the count. The list is kept by reference, so entries the caller adds appear once the
 * adapter is notified.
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

public final class NotificationAdapter extends RecyclerView.Adapter {
    public final List<NotificationItem> items;

    public NotificationAdapter(ArrayList entryList) {
        this.items = entryList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NotificationHolder instances.
        NotificationHolder notificationHolder = (NotificationHolder) holder;
        NotificationItem entry = this.items.get(position);
        // Each field is shown as stored, with no decoding, unlike the leaderboard name.
        notificationHolder.titleText.setText(entry.title);
        notificationHolder.bodyText.setText(entry.body);
        notificationHolder.dateText.setText(entry.date);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final class NotificationHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView bodyText;
        public final TextView dateText;

        /**
         * Looks up the three text views once per inflated row, so binding does not search the
         * layout again.
         */
        public NotificationHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.title);
            this.bodyText = itemView.findViewById(R.id.body);
            this.dateText = itemView.findViewById(R.id.date);
        }
    }
}
