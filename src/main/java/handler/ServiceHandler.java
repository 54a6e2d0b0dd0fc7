/*
 * A Handler bound to the given looper, whose messages go to the given callback.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

// The handler a service supervisor posts its delayed messages to.
public final class ServiceHandler extends Handler {
    public ServiceHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
