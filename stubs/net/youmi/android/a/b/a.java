// Stand-in for the Youmi ad SDK's log: a switch, and messages and errors written to
// android.util.Log while it is on.
package net.youmi.android.a.b;

import android.util.Log;

public final class a {

    private static final String TAG = "YoumiSdk";

    private static volatile boolean enabled;

    private a() {
    }

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static void b(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void a(Throwable throwable) {
        if (enabled) {
            Log.e(TAG, "error", throwable);
        }
    }
}
