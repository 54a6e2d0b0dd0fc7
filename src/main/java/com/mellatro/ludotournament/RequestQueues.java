/*
 * Hands out one Volley RequestQueue built on the application context, so the queue holds no
 * activity.
 */
package com.mellatro.ludotournament;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue. Every request goes through it, so its dispatcher threads are
 * started once per application and not once per click, row or screen.
 */
public final class RequestQueues {
    private static Context owner;
    private static RequestQueue queue;

    private RequestQueues() {
    }

    public static synchronized RequestQueue of(Context context) {
        Context application = context.getApplicationContext();
        // A call bringing a different application context gets a fresh queue that replaces the
        // kept one. Being synchronized, concurrent first calls build only one queue.
        if (queue == null || owner != application) {
            owner = application;
            queue = Volley.newRequestQueue(application);
        }
        return queue;
    }
}
