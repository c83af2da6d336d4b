package com.valtavel.airupgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.valtavel.clases.DMusic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does for the app and Robolectric doesn't by itself: a bound DMusic hands back its
 * real binder (Robolectric's default is a null binder).
 */
public final class Host {

    private Host() {
    }

    public static DMusic bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        DMusic music = Robolectric.setupService(DMusic.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DMusic.class), music.onBind(null));
        return music;
    }
}
