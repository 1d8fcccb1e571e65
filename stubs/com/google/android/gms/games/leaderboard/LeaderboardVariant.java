// Stand-in in stubs/ for Google Play Games' LeaderboardVariant: the time span and collection
// constants passed to Leaderboards.loadCurrentPlayerLeaderboardScore. The stand-in keeps one
// all-time score per leaderboard, so these only pass through.
package com.google.android.gms.games.leaderboard;

/**
 * Leaderboard time spans and collections.
 */
public final class LeaderboardVariant {

    public static final int TIME_SPAN_ALL_TIME = 2;

    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {
    }
}
