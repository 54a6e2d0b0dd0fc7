/*
 * One shared instance. tagWithPrefix turns "Tracker" into "Work-Tracker", and debug passes
 * straight to Log.d with no level check.
 */
package logging;

import android.util.Log;

// The work library's log: its tags share one prefix.
public class Logger {
    private static final Logger LOGGER = new Logger();

    public static String tagWithPrefix(String tag) {
        return "Work-" + tag;
    }

    public static Logger get() {
        return LOGGER;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
