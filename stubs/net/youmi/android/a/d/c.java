// Stand-in for the Youmi ad SDK's permission check: whether the app holds a permission.
package net.youmi.android.a.d;

import android.content.Context;
import android.content.pm.PackageManager;

public final class c {

    private c() {
    }

    public static boolean a(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
