// Stand-in in stubs/ for Google Play services' Api: a plain named marker that is handed to
// GoogleApiClient.Builder.addApi (e.g. Games.API).
package com.google.android.gms.common.api;

/**
 * Marks a service API that a GoogleApiClient is built with.
 */
public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
