/*
 * Runs a bound, sticky Android service that plays the looping music resource
 * DEngine.MUSIC_RESOURCE through the MediaPlayer held in mPlayer. onCreate builds the player only
 * when that resource is nonzero, and onStartCommand starts it or marks it to start once it is
 * prepared. Clients bind through ServiceBinder to reach the service and pause, resume or stop it
 * directly. Playback errors swap in a new player, while onDestroy and stopMusic release it; once
 * mPlayer is null, the start, pause and resume paths do nothing.
 */
package com.valtavel.clases;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.valtavel.main.DEngine;

public class DMusic extends Service {
    MediaPlayer mPlayer;
    private final IBinder mBinder = new ServiceBinder();
    private int length = 0;
    private int errorCount = 0;
    /**
     * cargado and enchufarMusica hand off between onStartCommand and onPrepared: whichever of the
     * two runs second starts playback.
     */
    public boolean cargado = false;

    public boolean enchufarMusica = false;

    public class ServiceBinder extends Binder {
        public DMusic getService() {
            return DMusic.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (DEngine.MUSIC_RESOURCE != 0) {
            mPlayer = MediaPlayer.create(this, DEngine.MUSIC_RESOURCE);
            if (mPlayer != null) {
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setLooping(true);
                mPlayer.setVolume(100, 100);
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int
                            extra) {
                        errorCount++;
                        // All three branches reset the player the same way before it is released.
                        switch (what) {
                            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                                mp.reset();
                                break;
                            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                                mp.reset();
                                break;
                            default:
                                mp.reset();
                                break;
                        }
                        // The failed player is released and a replacement takes its place and
                        // plays on. Errors after the third return false.
                        mp.release();
                        // The replacement is stored in mPlayer as well, so pause, resume and stop
                        // act on it, and it reuses this listener, so errorCount keeps counting
                        // across players.
                        MediaPlayer player = mPlayer = MediaPlayer.create(DMusic.this, DEngine.MUSIC_RESOURCE);
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setLooping(true);
                        player.setVolume(100, 100);
                        player.setOnErrorListener(this);
                        player.start();

                        return (errorCount > 3 ? false : true);
                    }
                });

                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        cargado = true;
                        if (enchufarMusica && mPlayer != null)
                            mPlayer.start();
                    }
                });

            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DEngine.MUSIC_RESOURCE != 0 && mPlayer != null) {
            if (cargado)
                mPlayer.start(); //Comenta esto si esto lo haces on prepared y enchufarMusica = false
            else
                enchufarMusica = true;
        }
        // START_STICKY asks Android to recreate the service after it is killed; the intent can
        // then be null, and this method does not read it.
        return START_STICKY;
    }

    public void pauseMusic(String from) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            // Saves the position so resumeMusic can seek back to it; length stays 0 until the
            // first pause.
            length = mPlayer.getCurrentPosition();
        }
    }

    public void resumeMusic() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.seekTo(length);
            mPlayer.start();
        }
    }

    /**
     * Needs a live player, because mPlayer is not checked for null here; afterwards it is null and
     * the other methods skip it.
     */
    public void stopMusic() {
        mPlayer.stop();
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
            } finally {
                mPlayer = null;
            }
        }
    }

    boolean desactivadoDebidoAUnError = false;

    /**
     * Only the first call releases the player and returns false; each later call returns true and
     * does nothing, since nothing in this class clears desactivadoDebidoAUnError.
     */
    public boolean onMusicError(MediaPlayer mp, int what, int extra) {
        if (!desactivadoDebidoAUnError) {
            desactivadoDebidoAUnError = true;
            if (mPlayer != null) {
                try {
                    mPlayer.stop();
                    mPlayer.release();
                } finally {
                    mPlayer = null;
                }
            }
            return false;
        }
        return true;
    }
}
