/*
 * An endless level that makes obstructions on demand as an iterator that never runs out. Each
 * next() raises completedCount, builds a random obstruction whose kind and falling speed depend on
 * that count, and adds it to the obstructions list. checkCollision, reset, dispose, resume and
 * rollback then walk that list. As the count grows, more obstruction kinds become possible, speed
 * rises to a cap, and after 50 obstructions some come out faster. The completion, mastery, unlock
 * and path methods return fixed values or do nothing, because the level has no end.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.level.obstruction.MovingRectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.level.obstruction.RectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;
import com.lanmerel.workaround.game.particle.Particle;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.UIUtils;

import java.util.LinkedList;
import java.util.Random;

public class EndlessLevel implements GameLevel {

    public static final Label ENDLESS_LABEL = new Label("Endless", UIUtils.getHeaderStyle());

    /**
     * Seeded from the clock, so each run produces a different sequence of obstructions.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    /**
     * These screen-derived constants are computed once, when the class is first loaded, so
     * Gdx.graphics must already exist then; resizing the screen later does not change them.
     */
    private static final float STARTING_SPEED = Gdx.graphics.getHeight() * 0.25f;

    /**
     * getSpeed adds this amount once per five generated obstructions.
     */
    private static final float DELTA_SPEED = Gdx.graphics.getHeight() * 0.02f;

    /**
     * Cap on falling speed. The growth is 0.004 of screen height per obstruction and the start is
     * 0.25 of it, so the cap is reached from the 63rd obstruction onward (0.25 + 0.004 * 63 >
     * 0.5).
     */
    public static final float MAX_SPEED = Gdx.graphics.getHeight() * 0.5f;

    /**
     * getObstructionType compares these limits against completedCount. Above 40, kind 3 (the
     * centred square) becomes possible; above 100, kind 4 (the sliding bar); above 150, kind 5
     * (the two-sided obstruction). Each kind follows the value used here, not the constant's name.
     */
    private static final int TWO_SIDE_OBSTRUCTION_LIMIT = 100;

    public static final int MOVING_OBSTRUCTION_LIMIT = 150;

    public static final int SQUARE_OBSTRUCTION_LIMIT = 40;

    public static final int SPEED_BOOST_COMPLEXITY = 50;

    private String background;

    /**
     * Grows by one on every next(); only reset empties it.
     */
    private LinkedList<Obstruction> obstructions = new LinkedList<Obstruction>();

    /**
     * Number of next() calls since the last reset; the first obstruction is generated with a count
     * of 1.
     */
    private int completedCount = 0;

    /**
     * A boost happens when nextFloat() > 0.85, so roughly 15% of obstructions after the 50th.
     */
    public static final float SPEED_BOOST_CHANCE = 0.85f;

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public Obstruction next() {
        // The count is raised before generate(), so the type and speed chosen already reflect this
        // obstruction.
        completedCount++;
        final Obstruction obstruction = generate();
        obstructions.add(obstruction);
        return obstruction;
    }

    private Obstruction generate() {
        // Sizes are taken from the current screen. Kinds 0 and 1 are bars 45% of the width,
        // hugging the left or right edge. Kind 2 is a centred bar of half that width. Kind 3 is a
        // centred square whose side is 18% of the width. Kind 5 is the two-sided obstruction with
        // a hole from 30% to 70% of the width.
        final float w = Gdx.graphics.getWidth() * 0.45f;
        final float h = Gdx.graphics.getHeight() * 0.01f;
        final Obstruction next;

        switch (getObstructionType()) {
            case 0:
                next = RectangleObstruction.builder()
                        .atlasTextureName("obstruction")
                        .offset(Obstruction.DEFAULT_OFFSET)
                        .startingX(0)
                        .w(w)
                        .h(h)
                        .speed(getSpeed())
                        .build();
                break;
            case 1:
                next = RectangleObstruction.builder()
                        .atlasTextureName("obstruction")
                        .offset(Obstruction.DEFAULT_OFFSET)
                        .startingX(Gdx.graphics.getWidth() - w)
                        .w(w)
                        .h(h)
                        .speed(getSpeed())
                        .build();
                break;
            case 2:
                // The bar is centred. On a 1000-wide screen, w / 2 = 225 and startingX = (1000 -
                // 225) / 2 = 387.5, so it spans 387.5 to 612.5.
                next = RectangleObstruction.builder()
                        .atlasTextureName("obstruction")
                        .offset(Obstruction.DEFAULT_OFFSET)
                        .startingX((Gdx.graphics.getWidth() - w / 2f) / 2f)
                        .w(w / 2f)
                        .h(h)
                        .speed(getSpeed())
                        .build();
                break;
            case 3:
                next = RectangleObstruction.builder()
                        .atlasTextureName("obstruction")
                        .offset(Obstruction.DEFAULT_OFFSET)
                        .startingX((Gdx.graphics.getWidth() - w * 0.4f) / 2f)
                        .w(w * 0.4f)
                        .h(w * 0.4f)
                        .speed(getSpeed())
                        .build();
                break;
            case 4:
                // The sliding bar starts at either the left edge or the right edge, with equal
                // chance, and slides across the full screen width. boostedFrom and boostedTo are
                // both -1, so Obstruction.getSpeed never applies the boost and
                // MovingRectangleObstruction.act never stops the sliding because of height.
                next = MovingRectangleObstruction.childBuilder()
                        .atlasTextureName("obstruction")
                        .boostedFrom(-1f)
                        .boostedTo(-1f)
                        .speedBoost(1.0f)
                        .direction(-1f)
                        .toX(Gdx.graphics.getWidth())
                        .fromX(0)
                        .offset(Obstruction.DEFAULT_OFFSET)
                        .startingX(RANDOM.nextInt(2) != 0 ? Gdx.graphics.getWidth() - w / 2f : 0)
                        .w(w / 2f)
                        .h(h)
                        .speedX(MovingRectangleObstruction.SPEED)
                        .speed(getSpeed())
                        .build();
                break;
            default:
                next = TwoSideObstruction.builder()
                        .offset(Obstruction.DEFAULT_OFFSET)
                        .atlasTextureName("obstruction")
                        .holeX(Gdx.graphics.getWidth() * 0.3f)
                        .holeW(Gdx.graphics.getWidth() * 0.4f)
                        .h(h)
                        .speed(getSpeed())
                        .build();
                break;
        }

        // Applied after construction, so it overrides whatever kind was chosen: the offset is set
        // to 1.5 and the speed to 1.5 times what the obstruction currently reports.
        if (completedCount > SPEED_BOOST_COMPLEXITY && RANDOM.nextFloat() > SPEED_BOOST_CHANCE) {
            next.setOffset(1.5f);
            next.setSpeed(next.getSpeed() * 1.5f);
        }

        return next;
    }

    /**
     * Draws from 0..2 at first; the range widens by one kind as each limit is passed. The
     * comparisons are strict, so at exactly 40 the square is not yet possible.
     */
    private int getObstructionType() {
        if (completedCount > MOVING_OBSTRUCTION_LIMIT) {
            return RANDOM.nextInt(6);
        } else if (completedCount > TWO_SIDE_OBSTRUCTION_LIMIT) {
            return RANDOM.nextInt(5);
        } else if (completedCount > SQUARE_OBSTRUCTION_LIMIT) {
            return RANDOM.nextInt(4);
        }
        return RANDOM.nextInt(3);
    }

    @Override
    public void completed(boolean status) {

    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public void mastered(boolean status) {

    }

    @Override
    public boolean isMastered() {
        return false;
    }

    @Override
    public String chapter() {
        return "";
    }

    @Override
    public String getId() {
        return "0_0";
    }

    @Override
    public String getName() {
        return getId();
    }

    @Override
    public LevelPath getPath() {
        return null;
    }

    @Override
    public LevelPath getReferencePath() {
        return null;
    }

    @Override
    public boolean checkMastered() {
        return false;
    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean isUnlocked() {
        return true;
    }

    @Override
    public boolean infinite() {
        return true;
    }

    @Override
    public int length() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void reset() {
        // Setting the count back to zero also returns speed and the mix of kinds to their starting
        // values.
        completedCount = 0;

        for (Obstruction obstruction : obstructions) {
            // Every generated obstruction is detached from its parent before the list is cleared.
            obstruction.remove();
        }
        obstructions.clear();
    }

    private float getSpeed() {
        // Example on a 1000-high screen: start 250, DELTA_SPEED 20, count 10, giving 250 + 20 * 10
        // / 5 = 290.
        float fastness = DELTA_SPEED * completedCount / 5f;
        return Math.min(getStartingSpeed() + fastness, MAX_SPEED);
    }

    @Override
    public Label getLabel() {
        // The label is a single static actor shared by every instance. Its alignment is reapplied
        // on each call, and as a scene2d actor it can belong to only one parent at a time.
        ENDLESS_LABEL.setAlignment(Align.center, Align.center);
        return ENDLESS_LABEL;
    }

    @Override
    public String getBackground() {
        return background;
    }

    @Override
    public boolean checkCollision(float x, float y, float radius) {
        // Reports a hit if any obstruction produced since the last reset collides with the circle.
        for (Obstruction other : obstructions) {
            if (other.collision(x, y, radius)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void remove() {

    }

    @Override
    public void dispose() {
        for (final Obstruction obstruction : obstructions) {
            // Clearing active stops the falling in Obstruction.act and the sliding in
            // MovingRectangleObstruction.act; queued actions still run.
            obstruction.setActive(false);
        }
    }

    @Override
    public void resume() {
        for (final Obstruction obstruction : obstructions) {
            // Reactivation is deferred to the obstruction's next act. Actor.act runs this one-shot
            // action, which returns true so it is removed, and then the same frame's movement
            // proceeds because active is already true again.
            obstruction.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    obstruction.setActive(true);
                    obstruction.addAction(ActionUtils.visible(true, 0f));
                    return true;
                }
            });
        }
    }

    @Override
    public void rollback() {
        for (final Obstruction obstruction : obstructions) {
            // Each obstruction moves up by its own height plus a full screen height over one
            // second, which takes it off the top of the screen.
            obstruction.addAction(ActionUtils.moveTo(obstruction.getX(), obstruction.getY() + obstruction.getHeight() + Gdx.graphics.getHeight(), 1.0f));
        }
    }

    @Override
    public void notifyTap() {

    }

    @Override
    public void notifyHold() {

    }

    private float getStartingSpeed() {
        return STARTING_SPEED;
    }

    @Override
    public float getParticleSpeed() {
        return Particle.DEFAULT_SPEED;
    }
}
