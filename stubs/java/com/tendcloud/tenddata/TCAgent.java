package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics SDK, which is not served by a public registry: it only
 * logs the events the app sends, once init was called.
 */
public final class TCAgent {
    private static final String TAG = "TCAgent";
    private static boolean initialised;

    private TCAgent() {
    }

    /**
     * Unlike the SDK, this stub ignores appId.
     */
    public static void init(Context context, String appId, String channel) {
        initialised = true;
        Log.i(TAG, "init channel=" + channel);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (initialised) {
            Log.i(TAG, "event " + eventId + (label == null ? "" : " [" + label + "]"));
        }
    }
}
