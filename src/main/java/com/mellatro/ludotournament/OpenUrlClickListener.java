package com.mellatro.ludotournament;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final HomeActivityState host;

    public OpenUrlClickListener(HomeActivityState host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(host.activity.firstUrl));
        host.activity.startActivity(intent);
    }
}
