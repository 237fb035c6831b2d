package com.mediatek.hotknot;

import android.app.Application;
import android.util.Log;

/**
 * Reference-counts the registration of the manager's activity lifecycle
 * callbacks on an application, so they are registered on the first
 * reference and unregistered when the last one goes away.
 */
class LifecycleRegistration {

    final HotKnotActivityManager manager;

    int          refCount;

    final Application   app;

    public LifecycleRegistration(final HotKnotActivityManager lm, final Application app) {
        manager = lm;
        refCount = 0;
        this.app = app;
    }
    /**
     * Adds a reference; registers the manager's lifecycle callbacks on the first one.
     */
    public void register() {
        refCount++;
        // Only the step from zero to one registers, so repeated register() calls add the callbacks
        // once.
        if (refCount == 1) {
            app.registerActivityLifecycleCallbacks(manager);
        }
    }
    /**
     * Drops a reference; unregisters the manager's lifecycle callbacks when none are left.
     */
    public void unregister() {
        // Calls must pair with register(). An extra call is only logged, and the count stays
        // negative.
        refCount--;
        if (refCount == 0) {
            app.unregisterActivityLifecycleCallbacks(manager);
        } else if (refCount < 0) {
            Log.e("HotKnot", "-ve refcount for " + app);
        }
    }
}
