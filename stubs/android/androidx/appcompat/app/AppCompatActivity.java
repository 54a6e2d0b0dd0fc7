// Stand-in for the AndroidX AppCompat activity base: a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends the platform Activity directly, unlike AndroidX, where AppCompatActivity extends
 * FragmentActivity and adds the AppCompat delegate and support action bar.
 */
public class AppCompatActivity extends Activity {
}
