/*
 * Shows a full-screen "loading" text, copies a bundled OBB asset into the app's OBB folder on
 * external storage on a worker thread, and then hands off to an activity in another package. The
 * worker (run) posts msg_code to mHandler when it is done, whether or not the copy succeeded. The
 * handler then calls gotoNextActivity on the thread that built the activity, and that method also
 * finishes this one.
 */
package com.xiaomi.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BuildApkActivity extends Activity implements Runnable {

    public final static int msg_code = 0x010101;
    public static String obbname = "main.106.com.pixelbite.sm2.obb";
    /**
     * Expected byte size of the copied OBB; run treats a destination of any other length as
     * incomplete and copies it again.
     */
    public static long filelen = 230478652L;

    /**
     * Created with the activity, so it is bound to the looper of the thread that instantiates the
     * activity; gotoNextActivity therefore runs there, not on the copy thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Only msg_code triggers the hand-off; any other message is ignored.
            switch(msg.what){
                case msg_code:
                    gotoNextActivity();
                    break;
            }
        }
    };

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final TextView tv = new TextView(this);
        // setTextAlignment exists only from API 17, the level the @TargetApi annotation declares.
        tv.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        tv.setText("正在加载数据包，请稍候...");
        final FrameLayout flayout = new FrameLayout(this);
        FrameLayout.LayoutParams tvlayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlayout.gravity = Gravity.CENTER;
        tv.setLayoutParams(tvlayout);
        flayout.addView(tv, tvlayout);
        FrameLayout.LayoutParams faParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(flayout, faParams);

        // The copy can take long, so it runs off the UI thread, with this activity as the
        // Runnable.
        Thread th = new Thread(this);
        th.start();
    }

    @Override
    public void run() {
        String pkgname = getPackageName();
        try (InputStream is = getAssets().open(obbname)) {
            Log.e("BuildApk", "in thread");
            File dstFile = new File("/sdcard/Android/obb/" + pkgname + "/" + obbname);
            Log.e("buildapk", dstFile.exists() + "," + dstFile.length());
            // Only size is compared. A missing file, or for example a 1000-byte partial copy (1000
            // != 230478652), is rewritten from the start, because FileOutputStream truncates it; a
            // file of the right size is reused as is.
            if (!dstFile.exists() || dstFile.length() != filelen) {
                Log.e("BuildApk", "copy file");
                // If mkdirs cannot create the folder, the FileOutputStream constructor throws and
                // the empty catch below absorbs it.
                dstFile.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(dstFile)) {
                    int len = 0;
                    byte[] datas = new byte[1024];
                    while ((len = is.read(datas)) != -1) {
                        fos.write(datas, 0, len);
                    }
                }
            }
        }catch (IOException e){
        }
        Log.e("BuildApk", "send msg");
        // Sent after success and after any IOException alike, so the screen always moves on.
        mHandler.sendEmptyMessage(msg_code);
    }

    private void gotoNextActivity(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("demo.ad.xiaomi.com.myapplication", "demo.ad.xiaomi.com.myapplication.MainActivity"));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // finish removes this loading screen so it does not stay behind the started activity.
        finish();
    }

    /**
     * Back is ignored, so this screen stays until gotoNextActivity finishes it.
     */
    @Override
    public void onBackPressed(){
        //do nothing
    }
}
