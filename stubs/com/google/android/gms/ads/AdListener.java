// Stand-in for Google Mobile Ads' AdListener: an ad service that is not here; nothing in these
// stand-ins ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
