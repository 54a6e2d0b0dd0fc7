/*
 * Drives ClientSupervisor on Robolectric's main looper. The shadow application hands back a fixed
 * binder for one component, so a bind completes only when the looper is idled. The first test
 * follows one ClientKey through binding, sharing, the unbind message (0) and the timeout message
 * (1), reading the supervisor's connectedServices and handler fields directly. The second test
 * checks that ApiAvailabilityCache asks its provider only when no earlier answer decides the
 * request.
 */
package app.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClientSupervisorTest {
    /**
     * Records each callback as a string, so tests can compare the whole sequence of calls with one
     * toString assertion.
     */
    static class Calls implements ConnectionCallbacks {
        final ArrayList<String> heard = new ArrayList<>();

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            heard.add("connected " + name.getClassName() + " " + (service != null));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            heard.add("disconnected " + name.getClassName());
        }
    }

    @Test
    public void bindSharesConnectionAndMessagesUnbindAndTimeOut() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("svc.app", "svc.app.Service"), binder);
        ClientSupervisor supervisor = new ClientSupervisor(app, Looper.getMainLooper());
        ClientKey key = new ClientKey("svc.START", "svc.app");
        Calls first = new Calls();
        Calls second = new Calls();

        assertTrue(supervisor.bind(key, first, "test", null));
        ConnectionInfo info = (ConnectionInfo) supervisor.connectedServices.get(key);
        // State is 3 right after bind returns and becomes 1 only once idling the main looper
        // delivers the binding; the binder stored on the connection is the one the shadow
        // supplied.
        assertEquals(3, info.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, info.state);
        assertSame(binder, info.binder);
        assertEquals("[connected svc.app.Service true]", first.heard.toString());

        // a second callback shares the connection and hears it at once; an equal key finds it
        assertTrue(supervisor.bind(new ClientKey("svc.START", "svc.app"), second, "test", null));
        assertEquals("[connected svc.app.Service true]", second.heard.toString());
        // Both callbacks share a single platform binding: only one service connection was ever
        // bound.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        try {
            // The same callback registered twice on one key throws IllegalStateException instead
            // of being added again.
            supervisor.bind(key, second, "test", null);
            fail("second bind of one callback");
        } catch (IllegalStateException expected) {
        }

        // message 0 leaves a connection with callbacks, unbinds and forgets one without
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(0, key));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(info, supervisor.connectedServices.get(key));
        // With no callbacks left, the next unbind message removes the entry, clears bound, sets
        // state 2 and unbinds exactly one connection.
        info.services.clear();
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(0, key));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(supervisor.connectedServices.containsKey(key));
        assertFalse(info.bound);
        assertEquals(2, info.state);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // message 1: a connection still coming when it fires is reported disconnected
        Calls late = new Calls();
        supervisor.bind(key, late, "test", null);
        ConnectionInfo next = (ConnectionInfo) supervisor.connectedServices.get(key);
        // dispatchMessage runs the handler at once on the test thread, before the looper has
        // delivered this new binding. The timeout therefore finds the connection still pending and
        // reports it disconnected under the class name "unknown".
        supervisor.handler.dispatchMessage(supervisor.handler.obtainMessage(1, key));
        assertEquals("[disconnected unknown]", late.heard.toString());
        assertEquals(2, next.state);
        // a connected one is left alone
        shadowOf(Looper.getMainLooper()).idle();
        // Now that idling has connected it (state 1), the same timeout message changes nothing and
        // adds no callback.
        supervisor.handler.dispatchMessage(supervisor.handler.obtainMessage(1, key));
        assertEquals(1, next.state);
        assertEquals("[disconnected unknown, connected svc.app.Service true]", late.heard.toString());
    }

    @Test
    public void cacheAnswers() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Integer> asked = new ArrayList<>();
        // The provider answers 2 for any minimum version above 100 and 0 otherwise, and logs each
        // version it is asked about.
        ApiAvailabilityCache cache = new ApiAvailabilityCache((c, minVersion) -> {
            asked.add(minVersion);
            return minVersion > 100 ? 2 : 0;
        });
        // A client that does not require the service app gets 0 without the provider being asked,
        // which is why 500 appears in the log only once.
        assertEquals(0, cache.getApiAvailability(context, client(false, 500)));
        assertEquals(2, cache.getApiAvailability(context, client(true, 500)));
        assertEquals(2, cache.getApiAvailability(context, client(true, 500)));
        assertEquals(0, cache.getApiAvailability(context, client(true, 50)));
        assertEquals(0, cache.getApiAvailability(context, client(true, 20)));
        // 500 from the provider and cached, 50 from the provider, 20 met by the known 50
        assertEquals("[500, 50]", asked.toString());
    }

    /**
     * Builds an Api.Client that overrides only the two members the cache reads.
     */
    static Api.Client client(boolean needsServiceApp, int minVersion) {
        return new Api.Client() {
            public boolean requiresGooglePlayServices() {
                return needsServiceApp;
            }

            public int getMinApkVersion() {
                return minVersion;
            }
        };
    }
}
