/*
 * Exposes Google Play Games sign-in status, the player's avatar, leaderboards and achievements to
 * Cordova JavaScript. Each call to execute first checks that Play Services are present, then
 * dispatches on the action name to a private handler. Each handler moves onto the UI thread and
 * fetches a client from PlayGames for the current activity. It answers through the caller's
 * CallbackContext with success or a short error code. The SDK is initialized once in initialize,
 * before any handler asks PlayGames for a client. Handlers that open a Play Games screen first
 * register this plugin as Cordova's activity-result receiver.
 */
package net.cylatix.cordova.plugin.game;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnFailureListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class Game extends CordovaPlugin {

    /**
     * Request codes passed to startActivityForResult, which let a returned activity result be
     * matched to the screen that produced it.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_LEADERBOARDS_UI = 9005;
    private static final int SHOW_SHARING_FRIENDS_CONSENT = 1111;
    private static final int RC_SHOW_PROFILE = 9010;
    private static final int RC_SHOW_PLAYER_SEARCH = 9011;
    private static final int RC_SAVED_GAMES = 9009;

    private String LOG_TAG = "Game";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // The super call runs first because it stores the cordova field, which the next line and
        // every handler read.
        super.initialize(cordova, webView);
        PlayGamesSdk.initialize(cordova.getActivity());
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // This check comes before dispatch, so every action, including setUp, fails with
        // "Unavailable" when Play Services are missing. Returning true tells Cordova the action
        // was handled, so it doesn't also report an unknown action.
        int available =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(cordova.getActivity());
        if (available != ConnectionResult.SUCCESS) {
            Log.e(LOG_TAG, "Google Play Services are unavailable");
            callbackContext.error("Unavailable");
            return true;
        }
        Log.d(LOG_TAG, "** Google Play Services are available **");
        // Arguments are read by position. getPlayerScore, showLeaderboard and unlockAchievement
        // expect [id], while submitScore and incrementAchievement expect [id, integer]. A missing
        // or mistyped argument makes getString or getInt throw JSONException out of execute before
        // any handler runs.
        if(action.equals("setUp")) {
            setUpAction(callbackContext);
            return true;
        } else if(action.equals("login")) {
            loginAction(callbackContext);
            return true;
        } else if(action.equals("logout")) {
            // No sign-out is performed, so logout always answers with the "noLogout" error.
            // resetAchievements below likewise reports success without touching any achievement.
            callbackContext.error("noLogout");
            return true;
        } else if (action.equals("getPlayerImage")) {
            getPlayerImage(callbackContext);
            return true;
        } else if (action.equals("getPlayerScore")) {
            loadPlayerScoreAction(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("submitScore")) {
            updatePlayerScoreAction(args.getString(0), args.getInt(1), callbackContext);
            return true;
        } else if (action.equals("showLeaderboard")) {
            showLeaderboardAction(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("showLeaderboards")) {
            showAllLeaderboardsAction(callbackContext);
            return true;
        } else if (action.equals("unlockAchievement")) {
            unlockAchievementAction(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("incrementAchievement")) {
            incrementAchievementAction(args.getString(0),args.getInt(1), callbackContext);
            return true;
        } else if (action.equals("showAchievements")) {
            showAchievementsAction(callbackContext);
            return true;
        } else if (action.equals("resetAchievements")) {
            callbackContext.success();
            return true;
        }
        // Returning false tells Cordova that the action name is not recognised.
        return false;
    }

    /**
     * setUp only confirms readiness, because the SDK was already initialized in initialize and
     * availability was checked in execute.
     */
    private void setUpAction(final CallbackContext callbackContext) {
        callbackContext.success();
    }

    /**
     * Reports only whether the player is already authenticated; no interactive sign-in is started
     * here. A failed task counts the same as a player who is not signed in, giving "loginFailed".
     */
    private void loginAction(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(cordova.getActivity());
            gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                // getResult() throws on a failed task, so only read it after checking success
                boolean isAuthenticated = task.isSuccessful() && task.getResult().isAuthenticated();
                Log.d(LOG_TAG, "succes: " + task.isSuccessful() + " auth: " + isAuthenticated);
                if (isAuthenticated) {
                    callbackContext.success();
                } else {
                    callbackContext.error("loginFailed");
                }
            });
        });
    }

    /**
     * Answers with the avatar URI as a string and prefers the hi-res image over the icon. If the
     * player has both, the hi-res URI is returned; if the player has neither, the answer is
     * "noPlayerImage".
     */
    private void getPlayerImage(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            PlayersClient playersClient = PlayGames.getPlayersClient(cordova.getActivity());
            // A failed lookup, e.g. offline or not signed in, is answered with "noPlayer".
            playersClient.getCurrentPlayer().addOnFailureListener(e -> callbackContext.error("noPlayer")).addOnSuccessListener(player -> {
                // imageUri remains null only on branches that return early, so the toString call
                // below always receives a URI.
                Uri imageUri = null;
                if (player == null) {
                    callbackContext.error("noPlayer");
                    return;
                }
                else
                {
                    if (player.hasHiResImage()) {
                        imageUri = player.getHiResImageUri();
                    } else if (player.hasIconImage()) {
                        imageUri = player.getIconImageUri();
                    } else {
                        callbackContext.error("noPlayerImage");
                        return;
                    }
                }
                callbackContext.success(imageUri.toString());
            });
        });
    }

    private void loadPlayerScoreAction(String leaderboardID, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(cordova.getActivity());
            // This reads the all-time public score. A failed load is answered with "loadScoreFailed".
            leaderboardsClient.loadCurrentPlayerLeaderboardScore(leaderboardID,LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).addOnFailureListener(e -> callbackContext.error("loadScoreFailed")).addOnSuccessListener(scoreAnnotatedData -> {
                // get() is null when the player has no score on this board, and then 0 is
                // reported.
                LeaderboardScore score = scoreAnnotatedData.get();
                long scoreValue = 0;
                if (score != null) {
                    scoreValue = score.getRawScore();
                }
                // The long is narrowed to int for the callback, and values beyond int range wrap
                // around, e.g. 2147483648 arrives as -2147483648.
                callbackContext.success((int)scoreValue);
            });
        });
    }

    /**
     * submitScore gives no result back, so success is reported as soon as the score is handed to
     * the client, not when the server has recorded it. The int score is widened to long for the
     * call.
     */
    private void updatePlayerScoreAction(String leaderboardID, int score, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(cordova.getActivity());
            leaderboardsClient.submitScore(leaderboardID, score);
            callbackContext.success();
        });
    }

    private void showLeaderboardAction(String leaderboardID, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(cordova.getActivity());
            leaderboardsClient.getLeaderboardIntent(leaderboardID).addOnFailureListener(e -> callbackContext.error("showLeaderboardFailed")).addOnSuccessListener(intent -> {
                // Cordova routes onActivityResult to the registered plugin, so the registration
                // has to happen before the activity is launched. Success fires once the screen
                // opens, not when the player closes it.
                cordova.setActivityResultCallback(Game.this);
                cordova.getActivity().startActivityForResult(intent, RC_LEADERBOARD_UI);
                callbackContext.success();
            });
        });
    }

    /**
     * The leaderboard metadata is force-reloaded first, and only after that is the
     * all-leaderboards intent requested. Both tasks share one failure listener, so either failure
     * answers "showLeaderboardsFailed". The second task exists only after the first succeeds, so
     * at most one of them can fail.
     */
    private void showAllLeaderboardsAction(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(cordova.getActivity());
            OnFailureListener failed = e -> callbackContext.error("showLeaderboardsFailed");
            leaderboardsClient.loadLeaderboardMetadata(true).addOnFailureListener(failed).addOnSuccessListener(metadataAnnotatedData -> leaderboardsClient.getAllLeaderboardsIntent().addOnFailureListener(failed).addOnSuccessListener(intent -> {
                cordova.setActivityResultCallback(Game.this);
                cordova.getActivity().startActivityForResult(intent, RC_LEADERBOARDS_UI);
                // Only the intent is used here, so the loaded metadata buffer is released once the
                // screen has been launched.
                if (metadataAnnotatedData.get() != null) {
                    metadataAnnotatedData.get().release();
                }
                callbackContext.success();
            }));
        });
    }

    /**
     * unlock gives no result back, so success means the request was handed to the client, not that
     * the server confirmed the unlock.
     */
    private void unlockAchievementAction(String achievementID, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            AchievementsClient achievementsClient = PlayGames.getAchievementsClient(cordova.getActivity());
            achievementsClient.unlock(achievementID);
            callbackContext.success();
        });
    }

    /**
     * The amount is autoboxed from args.getInt and unboxed again for increment. Success is
     * reported immediately, as with unlock.
     */
    private void incrementAchievementAction(String achievementID, Integer incrementalAmount, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            AchievementsClient achievementsClient = PlayGames.getAchievementsClient(cordova.getActivity());
            achievementsClient.increment(achievementID,incrementalAmount);
            callbackContext.success();
        });
    }

    private void showAchievementsAction(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            AchievementsClient achievementsClient = PlayGames.getAchievementsClient(cordova.getActivity());
            // The achievements are reloaded first, but only the intent is used, so the loaded
            // buffer is released after launching.
            OnFailureListener failed = e -> callbackContext.error("showAchievementsFailed");
            // load(true) forces a fresh load rather than using cached data. A failure of either
            // the load or the intent request is reported with the single "showAchievementsFailed"
            // code.
            achievementsClient.load(true).addOnFailureListener(failed).addOnSuccessListener(annotatedData -> achievementsClient.getAchievementsIntent().addOnFailureListener(failed).addOnSuccessListener(intent -> {
                cordova.setActivityResultCallback(Game.this);
                cordova.getActivity().startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                if (annotatedData.get() != null) {
                    annotatedData.get().release();
                }
                callbackContext.success();
            }));
        });
    }
}
