package com.valtavel.airupgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.valtavel.clases.DMusic;
import com.valtavel.externas.ObscuredSharedPreferences;
import com.valtavel.main.DEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What Android does for the app and Robolectric doesn't by itself, and the app's start as the
 * launcher does it. Robolectric keeps static fields from test to test but gives each test a fresh
 * saved file, so every test starts the menu, which loads AEngine from that file.
 */
public final class Host {

    /**
     * Only static helpers; never built.
     */
    private Host() {
    }

    /** A bound DMusic hands back its real binder (Robolectric's default is a null binder). */
    public static DMusic bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        DMusic music = Robolectric.setupService(DMusic.class);
        // Registered before any bind, so a bindService to DMusic connects with the service's own
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DMusic.class), music.onBind(null));
        return music;
    }

    /** The app's saved file, read and written as the app does; fill it before startMenu. */
    public static ObscuredSharedPreferences saved() {
        Application app = RuntimeEnvironment.getApplication();
        // Wraps the same file the app uses, so values go through ObscuredSharedPreferences as the
        // app's own do.
        return new ObscuredSharedPreferences(app, app.getSharedPreferences(DEngine.SP_NAME, Context.MODE_PRIVATE));
    }

    /** Starts the menu, created, started and resumed. */
    public static ActivityController<MenuActivity> startMenu() {
        // The music service is bound first, since the menu binds it when it starts.
        bindMusicService();
        return Robolectric.buildActivity(MenuActivity.class).setup();
    }
}
