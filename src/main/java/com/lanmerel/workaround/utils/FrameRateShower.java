/*
 * A label that shows the current frames per second and updates its text about every 0.2 seconds of
 * accumulated act time. add creates one, puts it in front of the screen's other actors, and places
 * it at 5% of the world width, just above the camera shift.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.game.GameScreen;

public class FrameRateShower extends Label {
    private float delta;

    public FrameRateShower(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void act(float delta) {
        this.delta += delta;
        if (this.delta > 0.2f) {
            // Resetting to zero instead of subtracting 0.2 drops leftover time; for example, 0.25
            // seconds is consumed in full and the next update needs another 0.2 seconds or more.
            this.delta = 0f;
            setText(Gdx.graphics.getFramesPerSecond());
        }
        super.act(delta);
    }

    public static void add(BaseScreen screen) {
        final FrameRateShower frs = new FrameRateShower("0", UIUtils.FRAMERATE_SIZE_STYLE);
        screen.addActor(frs);
        frs.toFront();
        frs.setPosition(BaseScreen.GAME_WORLD_WIDTH * 0.05f, BaseScreen.Y_VISIBLE_RATIO * 0.05f * BaseScreen.GAME_WORLD_HEIGHT + GameScreen.CAMERA_SHIFT);
    }
}
