/*
 * Tests obstruction types on their own, outside any level: collision against a circle, fading out
 * and back in over time, sideways movement between bounds, and how the two-sided wall draws. Each
 * test builds one obstruction with its builder and steps time by calling act() directly.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.game.level.obstruction.MovingRectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.RectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Collisions are asked for a circle of radius 22.5 given by its bottom-left corner. */
public class ObstructionTest {

    /**
     * Radius of every collision probe.
     */
    private static final float RADIUS = 22.5f;

    @BeforeClass
    public static void start() {
        GameTestSupport.startGame(null);
    }

    private static boolean hits(com.lanmerel.workaround.game.level.obstruction.Obstruction obstruction, float centerX, float centerY) {
        // Shifts the given center by the radius to the bottom-left corner that collision expects.
        return obstruction.collision(centerX - RADIUS, centerY - RADIUS, RADIUS);
    }

    @Test
    public void rectangleHitsACircleOnItOnly() {
        RectangleObstruction bar = RectangleObstruction.builder().atlasTextureName("obstruction")
            .startingX(0).w(243).h(9.6f).speed(240).build();
        bar.initialize();
        // The bar spans x 0 to 243 and y 500 to 509.6.
        bar.setY(500);

        // The first probe is on the bar. x 400 is past 243 + 22.5, y 600 is above 509.6 + 22.5,
        // and y 400 is below 500 - 22.5.
        assertTrue(hits(bar, 100, 505));
        assertFalse(hits(bar, 400, 505));
        assertFalse(hits(bar, 100, 600));
        assertFalse(hits(bar, 100, 400));
    }

    @Test
    public void rectangleFadesOutAfterItsTimeoutAndBackAfterItsPeriod() {
        RectangleObstruction bar = RectangleObstruction.builder().atlasTextureName("obstruction")
            .w(100).h(10).invisiblePeriod(1).invisibleTimeout(1).build();
        bar.setY(10000);

        // After the 1 s timeout the bar turns invisible, and within another 0.6 s its alpha
        // reaches 0.
        bar.act(1f);
        assertTrue(bar.isInvisible());
        bar.act(0.6f);
        assertEquals(0, bar.getColor().a, 0);
        // 1.1 s invisible exceeds the 1 s period, so it is visible again, with alpha back to 1
        // after 0.6 s more.
        bar.act(0.5f);
        assertFalse(bar.isInvisible());
        bar.act(0.6f);
        assertEquals(1, bar.getColor().a, 0);
    }

    @Test
    public void movingRectangleSlidesBetweenItsBoundsAndTurnsBack() {
        // 100 wide, moving 100 per second within 0 to 540, starting at the left bound and heading
        // left.
        MovingRectangleObstruction bar = MovingRectangleObstruction.childBuilder().atlasTextureName("obstruction")
            .startingX(0).w(100).h(10).speedX(100).direction(-1).fromX(0).toX(540)
            .boostedFrom(-1).boostedTo(-1).speedBoost(1).build();
        bar.initialize();
        bar.setY(10000);

        float furthest = 0;
        // Fifty 0.1 s steps give 500 of travel: 440 to the right bound, where x + 100 = 540, then
        // 60 back, ending at 380.
        for (int i = 0; i < 50; i++) {
            bar.act(0.1f);
            assertTrue(bar.getX() >= 0 && bar.getX() + bar.getWidth() <= 540);
            furthest = Math.max(furthest, bar.getX());
        }
        assertEquals(440, furthest, 0.01);
        assertEquals(380, bar.getX(), 0.01);

        bar.setY(500);
        // Hit at the bar's middle; no hit 100 left of its left edge, a gap larger than the radius.
        assertTrue(hits(bar, bar.getX() + 50, 505));
        assertFalse(hits(bar, bar.getX() - 100, 505));
    }

    @Test
    public void twoSideLetsACircleThroughItsHoleOnly() {
        TwoSideObstruction wall = TwoSideObstruction.builder().atlasTextureName("obstruction")
            .holeX(135).holeW(270).h(9.6f).speed(240).build();
        wall.initialize();
        wall.setPosition(0, 500);

        // A probe centered at 270 spans 247.5 to 292.5, inside the hole. 60 overlaps the left part
        // below 135, and 470 overlaps the right part past 405.
        assertFalse(hits(wall, 270, 505));
        assertTrue(hits(wall, 60, 505));
        assertTrue(hits(wall, 470, 505));
    }

    @Test
    public void twoSideFadesBothPartsOnceItIsActivated() {
        TwoSideObstruction wall = TwoSideObstruction.builder().atlasTextureName("obstruction")
            .holeX(135).holeW(270).h(10).invisiblePeriod(1).invisibleTimeout(1).build();
        wall.setY(10000);
        // Active, then 1.6 s of act leaves the wall invisible with alpha 0, as in the
        // single-rectangle test.
        wall.setActive(true);
        wall.act(1f);
        wall.act(0.6f);

        List<Float> alphas = new ArrayList<>();
        // A proxy Batch records the alpha of each four-argument setColor call; getColor returns a
        // fresh white Color, and every other call returns null.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class},
            (proxy, method, args) -> {
                if (method.getName().equals("setColor") && args.length == 4) {
                    alphas.add((Float) args[3]);
                }
                return method.getName().equals("getColor") ? new Color(Color.WHITE) : null;
            });
        wall.draw(batch, 1);
        // Two pairs of 0 then 1, one pair for each part of the wall.
        assertEquals(List.of(0f, 1f, 0f, 1f), alphas);
    }
}
