/*
 * A label that shows the SpriteBatch render call count and updates its text about every 0.2
 * seconds of accumulated act time. add attaches it to the screen's batch and places it at 15% of
 * the world width, level with the frame-rate label.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.game.GameScreen;

public class RenderCallsShower extends Label {
    private float delta;
    private final SpriteBatch spriteBatch;

    public RenderCallsShower(CharSequence text, LabelStyle style, SpriteBatch spriteBatch) {
        super(text, style);
        this.spriteBatch = spriteBatch;
    }

    @Override
    public void act(float delta) {
        this.delta += delta;
        if (this.delta > 0.2f) {
            this.delta = 0f;
            // renderCalls counts the batch's draw submissions since its last begin, so this shows
            // the count for a recent frame.
            setText(spriteBatch.renderCalls);
        }
        super.act(delta);
    }

    public static void add(BaseScreen screen) {
        // The cast requires the screen's batch to be a SpriteBatch; any other Batch type throws
        // ClassCastException here.
        final RenderCallsShower rcs = new RenderCallsShower("0", UIUtils.FRAMERATE_SIZE_STYLE, (SpriteBatch) screen.getBatch());
        screen.addActor(rcs);
        rcs.toFront();
        rcs.setPosition(BaseScreen.GAME_WORLD_WIDTH * 0.15f, BaseScreen.Y_VISIBLE_RATIO * 0.05f * BaseScreen.GAME_WORLD_HEIGHT + GameScreen.CAMERA_SHIFT);
    }
}
