package app.home;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.android.volley.Response;
import com.mellatro.ludotournament.R;

public final class JoinResponseListener implements Response.Listener {
    public final JoinMatchHandler handler;
    public final int needed, joined;
    public final String balance, fee;


    @SuppressLint("ResourceAsColor")
    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        if (res.equals("Joined")) {
            handler.outer.joinButton.setText("Joined");
            handler.outer.owner.holder.joinButton.setText("Joined");
            handler.outer.owner.holder.joinButton.setClickable(false);
            handler.outer.joinButton.setClickable(false);
            handler.outer.owner.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            handler.outer.owner.holder.joinButton.setTextColor(Color.parseColor("#00c853"));
            handler.outer.owner.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        } else {
            if (needed != joined && needed >= joined) {
                if (res.equals("no")) {
                    if (!handler.outer.capacityView.getText().toString().equals("0") && (handler.outer.balanceView.getText().toString().equals("0") || Double.parseDouble(balance) < Double.parseDouble(fee))) {
                        handler.outer.joinButton.setText("Add Money");
                    } else {
                        handler.outer.joinButton.setText("Submit");
                    }
                    handler.outer.joinButton.setClickable(true);
                }
            } else {
                handler.outer.owner.statusHolder.joinButton.setClickable(false);
                handler.outer.owner.statusHolder.joinButton.setText("Match Full");
                handler.outer.joinButton.setText("Match Full");
                handler.outer.joinButton.setClickable(false);
                handler.outer.owner.statusHolder.joinButton.setBackgroundResource(R.drawable.fullstk);
                handler.outer.owner.statusHolder.joinButton.setTextColor(Color.parseColor("#f44336"));
                handler.outer.owner.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
            }
        }

    }


    public JoinResponseListener(JoinMatchHandler handler, int needed, int joined, String balance, String fee) {
        this.handler = handler;
        this.needed = needed;
        this.joined = joined;
        this.balance = balance;
        this.fee = fee;

    }
}
