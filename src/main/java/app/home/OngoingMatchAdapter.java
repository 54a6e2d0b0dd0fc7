/*
 * Lists ongoing matches in a RecyclerView and wires each row. Binding fills the row's text and
 * attaches join and screenshot click listeners built from this adapter. It also asks the server
 * whether the stored user is already in that match. The player table name comes from the displayed
 * match name, and JoinStatusResponseListener updates the row when the answer arrives.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.RequestQueues;

import java.util.ArrayList;
import java.util.List;

public final class OngoingMatchAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The caller's list is kept by reference without copying, so items the caller adds appear once
     * the adapter is notified. The raw ArrayList parameter is unchecked, so a non-OngoingMatch
     * element fails with ClassCastException at bind.
     */
    public final List<OngoingMatch> matches;
    /**
     * Holds the "link" value from the "Login" preferences as of the latest bind, or an empty
     * string when none is stored.
     */
    public String link = "";

    public OngoingMatchAdapter(Context context, ArrayList matches) {
        this.context = context;
        this.matches = matches;

    }

    @Override
    public final int getItemCount() {
        return matches.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ludoongoing, parent, false);
        return new OngoingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OngoingViewHolder.
        OngoingViewHolder ongoingHolder = (OngoingViewHolder) holder;
        OngoingMatch item = matches.get(position);

        String matchname = item.matchName;
        ongoingHolder.matchName.setText(matchname);
        String time = item.time;
        ongoingHolder.time.setText(time);
        String totalprize = item.prizePool;
        ongoingHolder.totalPrize.setText(totalprize);
        String entryfee = item.entryFee;
        ongoingHolder.entryFee.setText(entryfee);
        String type = item.type;
        ongoingHolder.type.setText(type);
        String map = item.map;
        ongoingHolder.map.setText(map);
        SharedPreferences prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        link = prefs.getString("link", "");

        // Listeners are recreated on every bind, replacing the ones a recycled row view held for
        // its previous match.
        JoinButtonClickListener joinButtonClickListener = new JoinButtonClickListener(this);
        ongoingHolder.joinButton.setOnClickListener(joinButtonClickListener);
        ScreenshotClickListener screenshotClickListener = new ScreenshotClickListener(this, ongoingHolder);
        ongoingHolder.uploadImage.setOnClickListener(screenshotClickListener);

        SharedPreferences preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // With no stored email, the literal "No Data" is sent as the email.
        String email = preferences.getString("Email", "No Data");

        // Strips spaces and characters such as #, |, =, +, _, commas, dots, quotes, brackets,
        // slashes and colons, so "Ludo #12" becomes table "Ludo12". ResultItemClickListener uses
        // the same pattern with "Result" appended.
        String table = ongoingHolder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");

        RequestQueue requestQueue = RequestQueues.of(context);
        JoinStatusResponseListener responseListener = new JoinStatusResponseListener(ongoingHolder);

        // Every bind, including re-binds while scrolling, queues one more status request for the
        // row.
        PlayerTableRequest request = new PlayerTableRequest(
                responseListener,
                new SilentErrorListener(),
                email,
                table
        );
        requestQueue.add(request);


    }

    /**
     * Caches the row's views once per inflated layout so each bind skips the lookups.
     */
    public final class OngoingViewHolder extends RecyclerView.ViewHolder {
        public final TextView matchName;
        public final TextView time;
        public final TextView totalPrize;
        public final TextView entryFee;
        public final TextView type;
        public final TextView map;
        public final Button joinButton;
        public final ImageView uploadImage;
        public final ImageView originImage;


        public OngoingViewHolder(View view) {
            super(view);
            matchName = view.findViewById(R.id.matchname);
            time = view.findViewById(R.id.time);
            totalPrize = view.findViewById(R.id.totalprize);
            entryFee = view.findViewById(R.id.entryfee);
            type = view.findViewById(R.id.type);
            map = view.findViewById(R.id.map);
            joinButton = view.findViewById(R.id.joinbtn);
            LinearLayout mainLayout = view.findViewById(R.id.main);
            uploadImage = view.findViewById(R.id.imageupload);
            originImage = view.findViewById(R.id.orgin);

        }
    }


}
