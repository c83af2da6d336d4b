// Stand-in for the Youmi ad SDK's SpotListener: the interstitial ("spot") ad callbacks. The ad
// service is not here, so only onShowFailed is ever called.
package net.youmi.android.normal.spot;

public interface SpotListener {

    void onShowSuccess();

    void onShowFailed(int errorCode);

    void onSpotClosed();

    void onSpotClicked(boolean isWebPage);
}
