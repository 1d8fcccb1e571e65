// Stand-in in stubs/ for Google Play Games' LeaderboardScore: a player's score on a leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * One score on a leaderboard.
 */
public interface LeaderboardScore {

    long getRawScore();
}
