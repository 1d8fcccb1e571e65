// Stand-in in stubs/ for Google Play services' Scope: holds the name of an access scope that is
// handed to GoogleApiClient.Builder.addScope (e.g. Games.SCOPE_GAMES).
package com.google.android.gms.common.api;

/**
 * An access scope, identified by its name.
 */
public class Scope {

    private final String scopeName;

    public Scope(String scopeName) {
        this.scopeName = scopeName;
    }

    @Override
    public String toString() {
        return scopeName;
    }
}
