// Stand-in for Play Games' Games: the sign-in service is not here, so no GoogleApiClient is ever
// connected, and every call fails with IllegalStateException("not connected"), as the real
// service does without a connection.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("Games.SCOPE_GAMES");

    private Games() {
    }

    public static final class Achievements {

        private Achievements() {
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            throw new IllegalStateException("not connected");
        }
    }

    public static final class Leaderboards {

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            throw new IllegalStateException("not connected");
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            throw new IllegalStateException("not connected");
        }
    }
}
