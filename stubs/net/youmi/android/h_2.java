// Stand-in for the Youmi ad SDK's async network-time check: runs
// AdManager.syncCheckIsReachNtpTime and hands its answer to the listener.
package net.youmi.android;

import net.youmi.android.onlineconfig.ntp.NtpResultListener;

class h_2 implements Runnable {

    private final AdManager adManager;
    private final int year;
    private final int month;
    private final int day;
    private final NtpResultListener listener;

    h_2(AdManager adManager, int year, int month, int day, NtpResultListener listener) {
        this.adManager = adManager;
        this.year = year;
        this.month = month;
        this.day = day;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResult(adManager.syncCheckIsReachNtpTime(year, month, day));
    }
}
