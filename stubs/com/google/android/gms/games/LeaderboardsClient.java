// Stand-in for Play Games Services v2 (not served): keeps the player's best score per leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
        Long best = bestScores.get(leaderboardId);
        return Tasks.forResult(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best)));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public Task<AnnotatedData<LeaderboardBuffer>> loadLeaderboardMetadata(boolean forceReload) {
        metadata = new LeaderboardBuffer();
        return Tasks.forResult(new AnnotatedData<>(metadata));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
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
