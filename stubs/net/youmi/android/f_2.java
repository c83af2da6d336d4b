// Stand-in for the Youmi ad SDK's async online-config read: runs AdManager.syncGetOnlineConfig
// and hands the value to the callback, or reports a failure when there is none.
package net.youmi.android;

import net.youmi.android.onlineconfig.OnlineConfigCallBack;

class f_2 implements Runnable {

    private final AdManager adManager;
    private final String key;
    private final OnlineConfigCallBack callback;

    f_2(AdManager adManager, String key, OnlineConfigCallBack callback) {
        this.adManager = adManager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        String value = adManager.syncGetOnlineConfig(key, null);
        if (value != null) {
            callback.onSuccess(key, value);
        } else {
            callback.onFailure(key);
        }
    }
}
