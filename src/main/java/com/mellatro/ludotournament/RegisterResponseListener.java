/*
 * Maps the server's registration reply to the UI. Every branch closes the loading sheet.
 * "already", "account not" and "error" each show their own message, "created" switches back to the
 * login layout with a success toast, and any other body asks the user to try again. Matching is
 * exact, so a difference in case or whitespace falls through to the last branch.
 */
package com.mellatro.ludotournament;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RegisterResponseListener implements Response.Listener<String> {

    public final RegisterClickListener clickListener;

    public final BottomSheetDialog dialog;

    public RegisterResponseListener(RegisterClickListener clickListener, BottomSheetDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String responseString) {

        if (responseString.equals("already")) {

            dialog.dismiss();

            Toast.makeText(clickListener.activity, "\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u099f\u09bf \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b0\u09df\u09c7\u099b\u09c7 | \u098f\u0995\u09be\u09a7\u09bf\u0995 \u098f\u0995\u09be\u0989\u09a8 \u0996\u09c1\u09b2\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be\u09b9\u0964", Toast.LENGTH_SHORT).show();

        } else if (responseString.equals("created")) {

            dialog.dismiss();

            // Only on success does the screen return to login; the register fields keep their
            // text.
            clickListener.activity.registerLayout.setVisibility(View.GONE);
            clickListener.activity.loginLayout.setVisibility(View.VISIBLE);

            Toast.makeText(clickListener.activity, "Account create successfully taken !", Toast.LENGTH_SHORT).show();

        } else if (responseString.equals("account not")) {

            dialog.dismiss();

            Toast.makeText(clickListener.activity, "Some deatils missing", Toast.LENGTH_SHORT).show();

        } else if (responseString.equals("error")) {

            dialog.dismiss();

            Toast.makeText(clickListener.activity, "\u09b0\u09c7\u09ab\u09be\u09b0 \u0995\u09cb\u09a1 \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964", Toast.LENGTH_SHORT).show();

        } else {

            // Covers any reply not listed above, including an empty body.
            dialog.dismiss();

            Toast.makeText(clickListener.activity, "Please try again", Toast.LENGTH_SHORT).show();

        }
    }
}
