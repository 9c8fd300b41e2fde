// Stand-in for Play Games Services v2 (not served): records unlocks and the steps added.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> steps = new HashMap<>();

    public void unlock(String achievementId) {
        unlocked.add(achievementId);
    }

    public void increment(String achievementId, int numSteps) {
        // Sums without limit, unlike the service, which stops at the achievement's total steps.
        steps.merge(achievementId, numSteps, Integer::sum);
    }

    /** The ids of the unlocked achievements. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return PlayGames.forSignedIn(new AnnotatedData<>(new AchievementBuffer(new HashSet<>(unlocked))));
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGames.forSignedIn(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    /** Stand-in only: whether the achievement is unlocked. */
    public boolean isUnlocked(String achievementId) {
        return unlocked.contains(achievementId);
    }

    /** Stand-in only: the steps added to the achievement so far. */
    public int recordedSteps(String achievementId) {
        return steps.getOrDefault(achievementId, 0);
    }
}
