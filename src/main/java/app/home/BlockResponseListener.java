/*
 * Handles the block endpoint's reply by relaunching HomeActivity, sending the task to the
 * background and ending the process, whatever the reply body says.
 */
package app.home;

import android.content.Intent;

import com.android.volley.Response;
import com.mellatro.ludotournament.HomeActivity;

public final class BlockResponseListener implements Response.Listener {

    public final HomeDataListener listener;

    @Override
    public final void onResponse(Object response) {
        listener.activity.startActivity(new Intent(listener.activity, HomeActivity.class));
        listener.activity.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        listener.activity.finish();
    }

    public BlockResponseListener(HomeDataListener   listener) {
        this.listener = listener;
    }
}
