/*
 * Reads level files through the LevelReader singleton and checks the GameLevel it builds: the
 * level properties, the ordered obstructions with their scaled sizes and speeds, the defaults used
 * when a property is absent, the progress taken from stored preferences, and the errors raised for
 * bad input. The game is started once for the class so that Gdx services such as preferences exist
 * before any read.
 */
package com.lanmerel.workaround.game.story;

import com.badlogic.gdx.Gdx;
import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.LevelPath;
import com.lanmerel.workaround.game.level.obstruction.MovingRectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.level.obstruction.RectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;
import com.lanmerel.workaround.game.story.utils.LevelReader;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Level files under levels/reader/ on the test class path; sizes scale with the 540x960 screen. */
public class LevelReaderTest {

    @BeforeClass
    public static void start() {
        GameTestSupport.startGame(null);
    }

    /**
     * Every test here initializes an obstruction before reading its geometry or speed, so this
     * helper does both steps.
     */
    private static Obstruction next(GameLevel level) {
        Obstruction obstruction = level.next();
        obstruction.initialize();
        return obstruction;
    }

    @Test
    public void readsEveryPropertyAndObstructionLine() {
        GameLevel level = LevelReader.getInstance().read("reader", "every_line");
        // reset comes before the first next call, and the level is then walked in file order until
        // hasNext turns false.
        level.reset();

        // The id joins the chapter and the file name with an underscore.
        assertEquals("reader_every_line", level.getId());
        assertEquals("reader", level.chapter());
        assertEquals("Reader", level.getName());
        assertEquals(240, level.getParticleSpeed(), 0);
        assertTrue(level.isUnlocked());
        assertEquals(new LevelPath(4, 2), level.getReferencePath());
        assertEquals("orbit", level.getBackground());
        assertEquals(3, level.length());

        RectangleObstruction rectangle = (RectangleObstruction) next(level);
        // The fractions scale with the screen: 108 and 270 are 0.2 and 0.5 of the 540 width, and
        // 48 is 0.05 of the 960 height.
        assertEquals(108, rectangle.getX(), 0.01);
        assertEquals(270, rectangle.getWidth(), 0.01);
        assertEquals(48, rectangle.getHeight(), 0.01);
        assertEquals(0.4f, rectangle.getOffset(), 0);
        assertEquals(96, rectangle.getSpeed(), 0.01);
        assertEquals(2, rectangle.getInvisiblePeriod(), 0);
        assertEquals(1, rectangle.getInvisibleTimeout(), 0);

        MovingRectangleObstruction moving = (MovingRectangleObstruction) next(level);
        assertEquals(54, moving.getX(), 0.01);
        assertEquals(135, moving.getWidth(), 0.01);
        assertEquals(192, moving.getSpeed(), 0.01);

        TwoSideObstruction twoSide = (TwoSideObstruction) next(level);
        // An offset of 1 sits at the top of the range compared with the 0.4 read for the
        // rectangle.
        assertEquals(1, twoSide.getOffset(), 0);
        // This obstruction's speed depends on its y position: 576 at y=500 but half that, 288, at
        // y=900. So setY has to be called before getSpeed is read.
        twoSide.setY(500);
        assertEquals(576, twoSide.getSpeed(), 0.01);
        twoSide.setY(900);
        assertEquals(288, twoSide.getSpeed(), 0.01);
        // All three obstructions have been taken, which matches length() == 3.
        assertFalse(level.hasNext());
    }

    @Test
    public void appliesDefaultsAndTheStoredProgress() {
        // The progress is written before the read so the reader has to pick it up. The unlock and
        // completion flags are keyed by the level id, and the mastered flag uses the id plus
        // "_mastered".
        Gdx.app.getPreferences("unlocked_levels").putBoolean("reader_defaults", true);
        Gdx.app.getPreferences("completed_levels").putBoolean("reader_defaults", true)
            .putBoolean("reader_defaults_mastered", true);

        GameLevel level = LevelReader.getInstance().read("reader", "defaults");

        // With no properties in the file, the name falls back to the file name, the particle speed
        // to 180, the reference path to (0, 0) and the background to DEFAULT_BACKGROUND.
        assertEquals("defaults", level.getName());
        assertEquals(180, level.getParticleSpeed(), 0);
        assertEquals(new LevelPath(0, 0), level.getReferencePath());
        assertEquals(LevelReader.DEFAULT_BACKGROUND, level.getBackground());
        assertTrue(level.isUnlocked() && level.isCompleted() && level.isMastered());
    }

    @Test
    public void rejectsAnUnknownObstructionAndAMissingFile() {
        IllegalArgumentException wrong = assertThrows(IllegalArgumentException.class,
            () -> LevelReader.getInstance().read("reader", "unknown_obstruction"));
        // The message is "Wrong obstruction:" followed by the raw offending line, which holds the
        // type name and its key=value pairs separated by a pipe.
        assertEquals("Wrong obstruction:Triangle|x=0.5", wrong.getMessage());
        // A file that does not exist raises the same exception type as bad content, so callers
        // only need to handle one error type.
        assertThrows(IllegalArgumentException.class, () -> LevelReader.getInstance().read("reader", "missing"));
    }
}
