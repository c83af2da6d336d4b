// Stand-in for the Youmi ad SDK's async init: runs AdManager's init calls and tells the
// listener whether they succeeded.
package net.youmi.android;

class d_2 implements Runnable {

    private final AdManager adManager;
    private final String appId;
    private final String appSecret;
    private final boolean testMode;
    private final boolean enableLog;
    private final OnSdkInitListener listener;

    d_2(AdManager adManager, String appId, String appSecret, boolean testMode, boolean enableLog,
            OnSdkInitListener listener) {
        this.adManager = adManager;
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
        this.enableLog = enableLog;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = adManager.a(appId, appSecret, testMode);
        adManager.a(enableLog);
        if (success) {
            listener.onInitSuccess();
        } else {
            listener.onInitFailure();
        }
    }
}
