/*
 * Posts runnables to a Handler on the main looper. Even a call made on the main thread runs later,
 * never inline.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

// Runs the work library's tasks: the trackers hand their listeners each change on the main thread.
public class TaskExecutor {
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public void executeOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }
}
