// Stand-in for Play Games Services v2 (not served).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    /** The signed-in player; fails when nobody is signed in. */
    public Task<Player> getCurrentPlayer() {
        return PlayGames.forSignedIn(PlayGames.player);
    }
}
