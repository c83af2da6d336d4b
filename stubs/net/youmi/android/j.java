// Stand-in for the Youmi ad SDK's async app-update check: runs AdManager.syncCheckAppUpdate and
// hands its answer (null: no update) to the callback.
package net.youmi.android;

import net.youmi.android.update.a;

class j implements Runnable {

    private final AdManager adManager;
    private final a callback;

    j(AdManager adManager, a callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onUpdateChecked(adManager.syncCheckAppUpdate());
    }
}
