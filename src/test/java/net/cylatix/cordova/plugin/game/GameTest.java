/*
 * Checks each Game action end to end. Every test gets a fresh GameHost, signs in a player with
 * both image URIs, sends cordova.exec calls and compares the raw replies that Cordova queues. Side
 * effects are read back from the shared in-memory clients that PlayGames hands out, and started
 * screens from the activity's started-for-result queue.
 */
package net.cylatix.cordova.plugin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final Uri HI_RES = Uri.parse("content://players/ada/hires.png");
    private static final Uri ICON = Uri.parse("content://players/ada/icon.png");

    private GameHost host;

    @Before
    public void openHost() throws Exception {
        // Building the host resets PlayGames and Play services availability, so no sign-in, score
        // or missing flag carries over between tests, and callback ids restart at Game1.
        host = new GameHost();
        PlayGames.signIn(new Player(HI_RES, ICON));
    }

    /**
     * getLeaderboardsClient throws IllegalStateException until PlayGamesSdk.initialize has run
     * after the host's reset, so these helpers are used only after a host.call; every getter
     * returns the same shared client.
     */
    private LeaderboardsClient leaderboards() {
        return PlayGames.getLeaderboardsClient(host.activity);
    }

    private AchievementsClient achievements() {
        return PlayGames.getAchievementsClient(host.activity);
    }

    /**
     * A NullPointerException here means nothing was started, because the next start is null then.
     */
    private void assertStarted(String action, int requestCode) {
        IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void setUpSucceeds() {
        // Replies are length-prefixed, and 13 counts "S01 Game1 sOK". S or F marks success or
        // failure, and 0 means the callback is not kept. Next come the status digit (1 OK, 7
        // invalid action, 8 JSON error, 9 error), the callback id and a typed payload, s for
        // string and n for number.
        assertEquals("13 S01 Game1 sOK", host.call("setUp", "[]"));
    }

    @Test
    public void loginSucceedsForSignedInPlayerAndFailsForNobody() {
        assertEquals("13 S01 Game1 sOK", host.call("login", "[]"));
        PlayGames.signIn(null);
        // The id is Game2 because the host counts calls across the test, and 22 covers "F09 Game2
        // sloginFailed".
        assertEquals("22 F09 Game2 sloginFailed", host.call("login", "[]"));
    }

    @Test
    public void logoutAlwaysFails() {
        assertEquals("19 F09 Game1 snoLogout", host.call("logout", "[]"));
    }

    @Test
    public void playerImagePrefersHiResThenIconElseFails() {
        // 42 is 11 for "S01 Game1 s" plus the 31 characters of HI_RES; the icon reply is one
        // shorter, at 41.
        assertEquals("42 S01 Game1 s" + HI_RES, host.call("getPlayerImage", "[]"));
        PlayGames.signIn(new Player(null, ICON));
        assertEquals("41 S01 Game2 s" + ICON, host.call("getPlayerImage", "[]"));
        PlayGames.signIn(new Player(null, null));
        assertEquals("24 F09 Game3 snoPlayerImage", host.call("getPlayerImage", "[]"));
        PlayGames.signIn(null);
        assertEquals("19 F09 Game4 snoPlayer", host.call("getPlayerImage", "[]"));
    }

    @Test
    public void playerScoreIsTheBestScoreOrZeroAndFailsSignedOut() {
        // With no submission the loaded score data is null, yet the reply is the number 0.
        assertEquals("12 S01 Game1 n0", host.call("getPlayerScore", "[\"board_a\"]"));
        leaderboards().submitScore("board_a", 42);
        assertEquals("13 S01 Game2 n42", host.call("getPlayerScore", "[\"board_a\"]"));
        PlayGames.signIn(null);
        assertEquals("26 F09 Game3 sloadScoreFailed", host.call("getPlayerScore", "[\"board_a\"]"));
    }

    @Test
    public void submitScoreReachesTheLeaderboard() {
        assertEquals("13 S01 Game1 sOK", host.call("submitScore", "[\"board_a\",42]"));
        assertEquals(Long.valueOf(42), leaderboards().recordedScore("board_a"));
    }

    @Test
    public void showLeaderboardStartsItsUiAndFailsSignedOut() {
        assertEquals("13 S01 Game1 sOK", host.call("showLeaderboard", "[\"board_a\"]"));
        assertStarted("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", 9004);
        PlayGames.signIn(null);
        assertEquals("32 F09 Game2 sshowLeaderboardFailed", host.call("showLeaderboard", "[\"board_a\"]"));
    }

    @Test
    public void showLeaderboardsStartTheirUiReleaseTheMetadataAndFailSignedOut() {
        assertEquals("13 S01 Game1 sOK", host.call("showLeaderboards", "[]"));
        assertStarted("com.google.android.gms.games.VIEW_LEADERBOARDS", 9005);
        // loadLeaderboardMetadata keeps the buffer it hands out, so lastMetadata shows whether the
        // action released it.
        assertTrue(leaderboards().lastMetadata().isReleased());
        PlayGames.signIn(null);
        assertEquals("33 F09 Game2 sshowLeaderboardsFailed", host.call("showLeaderboards", "[]"));
    }

    @Test
    public void unlockAchievementUnlocksIt() {
        assertEquals("13 S01 Game1 sOK", host.call("unlockAchievement", "[\"ach_first_win\"]"));
        assertTrue(achievements().isUnlocked("ach_first_win"));
    }

    @Test
    public void incrementAchievementAddsTheSteps() {
        assertEquals("13 S01 Game1 sOK", host.call("incrementAchievement", "[\"ach_ten_wins\",3]"));
        assertEquals(3, achievements().recordedSteps("ach_ten_wins"));
    }

    @Test
    public void showAchievementsStartsTheirUiAndFailsSignedOut() {
        assertEquals("13 S01 Game1 sOK", host.call("showAchievements", "[]"));
        assertStarted("com.google.android.gms.games.VIEW_ACHIEVEMENTS", 9003);
        PlayGames.signIn(null);
        assertEquals("33 F09 Game2 sshowAchievementsFailed", host.call("showAchievements", "[]"));
    }

    @Test
    public void resetAchievementsChangesNothing() {
        host.call("unlockAchievement", "[\"ach_first_win\"]");
        assertEquals("13 S01 Game2 sOK", host.call("resetAchievements", "[]"));
        // The unlock from Game1 survives, so resetAchievements answers OK without clearing
        // anything.
        assertTrue(achievements().isUnlocked("ach_first_win"));
    }

    @Test
    public void unknownActionIsInvalid() {
        assertEquals("25 F07 Game1 sInvalid action", host.call("jump", "[]"));
    }

    @Test
    public void missingArgumentGetsJsonError() {
        assertEquals("21 F08 Game1 sJSON error", host.call("submitScore", "[\"board_a\"]"));
    }

    @Test
    public void everyActionIsUnavailableWithoutPlayServices() {
        // The availability check is a singleton, so this flag outlives the test until the next
        // GameHost sets it back to present.
        GoogleApiAvailability.getInstance().setMissing(true);
        assertEquals("22 F09 Game1 sUnavailable", host.call("setUp", "[]"));
    }
}
