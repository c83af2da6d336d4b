/*
 * Ties an ad SDK's interstitial to activity lifecycle hooks: onCreate initializes the SDK and
 * builds a listener, onResume tries once a second to show an interstitial until one has been
 * shown, and onPause, onStop and onDestroy forward to the SDK. All state lives in static fields
 * shared by every caller. isShowed is never cleared in this code, so after the first shown, closed
 * or clicked ad no more attempts are made for the life of the process. Each listener callback also
 * sends an analytics event.
 */
package com.zallelin;

import android.content.Context;
import android.os.Handler;

import com.umeng.analytics.game.UMGameAgent;

import net.youmi.android.AdManager;
import net.youmi.android.normal.spot.SpotListener;
import net.youmi.android.normal.spot.SpotManager;

public class ZalleLin {
    static String appId="YOUR_APP_ID";
    static String appSecret="YOUR_APP_SECRET";
    static SpotListener spotListener;
    static Runnable runnable;
    static boolean isShowed=false;
    /**
     * Created when the class loads, so ZalleLin must first be used on a thread with a Looper, such
     * as the main thread; the retries run on that thread.
     */
    static Handler handler=new Handler();
    /**
     * Must run before onResume so that spotListener is set when showSpot passes it to the SDK.
     */
    public static void onCreate(final Context context){
        AdManager.getInstance(context).init(appId,appSecret,false,false);
        SpotManager.getInstance(context).setImageType(1);
        spotListener=new SpotListener() {
            /** 插屏展示成功 **/
            @Override
            public void onShowSuccess() {

                isShowed=true;
                UMGameAgent.onEvent(context, "showADDialog");
            }

            /** 插屏展示失败 **/
            @Override
            public void onShowFailed(int errorCode) {

                // A failure leaves isShowed false, so the retries started in onResume keep going.
                UMGameAgent.onEvent(context, "adRefuse_b");

            }

            /** 插屏点击关闭 **/
            @Override
            public void onSpotClosed() {

                UMGameAgent.onEvent(context, "clickCancel");

                isShowed=true;

            }

            /** 插屏点击 **/
            @Override
            public void onSpotClicked(boolean isWebPage) {

                UMGameAgent.onEvent(context, "adDownload");

                isShowed=true;
            }
        };
    }

    public static void onResume(final Context context){

        // Each attempt reposts itself 1000 ms later while isShowed is still false, so repeated
        // failures mean one try per second until onPause removes it.
        runnable=new Runnable() {
            @Override
            public void run() {

                showSpot(context);

                if(!isShowed)
                    handler.postDelayed(runnable,1000);
                else
                    handler.removeCallbacks(runnable);
            }
        };

        if(!isShowed)
            handler.postDelayed(runnable,1000);
        else
            handler.removeCallbacks(runnable);
    }

    public static void onDestroy(Context context){
        SpotManager.getInstance(context).onDestroy();
    }

    public static void onPause(Context context) {
        // onResume posts the attempts again.
        handler.removeCallbacks(runnable);
        SpotManager.getInstance(context).onPause();
    }

    /**
     * Unlike the other hooks this is an instance method, so callers need a ZalleLin object.
     */
    public void onStop(Context context) {
        SpotManager.getInstance(context).onStop();
    }

    public static void showSpot(Context context){
        if(!isShowed)
            SpotManager.getInstance(context).showSpot(context, spotListener);
    }
}
