package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ContactClickListener implements View.OnClickListener {
    public final LoginResponseListener response;

    public ContactClickListener(LoginResponseListener response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent("android.intent.action.VIEW");
        browserIntent.setData(Uri.parse(response.activity.placeholder));
        response.activity.startActivity(browserIntent);
    }
}
