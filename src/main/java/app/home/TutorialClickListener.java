/*
 * Shows the cancelable tutorial sheet and wires its four buttons to listeners that open the
 * add-money, room-id video, match-join video and ludo match links held on the home activity.
 */
package app.home;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.R;

public final class TutorialClickListener implements View.OnClickListener {
    public final HomeDataListener listener;

    public TutorialClickListener(HomeDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view parameter is replaced by the inflated sheet, so the findViewById calls
        // below search the sheet, not the home button.
        view = listener.activity.getLayoutInflater().inflate(R.layout.tutorial, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(listener.activity);
        sheetDialog.setContentView(view);
        sheetDialog.setCancelable(true);
        sheetDialog.show();

        // Each listener gets this object and reaches its link through listener.activity when
        // clicked, so a later home-data parse changes what it opens.
        view.findViewById(R.id.money).setOnClickListener(new MoneyClickListener(this));
        view.findViewById(R.id.roomid).setOnClickListener(new RoomIdClickListener(this));
        view.findViewById(R.id.matchjoin).setOnClickListener(new MatchJoinVideoClickListener(this));
        view.findViewById(R.id.ludo).setOnClickListener(new LudoClickListener(this));
    }
}
