// Stand-in for Play services' Scope: the sign-in service is not here; it only names a scope
// that a GoogleApiClient is asked for (the type of Games.SCOPE_GAMES).
package com.google.android.gms.common.api;

public final class Scope {

    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
