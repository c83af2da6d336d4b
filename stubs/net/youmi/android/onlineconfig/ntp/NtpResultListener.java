// Stand-in for the Youmi ad SDK's network-time callback: whether the asked-for date is reached.
package net.youmi.android.onlineconfig.ntp;

public interface NtpResultListener {

    void onResult(boolean reached);
}
