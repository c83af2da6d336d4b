// Stand-in for Umeng's game analytics agent, UMGameAgent: the analytics service is not here; an
// event is written to android.util.Log only.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public final class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    private UMGameAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
