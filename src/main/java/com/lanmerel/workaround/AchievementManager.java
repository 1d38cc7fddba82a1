/*
 * Keeps a local record of unlocked achievements and mirrors it with a remote game-services client,
 * all through static state set up by init. Game code calls the check methods with progress values,
 * and each passing check calls unlockAchievement, which stores a true flag under the achievement's
 * enum name before pushing the unlock remotely when a session is active. sync reconciles both
 * sides in each direction, then re-runs every check against saved chapter, level and stat
 * progress. Leaderboard submission and the achievement and leaderboard screens go through the same
 * client.
 */
package com.lanmerel.workaround;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.achievement.Achievement;
import com.lanmerel.workaround.game.achievement.Leaderboard;
import com.lanmerel.workaround.game.level.Chapter;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.game.level.Chapters;
import com.lanmerel.workaround.game.level.Difficulty;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.stage.game.GameStatManger;

import de.golfgl.gdxgamesvcs.GameServiceException;
import de.golfgl.gdxgamesvcs.IGameServiceClient;
import de.golfgl.gdxgamesvcs.achievement.IAchievement;
import de.golfgl.gdxgamesvcs.achievement.IFetchAchievementsResponseListener;

import java.util.Iterator;

public class AchievementManager {

    /**
     * Null until init runs, and ggsSessionActive dereferences it, so init must come before any
     * other call here.
     */
    private static IGameServiceClient gsClient;
    /**
     * Created when the class loads, so Gdx.app must already exist by then; keys are
     * Achievement.name() values and a true value means unlocked.
     */
    private static final Preferences ACHIEVEMENTS_PREF =
            Gdx.app.getPreferences("achievements");

    public static void init(IGameServiceClient client) {
        gsClient = client;
    }

    public static void sync() {

        // Without a session neither the remote fetch nor the local re-checks run.
        if (!ggsSessionActive()) {
            return;
        }

        gsClient.fetchAchievements(new IFetchAchievementsResponseListener() {
            @Override
            public void onFetchAchievementsResponse(Array<IAchievement> array) {
                // A null list skips the merge and the flush, and null entries are skipped one by
                // one.
                if (array == null) {
                    return;
                }
                Iterator<IAchievement> it = array.iterator();
                while (it.hasNext()) {
                    IAchievement achievement = it.next();
                    if (achievement == null) {
                        continue;
                    }
                    Achievement ach = Achievement.byGgsId(achievement.getAchievementId(),
                            gsClient.getGameServiceId());
                    // Unlocked locally but not remotely, for example after an unlock made while
                    // offline, so the unlock is pushed now.
                    if (ach != null && !achievement.isUnlocked()
                            && ACHIEVEMENTS_PREF.getBoolean(ach.name(), false)) {
                        gsClient.unlockAchievement(achievement.getAchievementId());
                    }
                    // A remote unlock is copied into local storage so that later unlockAchievement
                    // calls skip it.
                    if (ach != null && achievement.isUnlocked()) {
                        ACHIEVEMENTS_PREF.putBoolean(ach.name(), true);
                    }
                }
                // Flushed once after the loop instead of once for every entry.
                ACHIEVEMENTS_PREF.flush();
            }
        });

        // Passing null makes the check look up the first preamble level and test whether it is
        // completed.
        checkTutorialAchievements(null);

        for (Chapter chapter : ChapterManager.getInstance().all()) {
            checkChapterAchievements(chapter);
            for (GameLevel level : chapter.getLevels()) {
                // Each mastered level is passed in, since checkFirstPerfectAchievements does not
                // test mastery itself.
                if (level.isMastered()) {
                    checkFirstPerfectAchievements(level);
                }
            }
        }

        // Only the NORMAL difficulty best score counts toward the score achievements.
        checkBestScoreAchievements(GameStatManger.getInstance()
                .getBestScore(Difficulty.NORMAL));
        checkTotalGameAchievements(GameStatManger.getInstance().getTotalGames());
    }

    public static void showAchievements() {
        if (ggsSessionActive()) {
            try {
                gsClient.showAchievements();
            } catch (GameServiceException e) {
                StatisticAnalyzer.getInstance().logEvent(EventType.GGS_ERROR.name(), e.getMessage());
            }
        }
    }

    public static boolean ggsSessionActive() {
        return gsClient.isSessionActive();
    }

    /**
     * Idempotent: once the local flag is set, later calls neither push nor log again.
     */
    public static void unlockAchievement(final Achievement achievement) {
        if (!isAchievementUnlocked(achievement)) {
            ACHIEVEMENTS_PREF.putBoolean(achievement.name(), true);
            // When offline only the local flag is stored, and the first branch of the fetch loop
            // in sync pushes it later.
            if (ggsSessionActive()) {
                gsClient.unlockAchievement(achievement.id(gsClient.getGameServiceId()));
            }
            // For GROWTH the event name is "UNLOCK_ACHIEVEMENTS_GROWTH".
            StatisticAnalyzer.getInstance().logEvent(EventType.UNLOCK_ACHIEVEMENTS.name() +
                    "_" + achievement.name(), achievement.name());
            ACHIEVEMENTS_PREF.flush();
        }
    }

    private static boolean isAchievementUnlocked(Achievement achievement) {
        return ACHIEVEMENTS_PREF.getBoolean(achievement.name(), false);
    }

    public static void submitToLeaderboard(Leaderboard leaderboard, int score) {
        if (ggsSessionActive()) {
            gsClient.submitToLeaderboard(leaderboard.ggsId(), score, null);
        }
    }

    public static void ggsLogin() {
        gsClient.logIn();
    }

    public static void ggsLogoff() {
        gsClient.logOff();
    }

    public static void showLeaderboard(final Leaderboard leaderboard) {
        try {
            // A null leaderboard is passed on as null rather than dereferenced; unlike the other
            // client calls, there is no session check here.
            if (leaderboard != null) {
                gsClient.showLeaderboards(leaderboard.ggsId());
            } else {
                gsClient.showLeaderboards(null);
            }
        } catch (GameServiceException e) {
            StatisticAnalyzer.getInstance().logEvent(EventType.GGS_ERROR.name(), e.getMessage());
        }
    }

    public static void checkTotalGameAchievements(int totalGames) {
        // The test is strict: 100 games does not unlock the achievement, but 101 does.
        if (totalGames > 100) {
            unlockAchievement(Achievement.GROWTH);
        }
    }

    public static void checkTutorialAchievements(GameLevel level) {
        // A level other than the first preamble level, or null, falls through to a lookup of that
        // first level's saved completion.
        if (level != null && level.getId().equals(Chapters.PREAMBLE.getValue() + "_" + 1)) {
            unlockAchievement(Achievement.FIRST_LEVEL);
        } else {
            final GameLevel firstLevel = ChapterManager
                    .getInstance().getChapter(Chapters.PREAMBLE.getValue())
                    .get(Chapters.PREAMBLE.getValue() + "_" + 1);
            if (firstLevel != null  && firstLevel.isCompleted()) {
                unlockAchievement(Achievement.FIRST_LEVEL);
            }
        }
    }

    public static void checkFirstPerfectAchievements(GameLevel level) {
        // The comparison ignores case; any mastered level outside the preamble qualifies.
        if (!level.chapter().equalsIgnoreCase(Chapters.PREAMBLE.getValue())) {
            unlockAchievement(Achievement.FIRST_PERFECT_PATH);
        }
    }

    public static void checkBestScoreAchievements(int bestScore) {
        // The thresholds add up, and each is strict: a score of 260 unlocks the 50, 100 and 250
        // achievements but not 350, and a score of exactly 50 unlocks none.
        if (bestScore > 50) {
            unlockAchievement(Achievement.BEST_SCORE_50);
        }
        if (bestScore > 100) {
            unlockAchievement(Achievement.BEST_SCORE_100);
        }
        if (bestScore > 250) {
            unlockAchievement(Achievement.BEST_SCORE_250);
        }
        if (bestScore > 350) {
            unlockAchievement(Achievement.BEST_SCORE_350);
        }
    }


    public static void checkChapterAchievements(final Chapter chapter) {
        // perf remains true only if every level is mastered, and an empty chapter leaves both
        // flags satisfied.
        boolean perf = true;
        for (final GameLevel level : chapter.getLevels()) {
            // A single uncompleted level ends the check with nothing unlocked.
            if (!level.isCompleted()) {
                return;
            }
            if (!level.isMastered()) {
                perf = false;
            }
        }

        // Chapter ids other than these five unlock nothing.
        if (Chapters.PREAMBLE.getValue().equals(chapter.getId())) {
            checkChapterAchievements(perf,
                    Achievement.PREAMBLE, Achievement.PERFECT_PREAMBLE);
        } else if (Chapters.ONE.getValue().equals(chapter.getId())) {
            checkChapterAchievements(perf,
                    Achievement.CHAPTER_I, Achievement.PERFECT_CHAPTER_I);
        } else if (Chapters.TWO.getValue().equals(chapter.getId())) {
            checkChapterAchievements(perf,
                    Achievement.CHAPTER_II, Achievement.PERFECT_CHAPTER_II);
        } else if (Chapters.THREE.getValue().equals(chapter.getId())) {
            checkChapterAchievements(perf,
                    Achievement.CHAPTER_III, Achievement.PERFECT_CHAPTER_III);
        } else if (Chapters.FOUR.getValue().equals(chapter.getId())) {
            checkChapterAchievements(perf,
                    Achievement.CHAPTER_IV, Achievement.PERFECT_CHAPTER_IV);
        }
    }

    private static void checkChapterAchievements(
            final boolean perf,
            final Achievement completeAchievement,
            final Achievement perfectAchievement) {
        // The pre-check makes sure the chapter event is logged only on the first unlock, in
        // addition to the event that unlockAchievement logs itself.
        if (!isAchievementUnlocked(completeAchievement)) {
            unlockAchievement(completeAchievement);
            // For CHAPTER_I the event name is "COMPLETE_CHAPTER_chapter_i".
            StatisticAnalyzer.getInstance().logEvent(EventType.COMPLETE_CHAPTER.name() +
                    "_" + completeAchievement.name().toLowerCase(), EventType.COMPLETE_CHAPTER.name() +
                    "_" + completeAchievement.name().toLowerCase());
        }
        // The perfect achievement also needs every level mastered.
        if (perf && !isAchievementUnlocked(perfectAchievement)) {
            unlockAchievement(perfectAchievement);
            StatisticAnalyzer.getInstance().logEvent(EventType.COMPLETE_CHAPTER.name() +
                            "_" + perfectAchievement.name().toLowerCase(),
                    EventType.COMPLETE_CHAPTER.name() +
                            "_" + perfectAchievement.name().toLowerCase());
        }
    }
}
