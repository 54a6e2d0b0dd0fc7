/*
 * Runnable posted with a delay; when it runs, it dismisses the activity's loading dialog, reached
 * through the MatchFeedListener.
 */
package app.home;

/**
 * Closes the Ludo screen's loading sheet a while after the upcoming matches arrived.
 */
public final class MatchFeedDelayTask implements Runnable {
    public final MatchFeedListener listener;

    public MatchFeedDelayTask(MatchFeedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.loadingDialog.dismiss();
    }
}
