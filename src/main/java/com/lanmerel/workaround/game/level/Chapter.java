/*
 * Holds one chapter's ordered list of levels and an unlocked flag, and answers navigation queries
 * over that order: lookup by id, the level after or before a given one, the first level, and the
 * first level not yet completed. Levels are matched by id rather than by reference, so a different
 * instance with the same id is still found.
 */
package com.lanmerel.workaround.game.level;

import java.util.List;

public class Chapter {

    private final String id;
    private final String name;
    private boolean unlocked;
    private final List<GameLevel> levels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public List<GameLevel> getLevels() {
        return levels;
    }

    public Chapter(String id, String name, boolean unlocked, List<GameLevel> levels) {
        this.id = id;
        this.name = name;
        this.unlocked = unlocked;
        this.levels = levels;
    }

    public GameLevel get(String levelId) {
        for (GameLevel level : levels) {
            if (level.getId().equals(levelId)) {
                return level;
            }
        }

        throw new IllegalArgumentException("Chapter: " + name + " Wrong level id: " + levelId);
    }

    /**
     * Returns null for the last level or for an id not in the list: with levels a, b, c the loop
     * checks only a and b, so next(c) gives null.
     */
    public GameLevel next(GameLevel level) {

        for (int i = 0; i < levels.size() - 1; i++) {
            if (levels.get(i).getId().equals(level.getId())) {
                return levels.get(i + 1);
            }
        }

        return null;
    }

    public GameLevel prev(GameLevel level) {

        // Starting at index 1 means the first level has no predecessor and yields null.
        for (int i = 1; i < levels.size(); i++) {
            if (levels.get(i).getId().equals(level.getId())) {
                return levels.get(i - 1);
            }
        }

        return null;
    }

    public GameLevel first() {

        if (!levels.isEmpty()) {
            return levels.get(0);
        }

        return null;
    }

    /**
     * Falls back to the last level once all levels are completed; with an empty list, that final
     * get throws.
     */
    public GameLevel current() {

        for (GameLevel level: levels) {
            if(!level.isCompleted()) {
                return level;
            }
        }
        return levels.get(levels.size() - 1);
    }

    public void unlock() {
        this.unlocked = true;
    }
}
