// Stand-in for the Youmi ad SDK's base class of AdManager: it holds the Context that AdManager
// reads as a_3 (the application's, when there is one, since AdManager is a singleton).
package net.youmi.android.b;

import android.content.Context;

public class e {

    protected final Context a_3;

    protected e(Context context) {
        Context application = context.getApplicationContext();
        a_3 = application != null ? application : context;
    }
}
