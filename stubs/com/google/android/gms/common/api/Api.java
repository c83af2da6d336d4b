// Stand-in for Play services' Api: the sign-in service is not here; it only names an API that
// a GoogleApiClient is asked to add (the type of Games.API).
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
