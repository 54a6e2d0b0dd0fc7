/*
 * On click, rejects a name equal to the last loaded fullName. Otherwise it shows a loading sheet
 * and queues a NameChangeRequest whose two listeners both get that sheet to dismiss.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NameChangeClickListener implements View.OnClickListener {

    public final ProfileActivity activity;

    public NameChangeClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If fullName has not loaded yet it is null, equals returns false and the request goes
        // ahead.
        if (activity.nameField.getText().toString().equals(activity.fullName)){
            Toast.makeText(activity , "Names already used" , Toast.LENGTH_SHORT).show();
        }
        else {

            View nameView = activity.getLayoutInflater().inflate(R.layout.loadingbar, null);
            BottomSheetDialog nameDialog = new BottomSheetDialog(activity);
            nameDialog.setContentView(nameView);
            // Non-cancelable, so the user cannot close it while the request runs; only the
            // listeners dismiss it.
            nameDialog.setCancelable(false);
            nameDialog.show();

            RequestQueue requestQueue = RequestQueues.of(activity);
            requestQueue.add(new NameChangeRequest(this, new NameChangeResponseListener(this, nameDialog), new NameChangeErrorListener(nameDialog)));

        }
    }
}
