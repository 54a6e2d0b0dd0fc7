/*
 * Runs after a join succeeds. It tells the user and locks the confirm button and the row's join
 * button into a "Joined" look. It then swaps the dialog's progress indicator back for the button.
 * Finally it queues a JoinDepositRequest with a fresh timestamp and a random ten-character number.
 * That request holds this listener, so its form fields come from the same dialog state.
 */
package app.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.RequestQueues;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class JoinSuccessListener implements Response.Listener<String> {
    public final JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback;

    public JoinSuccessListener(JoinDialogClickListener.ConfirmClickListener.DepositResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        Toast.makeText(callback.clickListener.parent.host.context, "Match joined successfully", Toast.LENGTH_SHORT).show();
        // The confirm button is made unclickable before it is shown again below, so it stays
        // visible but ignores taps.
        callback.clickListener.button.setClickable(false);
        callback.clickListener.parent.holder.joinButton.setText("Joined");
        callback.clickListener.parent.holder.joinButton.setClickable(false);
        callback.clickListener.parent.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
        callback.clickListener.parent.statusHolder.joinButton.setTextColor(Color.parseColor("#ffc107"));
        callback.clickListener.parent.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ffc107")));
        callback.clickListener.progress.setVisibility(View.GONE);
        callback.clickListener.button.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        // The pattern gives the day without padding, an abbreviated month, a four-digit year and a
        // 12-hour clock with AM/PM marker, all in the device's default locale.
        String date = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa").format(calendar.getTime());
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // 26 upper-case letters, 26 lower-case letters and 10 digits give 62 symbols. Ten
        // SecureRandom draws then allow 62^10 (about 8.4 × 10^17) values, with no check against
        // earlier numbers.
        String characters = (alphabet + alphabet.toLowerCase() + "1234567890");
        char[] c = characters.toCharArray();
        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            builder.append(c[random.nextInt(c.length)]);
        }
        String number = builder.toString();

        Context context = callback.clickListener.parent.host.context;
        RequestQueue requestQueue = RequestQueues.of(context);

        JoinDepositListener listener = new JoinDepositListener();
        SilentErrorListener errorListener = new SilentErrorListener();
        // Passing this listener lets JoinDepositRequest.getParams reach callback for the dialog
        // values.
        JoinDepositRequest request = new JoinDepositRequest(this, listener, errorListener, date, number);
        requestQueue.add(request);

    }
}
