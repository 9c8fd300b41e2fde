// Stand-in for Play Games Services v2 (not served): the loaded achievements, to be released.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.Releasable;

import java.util.Set;

public class AchievementBuffer implements Releasable {
    private final Set<String> unlockedIds;

    public AchievementBuffer(Set<String> unlockedIds) {
        this.unlockedIds = unlockedIds;
    }

    @Override
    public void release() {
        unlockedIds.clear();
    }
}
