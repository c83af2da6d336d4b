// Stand-in for Google Mobile Ads' AdRequest: an ad service that is not here; a request is built
// as the callers build it, but nothing ever sends it.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignored here, where the real builder records the device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
