// Stand-in in stubs/ for Google Play Games' Leaderboards API: loading and submitting the current
// player's score. Games.Leaderboards is the working implementation.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Leaderboard calls.
 */
public interface Leaderboards {

    /**
     * Result of loadCurrentPlayerLeaderboardScore; the score is null when the player has none.
     */
    interface LoadPlayerScoreResult extends Result {

        LeaderboardScore getScore();
    }

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection);

    void submitScore(GoogleApiClient client, String leaderboardId, long score);

    Intent getAllLeaderboardsIntent(GoogleApiClient client);
}
