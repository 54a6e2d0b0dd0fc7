/*
 * Ends the app when the exit sheet's contact button is tapped: it starts a new HomeActivity, sends
 * the task to the back, then kills this app's process, reaching the activity through the
 * ExitClickListener it was given.
 */
package com.mellatro.ludotournament;

import android.content.Intent;
import android.view.View;

public final class ExitContactListener implements View.OnClickListener {
    public final ExitClickListener exitClick;

    public ExitContactListener(ExitClickListener exitClick) {
        this.exitClick = exitClick;
    }

    @Override
    public void onClick(View v) {
        exitClick.homeActivity.startActivity(new Intent(exitClick.homeActivity, HomeActivity.class ));
        exitClick.homeActivity.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        exitClick.homeActivity.finish();
    }
}
