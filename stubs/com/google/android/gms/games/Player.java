// Stand-in in stubs/ for Google Play Games' Player: the signed-in player, known by display name.
package com.google.android.gms.games;

/**
 * A Play Games player.
 */
public interface Player {

    String getDisplayName();
}
