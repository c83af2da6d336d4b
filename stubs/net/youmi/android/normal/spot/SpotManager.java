// Stand-in for the Youmi ad SDK's SpotManager: an ad service that is not here; no ad is ever
// shown, so showSpot reports onShowFailed(ERROR_NO_AD_SERVICE); the lifecycle calls go to the log.
package net.youmi.android.normal.spot;

import android.content.Context;
import android.util.Log;

public class SpotManager {

    public static final int ERROR_NO_AD_SERVICE = 1;

    private static SpotManager instance;

    private int imageType;

    private SpotManager() {
    }

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpotManager();
        }
        return instance;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void showSpot(Context context, SpotListener listener) {
        if (listener != null) {
            listener.onShowFailed(ERROR_NO_AD_SERVICE);
        }
    }

    public void onPause() {
        Log.d("SpotManager", "onPause");
    }

    public void onStop() {
        Log.d("SpotManager", "onStop");
    }

    public void onDestroy() {
        Log.d("SpotManager", "onDestroy");
    }
}
