// Stand-in for Play Games Services v2 (not served).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    /** The signed-in player, or null when nobody is signed in. */
    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(PlayGames.player);
    }
}
