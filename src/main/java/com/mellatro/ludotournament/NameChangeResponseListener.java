/*
 * Handles the name-change reply. Only the exact body "yes" counts as success: it dismisses the
 * sheet, reloads the profile and toasts. Any other body dismisses the sheet and toasts "Same
 * Error".
 */
package com.mellatro.ludotournament;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NameChangeResponseListener implements Response.Listener<String> {


    public final NameChangeClickListener clickListener;

    public final BottomSheetDialog dialog;

    public NameChangeResponseListener(NameChangeClickListener clickListener, BottomSheetDialog dialog) {

        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {

        if (response.equals("yes")){

            dialog.dismiss();
            // loadProfile fetches Full_Name again, which updates fullName, so the next same-name
            // check compares against the new name.
            clickListener.activity.loadProfile();
            Toast.makeText(clickListener.activity , "Name change successfully" , Toast.LENGTH_SHORT).show();

        } else {

            dialog.dismiss();
            Toast.makeText(clickListener.activity , "Same Error" , Toast.LENGTH_SHORT).show();

        }


    }
}
