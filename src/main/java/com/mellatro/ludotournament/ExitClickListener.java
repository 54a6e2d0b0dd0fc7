/*
 * Click handler for HomeActivity's back button that opens the same exit sheet a back press shows:
 * a non-cancelable bottom sheet whose cancel button closes it and whose contact button ends the
 * app.
 */
package com.mellatro.ludotournament;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExitClickListener implements View.OnClickListener{
    public final HomeActivity homeActivity;

    public ExitClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {

       View view = homeActivity.getLayoutInflater().inflate(R.layout.exit,null);
        BottomSheetDialog bSheet = new BottomSheetDialog(homeActivity);
        bSheet.setContentView(view);
        bSheet.show();
        bSheet.setCancelable(false);

        view.findViewById(R.id.cancel).setOnClickListener(new ExitSheetDismissListener(bSheet));

        // ExitContactListener gets this listener, not the activity, and reaches the activity
        // through its homeActivity field.
        view.findViewById(R.id.contact).setOnClickListener(new ExitContactListener(this));

    }
}
