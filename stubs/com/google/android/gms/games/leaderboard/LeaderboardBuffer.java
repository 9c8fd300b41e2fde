// Stand-in for Play Games Services v2 (not served): the loaded leaderboard metadata, to be released.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.Releasable;

public class LeaderboardBuffer implements Releasable {
    private boolean released;

    @Override
    public void release() {
        released = true;
    }

    /** Stand-in only: whether release has been called. */
    public boolean isReleased() {
        return released;
    }
}
