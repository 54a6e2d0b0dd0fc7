/*
 * Starts the join flow for one match row. It shows the bottom sheet, builds a
 * JoinDialogClickListener to fill it, then posts the saved email to load the account. The reply
 * goes to a JoinMatchHandler kept in info, which later clicks read for the email.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.RequestQueues;

import java.util.HashMap;
import java.util.Map;

/**
 * The join button of an upcoming match row: opens the join sheet and loads the player's account
 * (HomeData.php) into it; JoinMatchHandler (info) goes on from the reply.
 */
public final class JoinClickListener implements View.OnClickListener {
    public final MatchAdapter host;
    public final MatchAdapter.MatchViewHolder holder;
    public final MatchDetails match;
    public final MatchAdapter.MatchViewHolder statusHolder;
    public final TextView spotsView;
    /**
     * Null until onClick runs; ConfirmClickListener reads info.email, so confirm works only after
     * this click.
     */
    public JoinMatchHandler info;

    public JoinClickListener(MatchAdapter host, MatchAdapter.MatchViewHolder holder, MatchDetails match, MatchAdapter.MatchViewHolder statusHolder, TextView spotsView) {
        this.host = host;
        this.holder = holder;
        this.match = match;
        this.statusHolder = statusHolder;
        this.spotsView = spotsView;
    }

    @Override
    public final void onClick(View view) {
        // Inflated with no parent; the dialog supplies the container through setContentView.
        View sheetView = LayoutInflater.from(host.context).inflate(R.layout.ludojoin, null);
        BottomSheetDialog dialog = new BottomSheetDialog(host.context);
        dialog.setContentView(sheetView);
        dialog.show();
        JoinDialogClickListener sheet = new JoinDialogClickListener(this, sheetView);

        SharedPreferences preferences = host.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // With no saved login, the literal text No Data is sent as the email.
        final String email = preferences.getString("Email", "No Data");
        // Strips spaces and punctuation from the shown match name to form the table name, so Ludo
        // Match #12 becomes LudoMatch12.
        String table = holder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
        info = new JoinMatchHandler(sheet, email, table);
        // SilentErrorListener drops any failure, so the sheet then shows no balance.
        RequestQueues.of(host.context).add(new StringRequest(Request.Method.POST, "https://server.example/HomeData.php", info, new SilentErrorListener()) {
            @Override
            public final Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Email", email);
                return params;
            }
        });
    }
}
