// Stand-in for the Youmi ad SDK's AppUpdateInfo: keeps the update description it was made from.
package net.youmi.android.update;

import android.content.Context;

public class AppUpdateInfo {

    private final String info;

    public AppUpdateInfo(Context context, String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return info;
    }
}
