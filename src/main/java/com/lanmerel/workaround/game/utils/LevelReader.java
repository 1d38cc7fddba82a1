/*
 * Loads level definitions from text files at levels/<chapter>/<name> and combines them with the
 * player's unlocked, completed and mastered flags from preferences. read builds a ChapterLevel
 * line by line: blank lines and lines starting with # are skipped, lines starting with @ set
 * builder properties, and every other line becomes an obstruction. The result is cached by path.
 * readHead builds only the identity and progress part, without opening the file. One shared
 * instance is reached through getInstance.
 */
package com.lanmerel.workaround.game.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lanmerel.workaround.game.level.ChapterLevel;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.LevelPath;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.Particle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LevelReader {
    public static final String DEFAULT_BACKGROUND = "night_back";

    public static final String COMMENT_SIGN = "#";
    public static final String PROPERTY_SIGN = "@";
    /**
     * Initialized when the class loads, so Gdx.app must exist by then; these are the same
     * preference files that GameSaveManager restores.
     */
    private static final Preferences COMPLETED_LEVELS_PREF = Gdx.app.getPreferences("completed_levels");
    private static final Preferences UNLOCKED_LEVELS_PREF = Gdx.app.getPreferences("unlocked_levels");
    private static LevelReader instance;
    private final Map<String, GameLevel> cache = new HashMap<>();

    public static LevelReader getInstance() {
        if (instance == null) {
            instance = new LevelReader();
        }
        return instance;
    }

    public GameLevel read(String chapterId, String name) {
        String levelName = "levels/" + chapterId + "/" + name;
        // A cache hit returns the same object after reset, so its unlocked and completed flags
        // stay as they were on the first read, and every caller shares that instance.
        if (cache.containsKey(levelName)) {
            GameLevel level = cache.get(levelName);
            level.reset();
            return level;
        }
        FileHandle file = Gdx.files.internal(levelName);
        if (!file.exists()) {
            // A missing level file is rejected with an exception that carries no message.
            throw new IllegalArgumentException();
        }
        Array<Obstruction> obstructions = new Array<>(64);
        // Defaults are set first: id and name from the arguments, progress flags from preferences,
        // zero paths, the default background and the default particle speed. @ lines read later
        // override them, UNLOCKED included.
        ChapterLevel.ChapterLevelBuilder levelBuilder = ChapterLevel.builder()
                .id(getLevelId(chapterId, name))
                .name(name)
                .chapterId(chapterId)
                .unlocked(UNLOCKED_LEVELS_PREF.getBoolean(getLevelId(chapterId, name), false))
                .completed(COMPLETED_LEVELS_PREF.getBoolean(getLevelId(chapterId, name), false))
                .mastered(COMPLETED_LEVELS_PREF.getBoolean(getLevelId(chapterId, name) + "_mastered", false))
                .referencePath(new LevelPath(0, 0))
                .background(DEFAULT_BACKGROUND)
                .path(new LevelPath(0, 0))
                .particleSpeed(Particle.DEFAULT_SPEED);
        try (BufferedReader reader = new BufferedReader(file.reader())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (isCommentLine(line)) {
                    //do nothing
                } else if (isPropertyString(line)) {
                    parseProperty(levelBuilder, line);
                } else {
                    obstructions.add(ObstructionParser.readObstruction(line));
                }
            }
            ChapterLevel result = levelBuilder.obstructions(obstructions).build();
            cache.put(levelName, result);
            return result;
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public GameLevel readHead(String chapterId, String name) {
        // Header only: it reads no file and uses no cache, so its progress flags are read from
        // preferences on every call.
        return ChapterLevel.builder()
                .id(getLevelId(chapterId, name))
                .name(name)
                .chapterId(chapterId)
                .unlocked(UNLOCKED_LEVELS_PREF.getBoolean(getLevelId(chapterId, name), false))
                .completed(COMPLETED_LEVELS_PREF.getBoolean(getLevelId(chapterId, name), false))
                .mastered(COMPLETED_LEVELS_PREF.getBoolean(getLevelId(chapterId, name) + "_mastered", false))
                .build();
    }

    private void parseProperty(ChapterLevel.ChapterLevelBuilder builder, String property) {
        // Drops the leading @ and trims only the ends, so "@PARTICLE_SPEED=1.5" gives prop
        // PARTICLE_SPEED and value 1.5, while spaces around = stay part of the name and leave it
        // unmatched.
        property = property.substring(1).trim();
        String[] properties = property.split("=");
        String prop = properties[0];
        // A line without = has no second element and throws here; any text after a second = is
        // dropped.
        String value = properties[1];

        // Names are compared case-sensitively with the enum constants; a name that matches none
        // falls through every branch and is ignored.
        if (LevelProperty.PARTICLE_SPEED.name().equals(prop)) {
            builder.particleSpeed(Float.parseFloat(value));
        } else if (LevelProperty.NAME.name().equals(prop)) {
            // NAME changes the display name but not the id, which was already built from the file
            // name.
            builder.name(value);
        } else if (LevelProperty.UNLOCKED.name().equals(prop)) {
            builder.unlocked(Boolean.parseBoolean(value));
        } else if (LevelProperty.BACKGROUND.name().equals(prop)) {
            builder.background(value);
        } else if (LevelProperty.REFERENCE_PATH.name().equals(prop)) {
            // The bar is escaped because split takes a regex; "3|7" yields LevelPath(3, 7).
            String[] refPathInfo = value.split("\\|");
            builder.referencePath(new LevelPath(Integer.parseInt(refPathInfo[0]), Integer.parseInt(refPathInfo[1])));
        }
    }

    private boolean isCommentLine(String line) {
        // Only a # in the first column marks a comment, so an indented # line reaches the
        // obstruction parser; whitespace-only lines are skipped.
        return line.startsWith(COMMENT_SIGN) || line.trim().isEmpty();
    }

    private boolean isPropertyString(String line) {
        return line.startsWith(PROPERTY_SIGN);
    }

    private String getLevelId(String chapterId, String name) {
        // For example, chapter ch1 and name l2 give ch1_l2, the key used in both preference files,
        // and ch1_l2_mastered for the mastered flag.
        return chapterId + "_" + name;
    }
}
