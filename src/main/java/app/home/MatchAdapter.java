/*
 * Binds match cards to rows of the match layout. Each bind fills the row from its MatchDetails,
 * derives spots left from the need and joined counts, and wires the join, room and info buttons.
 * It then queues a JoiningDataRequest whose listener refreshes the same row from the server, so
 * every bind, including rebinds while scrolling, triggers a new network round trip.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.RequestQueues;

import java.util.ArrayList;
import java.util.List;

public final class MatchAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all rows. JoiningDataListener writes it, and the info button's listener receives
     * this adapter, so the value in force is the last one written.
     */
    public String matchInfoLink = "";
    public final List<MatchDetails> items;
    public final Context context;
    public String time;
    public String title;
    public String type;

    public MatchAdapter(Context context, ArrayList<MatchDetails> ludoDetails) {
        this.context = context;
        this.items = ludoDetails;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ludomatch, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MatchViewHolder holder = (MatchViewHolder) viewHolder;
        MatchDetails ludoCardItem = this.items.get(position);
        holder.matchName.setText(ludoCardItem.matchName);
        holder.matchTime.setText(ludoCardItem.time);
        holder.totalPrize.setText(ludoCardItem.prizePool);
        holder.entryFee.setText(ludoCardItem.entryFee);
        holder.matchType.setText(ludoCardItem.type);
        holder.matchMap.setText(ludoCardItem.map);
        holder.needed.setText(ludoCardItem.playerNeed);
        holder.joined.setText(ludoCardItem.playerJoin);
        // playerNeed and playerJoin must be integer strings. A parse failure is not caught here
        // and escapes onBindViewHolder.
        holder.progressBar.setMax(Integer.parseInt(holder.needed.getText().toString()));
        holder.progressBar.setProgress(Integer.parseInt(holder.joined.getText().toString()));
        int target = Integer.parseInt(holder.needed.getText().toString());
        int current = Integer.parseInt(holder.joined.getText().toString());
        // Example: need 10 and joined 7 give "Only 3 spots left". If joined exceeds need, the
        // count goes negative.
        holder.spotsLeft.setText("Only " + String.valueOf(target - current) + " spots left");

        // The holder is passed twice, along with its spots-left view.
        holder.joinButton.setOnClickListener(new JoinClickListener(this,holder, ludoCardItem,holder,holder.spotsLeft));

        holder.roomButton.setOnClickListener(new RoomIdClickListener(this, ludoCardItem,holder));

        holder.matchInfoButton.setOnClickListener(new MatchInfoClickListener(this));

        SharedPreferences preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // "No Data" is sent as the email when nothing is stored under Email.
        String email = preferences.getString("Email", "No Data");
        // Match name stripped of punctuation serves as the table name
        String table = holder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
        JoiningDataListener responseListener = new JoiningDataListener(this,holder,holder,email,table);
        SilentErrorListener errorListener = new SilentErrorListener();
        // The table computed here is passed to both the request and the listener, so the follow-up
        // player request uses the same name.
        JoiningDataRequest joiningDataRequest = new JoiningDataRequest(responseListener,errorListener,email,holder,table);
        RequestQueues.of(context).add(joiningDataRequest);

    }

    /**
     * Caches the row's views so binding and the network listeners can update them without further
     * lookups.
     */
    public final class MatchViewHolder extends RecyclerView.ViewHolder {
        public final Button joinButton;
        public final Button roomButton;
        public final Button matchInfoButton;
        public final TextView entryFee;
        public final TextView joined;
        public final TextView matchMap;
        public final TextView matchName;
        public final TextView matchTime;
        public final TextView matchType;
        public final TextView needed;
        public final ProgressBar progressBar;

        public final TextView spotsLeft;
        public final TextView totalPrize;

        public MatchViewHolder(View view) {
            super(view);
            this.matchName = view.findViewById(R.id.matchname);
            this.totalPrize = view.findViewById(R.id.totalprize);
            this.entryFee = view.findViewById(R.id.entryfee);
            this.matchType = view.findViewById(R.id.type);
            this.matchMap = view.findViewById(R.id.map);
            this.needed = view.findViewById(R.id.need);
            this.joined = view.findViewById(R.id.join);
            this.spotsLeft = view.findViewById(R.id.spot);
            this.matchTime = view.findViewById(R.id.time);
            this.joinButton = view.findViewById(R.id.joinbtn);
            this.roomButton = view.findViewById(R.id.roombtn);
            this.matchInfoButton = view.findViewById(R.id.matchinfo);
            this.progressBar = view.findViewById(R.id.progressbar);
            LinearLayout card = view.findViewById(R.id.main);

        }
    }
}
