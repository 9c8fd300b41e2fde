// Stand-in for Play Games Services v2 (not served): the client getters, over one in-memory service
// state (the signed-in player, scores and achievements).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    static Player player;
    private static LeaderboardsClient leaderboards = new LeaderboardsClient();
    private static AchievementsClient achievements = new AchievementsClient();

    /** Stand-in only: a new, empty service; the SDK has to be initialized again. */
    public static void reset() {
        PlayGamesSdk.initialized = false;
        player = null;
        leaderboards = new LeaderboardsClient();
        achievements = new AchievementsClient();
    }

    /** Stand-in only: signs the given player in, or nobody when it is null. */
    public static void signIn(Player signedIn) {
        player = signedIn;
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        checkInitialized();
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        checkInitialized();
        return new PlayersClient();
    }

    /**
     * Ignores the activity and returns the one shared client, unlike the SDK, which builds a new
     * client per call.
     */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        checkInitialized();
        return leaderboards;
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        checkInitialized();
        return achievements;
    }

    /** The result for a signed-in player; with nobody signed in the task fails. */
    static <T> Task<T> forSignedIn(T result) {
        return player != null ? Tasks.forResult(result)
                : Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    private static void checkInitialized() {
        if (!PlayGamesSdk.initialized) {
            throw new IllegalStateException("PlayGamesSdk.initialize has not been called");
        }
    }
}
