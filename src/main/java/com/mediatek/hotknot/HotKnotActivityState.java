/*
 * Holds HotKnot state for one activity: the activity itself, a new Binder token with its cached
 * hash, the message, flags, URIs and three optional callbacks. The constructor reads whether the
 * activity is resumed and calls the manager's registerApplication for its application. destroy
 * makes the matching unregisterApplication call and drops every reference, so each constructed
 * state should be destroyed once.
 */
package com.mediatek.hotknot;

import android.app.Activity;
import android.net.Uri;
import android.os.Binder;

class HotKnotActivityState {
    /**
     * True if activity is resumed.
     */
    boolean resumed;

    Activity activity;

    Binder   token;

    int      tokenHash;

    /**
     * Hotknot message.
     */
    HotKnotMessage message;

    int        flags;

    /**
     * Uris to be exchanged via HotKnot.
     */
    Uri[]      uris;

    HotKnotAdapter.CreateHotKnotMessageCallback createMessageCallback;

    HotKnotAdapter.CreateHotKnotBeamUrisCallback createBeamUrisCallback;

    HotKnotAdapter.OnHotKnotCompleteCallback     onCompleteCallback;

    final HotKnotActivityManager manager;

    public HotKnotActivityState(final HotKnotActivityManager lm,
            final Activity activity) {
        manager = lm;
        resumed = false;
        message = null;
        createMessageCallback = null;
        onCompleteCallback = null;
        createBeamUrisCallback = null;
        uris = null;
        flags = 0;
        tokenHash = 0;

        // The check comes before registerApplication, so a destroyed activity fails without
        // leaving a registration that would need undoing.
        if (activity.getWindow().isDestroyed()) {
            throw new IllegalStateException("activity is already destroyed");
        }
        resumed = activity.isResumed();
        this.activity = activity;
        // Each state gets its own Binder, which gives every activity a distinct token.
        token = new Binder();
        tokenHash = token.hashCode();
        lm.registerApplication(activity.getApplication());
    }

    /**
     * Unregisters the application and clears callbacks and all state from the activity.
     */
    public void destroy() {
        // This runs before activity is nulled because the application is read through it; a second
        // destroy call would throw NullPointerException here.
        manager.unregisterApplication(activity.getApplication());
        resumed = false;
        activity = null;
        message = null;
        createMessageCallback = null;
        onCompleteCallback = null;
        createBeamUrisCallback = null;
        uris = null;
        token = null;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Callbacks are shown only as true or false for whether each is set, and each URI is
        // appended in its own brackets.
        s.append("[").append(" ").append(message).append(" ").append(
                createMessageCallback != null).append(" ").append(
                onCompleteCallback != null).append(" ").append("]").append(
                createBeamUrisCallback != null).append(" ");
        if (uris != null) {
            for (final Uri uri : uris) {
                s.append(" [").append(uri).append("]");
            }
        }
        return s.toString();
    }
}
