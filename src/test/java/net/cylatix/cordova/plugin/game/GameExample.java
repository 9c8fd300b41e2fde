/*
 * Runs each of the thirteen calls in the table once, in order, through one GameHost with a
 * signed-in player, and prints each call's encoded replies plus any activity it started for a
 * result. The host and the Play Games state are shared, so calls build on each other:
 * getPlayerScore reads the 42 that submitScore recorded just before it.
 */
package net.cylatix.cordova.plugin.game;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The start: a Cordova app's page that signs a player in and calls every action of Game once. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        GameHost host = new GameHost();
        PlayGames.signIn(new Player(Uri.parse("content://players/ada/hires.png"), Uri.parse("content://players/ada/icon.png")));
        String[][] calls = {
            {"setUp", "[]"}, {"login", "[]"}, {"logout", "[]"}, {"getPlayerImage", "[]"},
            {"submitScore", "[\"board_a\",42]"}, {"getPlayerScore", "[\"board_a\"]"},
            {"showLeaderboard", "[\"board_a\"]"}, {"showLeaderboards", "[]"},
            {"unlockAchievement", "[\"ach_first_win\"]"}, {"incrementAchievement", "[\"ach_ten_wins\",3]"},
            {"showAchievements", "[]"}, {"resetAchievements", "[]"}, {"jump", "[]"},
        };
        for (String[] call : calls) {
            System.out.println(call[0] + " " + call[1] + " -> " + host.call(call[0], call[1]));
            // getNextStartedActivityForResult takes the oldest pending start, or gives null, so
            // checking after every call ties each started screen to the call that started it.
            IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("    started " + started.intent + " for request code " + started.requestCode);
            }
        }
    }
}
