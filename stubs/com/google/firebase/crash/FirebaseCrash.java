// Stand-in for Firebase Crash Reporting's FirebaseCrash: the crash service is not here; a
// report is written to android.util.Log only.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
