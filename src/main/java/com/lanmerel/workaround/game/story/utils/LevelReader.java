/*
 * Parses a level text file from the internal "levels/<chapter>/<level>" path into a ChapterLevel,
 * taking its unlocked, completed and mastered flags from two Preferences stores. read goes through
 * the file line by line: blank and "#" lines are skipped, "@" lines set level properties through
 * parseProperty, and each other line becomes one obstruction via readObstruction, kept in file
 * order. Obstruction lines are "|"-separated key=value pairs whose sizes, positions and speeds are
 * given as fractions of the current screen width or height and scaled to pixels at parse time.
 * getInstance hands out a single shared instance.
 */
package com.lanmerel.workaround.game.story.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.lanmerel.workaround.game.level.ChapterLevel;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.LevelPath;
import com.lanmerel.workaround.game.level.obstruction.MovingRectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.level.obstruction.RectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;
import com.lanmerel.workaround.game.particle.Particle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LevelReader {

    public static final String COMMENT_SIGN = "#";
    public static final String PROPERTY_SIGN = "@";
    public static final String DEFAULT_BACKGROUND = "night_back";

    /**
     * Both stores are opened when the class is initialised, so Gdx.app must already exist before
     * LevelReader is first used. Their keys are level ids from getLevelId.
     */
    private static final Preferences COMPLETED_LEVELS_PREF = Gdx.app.getPreferences("completed_levels");
    private static final Preferences UNLOCKED_LEVELS_PREF = Gdx.app.getPreferences("unlocked_levels");

    private static LevelReader instance;

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static LevelReader getInstance() {
        if (instance == null) {
            instance = new LevelReader();
        }
        return instance;
    }

    /**
     * Throws IllegalArgumentException if the file is absent, wraps read failures in
     * IllegalStateException, and lets parse errors such as an unknown obstruction type or a bad
     * number propagate; once opened, the reader is closed in every case.
     */
    public GameLevel read(final String chapterId, final String levelName) {
        final FileHandle levelFile = Gdx.files.internal("levels/" + chapterId + "/" + levelName);
        final BufferedReader reader;
        if (levelFile.exists()) {
            reader = new BufferedReader(levelFile.reader());
        } else {
            throw new IllegalArgumentException();
        }
        String line;
        final List<Obstruction> obstructions = new ArrayList<>();
        // Any matching "@" line read later overwrites these defaults, so a file's UNLOCKED entry
        // replaces the stored preference. The id stays chapterId_levelName even if the file sets
        // NAME, e.g. chapter "c1" and file "l2" keep id "c1_l2" and mastered key "c1_l2_mastered".
        final ChapterLevel.ChapterLevelBuilder levelBuilder = ChapterLevel.builder()
                .id(getLevelId(chapterId, levelName))
                .name(levelName)
                .chapterId(chapterId)
                .unlocked(UNLOCKED_LEVELS_PREF.getBoolean(getLevelId(chapterId, levelName), false))
                .completed(COMPLETED_LEVELS_PREF.getBoolean(getLevelId(chapterId, levelName), false))
                .mastered(COMPLETED_LEVELS_PREF.getBoolean(getLevelId(chapterId, levelName) + "_mastered", false))
                .referencePath(new LevelPath(0, 0))
                .background(DEFAULT_BACKGROUND)
                .path(new LevelPath(0, 0))
                .particleSpeed(Particle.DEFAULT_SPEED);
        try {
            // A property line may appear anywhere, and a later line with the same key overrides an
            // earlier one.
            while ((line = reader.readLine()) != null) {
                if (isCommentLine(line)) {
                    continue;
                }
                if (isPropertyString(line)) {
                    parseProperty(levelBuilder, line);
                    continue;
                }
                final Obstruction obstruction = readObstruction(line);
                obstructions.add(obstruction);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs on success and failure alike, so the file reader is released even when a line
            // fails to parse.
            StreamUtils.closeQuietly(reader);
        }
        return levelBuilder.obstructions(obstructions).build();
    }

    private void parseProperty(final ChapterLevel.ChapterLevelBuilder levelBuilder, final String line) {
        final String[] values = line.substring(1).trim().split("=");
        final String property = values[0];
        final String value = values[1];

        if (LevelProperty.PARTICLE_SPEED.name().equals(property)) {
            levelBuilder.particleSpeed(Float.parseFloat(value));
        } else if (LevelProperty.NAME.name().equals(property)) {
            levelBuilder.name(value);
        } else if (LevelProperty.UNLOCKED.name().equals(property)) {
            levelBuilder.unlocked(Boolean.parseBoolean(value));
        } else if (LevelProperty.BACKGROUND.name().equals(property)) {
            levelBuilder.background(value);
        } else if (LevelProperty.REFERENCE_PATH.name().equals(property)) {
            // REFERENCE_PATH is two integers separated by "|", e.g. "3|4" becomes LevelPath(3, 4).
            final String[] pos = value.split("\\|");
            levelBuilder.referencePath(new LevelPath(Integer.parseInt(pos[0]), Integer.parseInt(pos[1])));
        }
    }


    /**
     * The "#" must be in the first column; lines with only whitespace also count as comments.
     */
    private boolean isCommentLine(final String line) {
        return line.startsWith(COMMENT_SIGN) || line.trim().isEmpty();
    }

    /**
     * As with comments, the "@" must be the first character, with no leading whitespace.
     */
    private boolean isPropertyString(final String line) {
        return line.startsWith(PROPERTY_SIGN);
    }

    /**
     * The first "|" field names the type, and an unknown type throws IllegalArgumentException with
     * the line in its message. The whole field array, type name included, goes to the builder
     * method, whose key switch finds no match for the type name and passes over it.
     */
    private Obstruction readObstruction(final String line) {
        final String[] params = line.split("\\|");
        switch (params[0]) {
            case "Rectangle":
                return getRectangleObstruction(params);
            case "Moving":
                return getMovingRectangleObstruction(params);
            case "TwoSide":
                return getTwoSideObstruction(params);
            default:
                throw new IllegalArgumentException("Wrong obstruction:" + line);
        }
    }

    /**
     * Builds a TwoSideObstruction from key=value fields in any order and ignores keys it does not
     * know. holeX and holeW scale by screen width; h, speedY, boostedFrom and boostedTo scale by
     * screen height; offset, speedBoost and the invisibility values are taken as written. Unset
     * fields keep the defaults: texture "obstruction", speedBoost 1, and -1 for both boost bounds.
     */
    private TwoSideObstruction getTwoSideObstruction(String[] params) {
        final TwoSideObstruction.TwoSideObstructionBuilder obstructionBuilder = TwoSideObstruction.builder()
                                                        .atlasTextureName("obstruction")
                                                        .boostedFrom(-1)
                                                        .boostedTo(-1)
                                                        .speedBoost(1);
        for (String param : params) {
            final String[] values = param.split("=");
            switch (values[0]) {
                case "holeX":
                    obstructionBuilder.holeX(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "holeW":
                    obstructionBuilder.holeW(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "h":
                    obstructionBuilder.h(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "offset":
                    obstructionBuilder.offset(Float.parseFloat(values[1]));
                    break;
                case "speedY":
                    obstructionBuilder.speed(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "speedBoost":
                    obstructionBuilder.speedBoost(Float.parseFloat(values[1]));
                    break;
                case "boostedFrom":
                    obstructionBuilder.boostedFrom(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "boostedTo":
                    obstructionBuilder.boostedTo(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "invisiblePeriod":
                    obstructionBuilder.invisiblePeriod(Float.parseFloat(values[1]));
                    break;
                case "invisibleTimeout":
                    obstructionBuilder.invisibleTimeout(Float.parseFloat(values[1]));
                    break;
                case "texture":
                    obstructionBuilder.atlasTextureName(values[1]);
                    break;
            }
        }
        return obstructionBuilder.build();
    }

    /**
     * Uses the same field scheme as getRectangleObstruction plus horizontal motion: speedX, fromX
     * and toX scale by screen width, and direction is taken as written. Unless the line sets them,
     * fromX is 0, toX is the full screen width and direction is -1.
     */
    private MovingRectangleObstruction getMovingRectangleObstruction(final String[] params) {
        final MovingRectangleObstruction.MovingRectangleObstructionBuilder obstructionBuilder = MovingRectangleObstruction.childBuilder()
                                                        .atlasTextureName("obstruction")
                                                        .boostedFrom(-1)
                                                        .boostedTo(-1)
                                                        .speedBoost(1)
                                                        .direction(-1)
                                                        .toX(Gdx.graphics.getWidth())
                                                        .fromX(0);
        for (String param : params) {
            final String[] values = param.split("=");
            switch (values[0]) {
                case "x":
                    obstructionBuilder.startingX(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "w":
                    obstructionBuilder.w(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "h":
                    obstructionBuilder.h(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "offset":
                    obstructionBuilder.offset(Float.parseFloat(values[1]));
                    break;
                case "speedY":
                    obstructionBuilder.speed(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "speedX":
                    obstructionBuilder.speedX(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "speedBoost":
                    obstructionBuilder.speedBoost(Float.parseFloat(values[1]));
                    break;
                case "boostedFrom":
                    obstructionBuilder.boostedFrom(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "boostedTo":
                    obstructionBuilder.boostedTo(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "invisiblePeriod":
                    obstructionBuilder.invisiblePeriod(Float.parseFloat(values[1]));
                    break;
                case "invisibleTimeout":
                    obstructionBuilder.invisibleTimeout(Float.parseFloat(values[1]));
                    break;
                case "direction":
                    obstructionBuilder.direction(Float.parseFloat(values[1]));
                    break;
                case "fromX":
                    obstructionBuilder.fromX(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "toX":
                    obstructionBuilder.toX(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "texture":
                    obstructionBuilder.atlasTextureName(values[1]);
                    break;
            }
        }
        return obstructionBuilder.build();
    }

    /**
     * Parses x, w, h and the shared speed, boost, invisibility and texture keys; e.g.
     * "Rectangle|x=0.25|w=0.5|h=0.1" on an 800x480 screen gives startingX 200, w 400 and h 48. The
     * -1 boost defaults are stored unscaled, while boost values read from the line are multiplied
     * by the screen height.
     */
    private RectangleObstruction getRectangleObstruction(final String[] params) {
        final RectangleObstruction.RectangleObstructionBuilder obstructionBuilder = RectangleObstruction.builder()
                                                        .atlasTextureName("obstruction")
                                                        .boostedFrom(-1)
                                                        .boostedTo(-1)
                                                        .speedBoost(1);
        for (String param : params) {
            final String[] values = param.split("=");
            switch (values[0]) {
                case "x":
                    obstructionBuilder.startingX(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "w":
                    obstructionBuilder.w(Gdx.graphics.getWidth() * Float.parseFloat(values[1]));
                    break;
                case "h":
                    obstructionBuilder.h(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "offset":
                    obstructionBuilder.offset(Float.parseFloat(values[1]));
                    break;
                case "speedY":
                    obstructionBuilder.speed(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "speedBoost":
                    obstructionBuilder.speedBoost(Float.parseFloat(values[1]));
                    break;
                case "boostedFrom":
                    obstructionBuilder.boostedFrom(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "boostedTo":
                    obstructionBuilder.boostedTo(Gdx.graphics.getHeight() * Float.parseFloat(values[1]));
                    break;
                case "invisiblePeriod":
                    obstructionBuilder.invisiblePeriod(Float.parseFloat(values[1]));
                    break;
                case "invisibleTimeout":
                    obstructionBuilder.invisibleTimeout(Float.parseFloat(values[1]));
                    break;
                case "texture":
                    obstructionBuilder.atlasTextureName(values[1]);
                    break;
            }
        }
        return obstructionBuilder.build();
    }

    /**
     * Builds both the Preferences key and the level id, e.g. "c1" and "l2" give "c1_l2".
     */
    private String getLevelId(final String chapterId, final String levelName) {
        return chapterId + "_" + levelName;
    }
}
