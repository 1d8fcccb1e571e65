// Stand-in in stubs/ for Google Play Games' Games entry point: the API and scope markers, and
// working Players, Achievements and Leaderboards APIs. Achievements (unlocked, revealed, step
// totals) and leaderboard scores are kept in static state for the signed-in player; calls on a
// client that is not connected change nothing.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Entry point to the Play Games APIs.
 */
public final class Games {

    private static final String TAG = "Games";

    /** Intent action of the all-leaderboards screen. */
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";

    /** Intent action of the achievements screen. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public static final Api API = new Api("Games.API");

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final PlayersApi Players = new PlayersApi();

    public static final AchievementsApi Achievements = new AchievementsApi();

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    /**
     * Clears all kept achievements and leaderboard scores.
     */
    public static void reset() {
        Achievements.clear();
        Leaderboards.clear();
    }

    private static boolean isConnected(GoogleApiClient client) {
        return client != null && client.isConnected();
    }

    /**
     * The Players API.
     */
    public static final class PlayersApi {

        private PlayersApi() {
        }

        /**
         * The signed-in player, or null when the client is not connected.
         */
        public Player getCurrentPlayer(GoogleApiClient client) {
            if (!isConnected(client)) {
                return null;
            }
            String name = client.getSignedInPlayerName();
            return name == null ? null : new SimplePlayer(name);
        }
    }

    /**
     * The Achievements API. Unlocks, reveals and step totals are kept per achievement id.
     */
    public static final class AchievementsApi {

        private final Set<String> unlocked = new HashSet<>();
        private final Set<String> revealed = new HashSet<>();
        private final Map<String, Integer> steps = new HashMap<>();

        private AchievementsApi() {
        }

        public synchronized void unlock(GoogleApiClient client, String id) {
            if (!isConnected(client)) {
                Log.w(TAG, "unlock " + id + " ignored: client not connected");
                return;
            }
            unlocked.add(id);
            Log.i(TAG, "achievement unlocked: " + id);
        }

        public synchronized void reveal(GoogleApiClient client, String id) {
            if (!isConnected(client)) {
                Log.w(TAG, "reveal " + id + " ignored: client not connected");
                return;
            }
            revealed.add(id);
            Log.i(TAG, "achievement revealed: " + id);
        }

        public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
            if (!isConnected(client)) {
                Log.w(TAG, "increment " + id + " ignored: client not connected");
                return;
            }
            int total = getSteps(id) + numSteps;
            steps.put(id, total);
            Log.i(TAG, "achievement " + id + " incremented by " + numSteps + " to " + total);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        /** The sum of all increments of the achievement, 0 if none. */
        public synchronized int getSteps(String id) {
            Integer total = steps.get(id);
            return total == null ? 0 : total;
        }

        private synchronized void clear() {
            unlocked.clear();
            revealed.clear();
            steps.clear();
        }
    }

    /**
     * The Leaderboards API. One score is kept per leaderboard id: the last one submitted.
     */
    public static final class LeaderboardsApi implements Leaderboards {

        private final Map<String, Long> scores = new HashMap<>();

        private LeaderboardsApi() {
        }

        /**
         * Answers later, on the main thread, with the score last submitted to the leaderboard as
         * it stands at delivery time (null before the first submit). A client that is not
         * connected gets STATUS_CLIENT_RECONNECT_REQUIRED and a null score. Span and collection
         * are not used: the stand-in keeps one score per leaderboard.
         */
        @Override
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
                final String leaderboardId, int span, int leaderboardCollection) {
            final boolean connected = isConnected(client);
            return new PendingResult<LoadPlayerScoreResult>() {
                @Override
                protected LoadPlayerScoreResult produceResult() {
                    if (!connected) {
                        return new PlayerScoreResult(
                                new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED), null);
                    }
                    Long stored = getStoredScore(leaderboardId);
                    LeaderboardScore score = stored == null ? null : new SimpleScore(stored);
                    return new PlayerScoreResult(new Status(GamesStatusCodes.STATUS_OK), score);
                }
            };
        }

        @Override
        public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (!isConnected(client)) {
                Log.w(TAG, "submitScore " + leaderboardId + " ignored: client not connected");
                return;
            }
            scores.put(leaderboardId, score);
            Log.i(TAG, "score " + score + " submitted to " + leaderboardId);
        }

        @Override
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
        }

        /** The score last submitted to the leaderboard, or null if none. */
        public synchronized Long getStoredScore(String leaderboardId) {
            return scores.get(leaderboardId);
        }

        private synchronized void clear() {
            scores.clear();
        }
    }

    private static final class SimplePlayer implements Player {

        private final String displayName;

        SimplePlayer(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }
    }

    private static final class SimpleScore implements LeaderboardScore {

        private final long rawScore;

        SimpleScore(long rawScore) {
            this.rawScore = rawScore;
        }

        @Override
        public long getRawScore() {
            return rawScore;
        }
    }

    private static final class PlayerScoreResult implements Leaderboards.LoadPlayerScoreResult {

        private final Status status;
        private final LeaderboardScore score;

        PlayerScoreResult(Status status, LeaderboardScore score) {
            this.status = status;
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public LeaderboardScore getScore() {
            return score;
        }
    }
}
