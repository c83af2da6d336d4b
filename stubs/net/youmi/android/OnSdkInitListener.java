// Stand-in for the Youmi ad SDK's init listener: told whether the SDK's init succeeded.
package net.youmi.android;

public interface OnSdkInitListener {

    void onInitSuccess();

    void onInitFailure();
}
