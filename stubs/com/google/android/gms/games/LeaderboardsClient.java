// Stand-in for Play Games Services v2 (not served): keeps the player's best score per leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private final Map<String, Long> bestScores = new HashMap<>();
    private LeaderboardBuffer metadata;

    public void submitScore(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    /** The player's best score; no score (null) before the first submission. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(
            String leaderboardId, int span, int leaderboardCollection) {
        // Ignores span and collection and keeps one best per leaderboard, unlike the service,
        // which keeps scores per span and collection.
        Long best = bestScores.get(leaderboardId);
        return PlayGames.forSignedIn(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best)));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return PlayGames.forSignedIn(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public Task<AnnotatedData<LeaderboardBuffer>> loadLeaderboardMetadata(boolean forceReload) {
        metadata = new LeaderboardBuffer();
        return PlayGames.forSignedIn(new AnnotatedData<>(metadata));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return PlayGames.forSignedIn(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    /** Stand-in only: the best score recorded for the leaderboard, or null. */
    public Long recordedScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    /** Stand-in only: the buffer that the last metadata load handed out, or null. */
    public LeaderboardBuffer lastMetadata() {
        return metadata;
    }
}
