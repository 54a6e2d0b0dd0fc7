// Stand-in for the shortened material NavigationBarView: only its item listener type.
package g5;

import android.view.MenuItem;

public final class g_2 {
    public interface b_2 {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
