/*
 * Updates a match's join sheet and its list row after a join reply. "Joined" marks both buttons
 * green and disables them. Otherwise, the seat counts captured at construction decide between the
 * Add Money or Submit prompt and the Match Full state.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.android.volley.Response;
import com.mellatro.ludotournament.R;

public final class JoinResponseListener implements Response.Listener {
    public final JoinMatchHandler handler;
    /**
     * Captured when the listener is built and never re-read, so the branch below uses counts from
     * that moment.
     */
    public final int needed, joined;
    /**
     * Numeric strings. They are parsed as doubles only when the sheet's fee text is not "0" and
     * its balance text is not "0", and non-numeric text would throw NumberFormatException there.
     */
    public final String balance, fee;


    @SuppressLint("ResourceAsColor")
    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        if (res.equals("Joined")) {
            handler.sheet.joinButton.setText("Joined");
            handler.sheet.owner.holder.joinButton.setText("Joined");
            handler.sheet.owner.holder.joinButton.setClickable(false);
            handler.sheet.joinButton.setClickable(false);
            handler.sheet.owner.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            handler.sheet.owner.holder.joinButton.setTextColor(Color.parseColor("#00c853"));
            handler.sheet.owner.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        } else {
            // The two tests reduce to needed > joined. Example: needed 4 and joined 3 take this
            // branch, while 4 and 4, or 4 and 5, fall to Match Full.
            if (needed != joined && needed >= joined) {
                // Any reply other than "no" while seats remain leaves the sheet unchanged.
                if (res.equals("no")) {
                    // Example: fee "10", balance text "5" and balance "5" give 5 < 10, so the
                    // button reads Add Money. A fee text of "0" always gives Submit.
                    if (!handler.sheet.feeView.getText().toString().equals("0") && (handler.sheet.balanceView.getText().toString().equals("0") || Double.parseDouble(balance) < Double.parseDouble(fee))) {
                        handler.sheet.joinButton.setText("Add Money");
                    } else {
                        handler.sheet.joinButton.setText("Submit");
                    }
                    handler.sheet.joinButton.setClickable(true);
                }
            } else {
                // The full state sets text and colour on statusHolder's join button and the tint
                // on holder's progress bar, and it also disables the sheet's button.
                handler.sheet.owner.statusHolder.joinButton.setClickable(false);
                handler.sheet.owner.statusHolder.joinButton.setText("Match Full");
                handler.sheet.joinButton.setText("Match Full");
                handler.sheet.joinButton.setClickable(false);
                handler.sheet.owner.statusHolder.joinButton.setBackgroundResource(R.drawable.fullstk);
                handler.sheet.owner.statusHolder.joinButton.setTextColor(Color.parseColor("#f44336"));
                handler.sheet.owner.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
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
