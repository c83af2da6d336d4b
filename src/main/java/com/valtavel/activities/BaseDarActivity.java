/*
 * Base activity that ties a screen to the DMusic service, a Google Play Games client and an
 * analytics screen view. TIPO picks the role. A PRINCIPAL screen starts and binds the music
 * service on a separate thread and calls DEngine.onExit when destroyed, while a SECUNDARIA screen
 * only binds. The flags pausarMusica and musicaPausada carry state from onPause to onResume, so
 * music pauses when the screen is hidden, except when a secondary screen is left with back. The
 * games client connects in onStart if DEngine.GPLAYER_CONECT is set. Its first connection failure
 * may launch a sign-in resolution, whose result onActivityResult saves under "LOGEARGPLAY".
 */
package com.valtavel.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.valtavel.clases.DApplication;
import com.valtavel.clases.DMusic;
import com.valtavel.main.DEngine;
import com.valtavel.main.Func;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class BaseDarActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "BaseGameActivity";

    // The request code used to launch the sign-in flow
    private static int RC_SIGN_IN = 9001;

    /**
     * Values for TIPO: PRINCIPAL owns the music service and app exit, SECUNDARIA only binds to the
     * service that is already running.
     */
    public static final int PRINCIPAL = 0;
    public static final int SECUNDARIA = 1;

    /**
     * Read in onCreate, so it must be set before super.onCreate runs. Left unset, it is 0 and the
     * PRINCIPAL branch runs.
     */
    public int TIPO;

    public GoogleApiClient mGoogleApiClient;

    /**
     * Becomes true as soon as the bind is requested, before the connection arrives, so mServ can
     * still be null while this is true.
     */
    public boolean mIsBound = false;
    public DMusic mServ;
    /**
     * Tells onPause whether to pause the music. Only a back press on a secondary screen clears it,
     * so music keeps playing on the way back.
     */
    public boolean pausarMusica = true;
    /**
     * Set by onPause when it paused the music, so onResume knows it should resume it.
     */
    public boolean musicaPausada = false;

    Context ctx;

    /**
     * mServ holds the service only between connect and disconnect, which is why every use also
     * checks it for null.
     */
    public ServiceConnection Scon = new ServiceConnection() {
        //Called when the connection with the service is established
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((DMusic.ServiceBinder) binder).getService();
        }

        //Called when the connection with the service disconnects unexpectedly
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    public void doBindService() {
        if (!mIsBound) {
            bindService(new Intent(this, DMusic.class),
                    Scon, Context.BIND_AUTO_CREATE);
            mIsBound = true;
        }
    }

    public void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            mIsBound = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the music thread, whose anonymous Thread has no Activity context of its own.
        ctx = this;

        // MUSICA
        if (DEngine.MUSIC_ACTIVATED) {
            // startService keeps the service running on its own after this screen unbinds. The
            // thread is stored in DEngine.musicThread for engine-side use.
            if (TIPO==PRINCIPAL) {
                DEngine.musicThread = new Thread() {
                    @Override
                    public void run() {
                        doBindService();
                        Intent music = new Intent(ctx, DMusic.class);
                        startService(music);
                    }
                };
                DEngine.musicThread.start();
            }
            else
                doBindService();
        }

        // Built on every create, connected in onStart only when GPLAYER_CONECT is set, and
        // disconnected in onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        // OBTENER GOOGLE TRACKER
        Tracker t = ((DApplication) getApplication()).getTracker(
                DApplication.TrackerName.APP_TRACKER);
        // Uses the concrete subclass name, so each screen reports its own view.
        t.setScreenName(getClass().getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        if (TIPO==PRINCIPAL) {
            // A main screen exits the whole app. A secondary screen clears pausarMusica so onPause
            // leaves the music playing, and onStop then unbinds.
            Func.salirApp(ctx);
        }
        else {
            pausarMusica = false;
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // MUSICA
        pausarMusica = true;
        if (musicaPausada) {
            if (mIsBound && mServ!=null) {
                mServ.resumeMusic();
                pausarMusica = true;
            }
            // Cleared even when the service was not connected, so that pause is not resumed later.
            musicaPausada = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // MUSICA
        if (pausarMusica) {
            if (mIsBound && mServ!= null) {
                mServ.pauseMusic("onPause Base");
            }
            // Marked paused even if the service could not be reached.
            musicaPausada = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(DEngine.GPLAYER_CONECT)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        // MUSICA
        if (TIPO!=PRINCIPAL && !pausarMusica)
            doUnbindService();

        mGoogleApiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the main screen ends the engine. A secondary screen just drops its binding if it
        // still has one.
        if (TIPO==PRINCIPAL) {
            // Salir Musica si procede
            doUnbindService();
            DEngine.onExit();
        }
        else {
            if (mIsBound) {
                doUnbindService();
            }
        }
    }

    public void setTipo(int tipo) {TIPO = tipo;}

    /**
     * Sign-in state. After the first handled failure, both mAutoStartSignInFlow and mSignInClicked
     * stay false, so this instance does not launch sign-in again.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInFlow = true;
    private boolean mSignInClicked = false;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }
    @Override
    public void onConnectionSuspended(int i) {
        // Retries the connection after a suspension.
        mGoogleApiClient.connect();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // While a resolution is running, further failures are ignored.
        if (mResolvingConnectionFailure) {
            return;
        }

        if (mSignInClicked || mAutoStartSignInFlow) {
            if(DEngine.GPLAYER_CONECT) {
                if (connectionResult.hasResolution()) {
                    try {
                        connectionResult.startResolutionForResult(this, RC_SIGN_IN);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                // These flags are set whether or not a resolution could be started.
                mAutoStartSignInFlow = false;
                mSignInClicked = false;
                mResolvingConnectionFailure = true;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // OK saves the login preference and reconnects. Cancel turns off GPLAYER_CONECT for
            // this run, so onStart stops connecting. Any other result only clears the flags.
            if (resultCode == RESULT_OK) {
                DEngine.editor.putBoolean("LOGEARGPLAY", true);
                DEngine.editor.commit();
                mGoogleApiClient.connect();
            } else if (resultCode == RESULT_CANCELED) {
                DEngine.GPLAYER_CONECT = false;
                DEngine.editor.putBoolean("LOGEARGPLAY", false);
                DEngine.editor.commit();
            }
        }
    }
}
