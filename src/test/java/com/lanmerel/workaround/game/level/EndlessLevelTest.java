/*
 * Checks the obstruction sequence an EndlessLevel produces: which kinds have appeared by a given
 * count, and the speed each gets. kind() sorts an obstruction by its class, and splits plain
 * rectangles by shape, square when height equals width.
 */
package com.lanmerel.workaround.game.level;

import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.game.level.obstruction.MovingRectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On the 540x960 test screen: start speed 240, 0.2 more per obstruction, at most 480. */
public class EndlessLevelTest {

    @BeforeClass
    public static void start() {
        GameTestSupport.startGame(null);
    }

    private static String kind(Obstruction obstruction) {
        if (obstruction instanceof TwoSideObstruction) {
            return "two side";
        }
        if (obstruction instanceof MovingRectangleObstruction) {
            return "moving";
        }
        return obstruction.getHeight() == obstruction.getWidth() ? "square" : "bar";
    }

    @Test
    public void kindsWidenAndSpeedGrowsWithTheCount() {
        EndlessLevel level = new EndlessLevel();
        Set<String> kinds = new HashSet<>();
        // The first obstruction is count 1: 240 + 19.2 × 1 / 5 = 243.84.
        assertEquals(243.84f, level.next().getSpeed(), 0.001);
        // Each next() call returns the count-th obstruction; the kind set is cumulative, checked
        // at 40, 100 and 150 and in full after 400.
        for (int count = 2; count <= 400; count++) {
            Obstruction obstruction = level.next();
            kinds.add(kind(obstruction));
            if (count == 40) {
                assertEquals(Set.of("bar"), kinds);
            } else if (count == 100) {
                assertEquals(Set.of("bar", "square"), kinds);
            } else if (count == 150) {
                assertEquals(Set.of("bar", "square", "moving"), kinds);
            }
            // Rises by 3.84 per obstruction until the cap. For example, count 62 gives 478.08,
            // while count 63 would give 481.92 and is held at MAX_SPEED.
            float expected = Math.min(240 + 19.2f * count / 5f, EndlessLevel.MAX_SPEED);
            // An offset of 1.5 marks a boosted obstruction. It only comes after
            // SPEED_BOOST_COMPLEXITY and moves at 1.5 times the base speed.
            if (obstruction.getOffset() == 1.5f) {
                assertTrue(count > EndlessLevel.SPEED_BOOST_COMPLEXITY);
                expected *= 1.5f;
            }
            assertEquals(expected, obstruction.getSpeed(), 0.01);
        }
        assertEquals(Set.of("bar", "square", "moving", "two side"), kinds);
    }
}
