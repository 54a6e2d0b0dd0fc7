/*
 * Wraps WalletActivity.loadHomeData in a Runnable, so the reload can be handed to anything that
 * runs tasks, once per run call.
 */
package app.home;

import com.mellatro.ludotournament.WalletActivity;

public final class WalletRefreshRunnable implements Runnable {
    public final WalletActivity activity;

    public WalletRefreshRunnable(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadHomeData();
    }
}
