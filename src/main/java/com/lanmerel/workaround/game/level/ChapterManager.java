/*
 * Loads chapters and their levels from the internal levels directory, keeps them in a singleton,
 * and saves progress in three Preferences stores: unlocked chapters, unlocked levels, and
 * completed levels together with a completion counter. The constructor calls all, which calls
 * getChapter for each chapter directory while the chapters field is still null, so getChapter
 * takes its loading branch; after that, getChapter only searches the cached list. complete drives
 * progression by unlocking the next level or, after a chapter's last level, the next chapter and
 * its first level.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.lanmerel.workaround.game.story.utils.LevelReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ChapterManager {

    public static final String LEVEL_COMPLETED_KEY = "level_completed";
    private static ChapterManager instance;
    /**
     * Initialized when the class is first used, so Gdx.app must already be set by then.
     */
    private static final Preferences UNLOCKED_CHAPTER_PREF = Gdx.app.getPreferences("chapter");
    private static final Preferences COMPLETED_LEVELS_PREF = Gdx.app.getPreferences("completed_levels");
    private static final Preferences UNLOCKED_LEVELS_PREF = Gdx.app.getPreferences("unlocked_levels");

    private final List<Chapter> chapters;

    public static ChapterManager getInstance() {
        if (instance == null) {
            instance = new ChapterManager();
        }

        return instance;
    }

    private ChapterManager() {
        this.chapters = all();
    }

    public Chapter getChapter(String id) {

        // True only during construction, or when no chapter directories were found; in that second
        // case every call reloads from disk.
        if (chapters == null || chapters.isEmpty()) {

            FileHandle dir = Gdx.files.internal("levels/" + id);
            if (dir == null || !dir.exists()) {
                throw new IllegalArgumentException("Wrong chapter: " + id);
            }

            GameLevel previous = null;
            List<GameLevel> levels = new ArrayList<>();
            // Levels are ordered by file name, as Android lists assets; desktop backends list them
            // in disk order. A level is unlocked only when the one just before it is completed.
            FileHandle[] files = dir.list();
            Arrays.sort(files, Comparator.comparing(FileHandle::name));
            for (FileHandle file : files) {
                GameLevel next = LevelReader.getInstance().read(id, file.name());

                // Unlocking cascades from stored completion: a level whose predecessor is
                // completed is unlocked and saved here.
                if (!next.isUnlocked() && previous != null && previous.isCompleted()) {
                    unlock(next);
                }

                levels.add(next);
                previous = next;
            }

            // A stored value takes precedence; the enum's default applies only when nothing was
            // saved for this id.
            boolean unlocked = UNLOCKED_CHAPTER_PREF.getBoolean(id, Chapters.byValue(id).isUnlocked());

            if (unlocked) {
                unlock(levels.get(0));
            }

            return new Chapter(id, Chapters.byValue(id).getChapterName(), unlocked, levels);
        } else {
            for (Chapter chapter : chapters) {
                if (chapter.getId().equals(id)) {
                    return chapter;
                }
            }
        }
        // Reached only when the cached list has no chapter with this id.
        return null;
    }

    public List<Chapter> all() {

        if (chapters != null && !chapters.isEmpty()) {
            return chapters;
        }

        List<Chapter> result = new ArrayList<>();
        Chapter previous = null;

        for (FileHandle dir : readChapterDirs()) {
            Chapter chapter = getChapter(dir.name());
            // A chapter is unlocked when the previous chapter's last level is completed, following
            // the same rule as for levels.
            if (!chapter.isUnlocked() && previous != null && previous.getLevels().get((previous.getLevels().size() - 1)).isCompleted()) {
                unlockChapter(chapter);
            }
            result.add(chapter);
            previous = chapter;
        }

        return result;
    }

    private List<FileHandle> readChapterDirs() {

        List<FileHandle> result = new ArrayList<>();

        for (Chapters c : Chapters.values()) {
            FileHandle dir = Gdx.files.internal("levels/" + c.getValue());
            if (dir.exists() && dir.isDirectory()) {
                result.add(dir);
            }
        }

        return result;
    }

    public GameLevel complete(GameLevel level) {
        // The counter grows on every call, so replaying a level counts again; the per-level flag
        // simply stays true.
        COMPLETED_LEVELS_PREF.putBoolean(level.getId(), true);
        COMPLETED_LEVELS_PREF.putInteger(
                LEVEL_COMPLETED_KEY,
                COMPLETED_LEVELS_PREF.getInteger(LEVEL_COMPLETED_KEY, 0) + 1);

        // Mastery requires a reference path; levels without one are never marked mastered here.
        if (level.getReferencePath() != null && level.checkMastered()) {
            level.mastered(true);
            COMPLETED_LEVELS_PREF.putBoolean(level.getId() + "_mastered", true);
        }

        // One flush saves the completion flag, the counter and the mastered flag together.
        COMPLETED_LEVELS_PREF.flush();
        level.completed(true);

        // Returns the level to play next: the following level in this chapter, else the first
        // level of the next chapter, else null after the final chapter.
        GameLevel next = getChapter(level.chapter()).next(level);
        if (next != null) {
            unlock(next);
            return next;
        } else {
            Chapter nextChapter = next(level.chapter());
            if (nextChapter != null) {
                unlockChapter(nextChapter);
                List<GameLevel> levels = nextChapter.getLevels();
                if (!levels.isEmpty()) {
                    return levels.get(0);
                }
            }
            return null;
        }
    }

    private void unlockChapter(Chapter nextChapter) {
        UNLOCKED_CHAPTER_PREF.putBoolean(nextChapter.getId(), true);
        UNLOCKED_CHAPTER_PREF.flush();
        nextChapter.unlock();
        if (!nextChapter.getLevels().isEmpty()) {
            unlock(nextChapter.getLevels().get(0));
        }
    }

    private void unlock(GameLevel newLevel) {
        UNLOCKED_LEVELS_PREF.putBoolean(newLevel.getId(), true);
        UNLOCKED_LEVELS_PREF.flush();
        newLevel.unlock();

    }

    /**
     * Chapter order follows the enum declaration order, limited to directories that exist; the
     * size check makes the last chapter return null.
     */
    private Chapter next(String chapterId) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getId().equals(chapterId) && chapters.size() > (i + 1)) {
                return chapters.get(i + 1);
            }
        }
        return null;
    }

    public int completed() {
        return COMPLETED_LEVELS_PREF.getInteger(LEVEL_COMPLETED_KEY, 0);
    }
}
