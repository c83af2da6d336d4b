// Stand-in for the Youmi ad SDK's init state: one instance per process; it counts as
// initialised once a state has been stored.
package net.youmi.android.b;

import android.content.Context;

public final class c {

    private static c instance;

    private volatile boolean initialised;
    private volatile int state;

    private c() {
    }

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public boolean a() {
        return initialised;
    }

    public void a(int state) {
        this.state = state;
        initialised = true;
    }
}
