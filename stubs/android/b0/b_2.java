// Stand-in for the shortened ActivityCompat: requests permissions.
package b0;

import android.app.Activity;

public final class b_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
