/*
 * Opens the admin link stored on the login activity through an ACTION_VIEW intent. The link is
 * read when the click happens, so it reflects the latest value the login response wrote.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ContactClickListener implements View.OnClickListener {
    public final LoginResponseListener responseListener;

    public ContactClickListener(LoginResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(responseListener.activity.adminLink));
        responseListener.activity.startActivity(browserIntent);
    }
}
