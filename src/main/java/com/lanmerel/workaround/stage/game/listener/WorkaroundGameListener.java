/*
 * Turns touches on an actor into game-session calls. A press calls hold(). A release calls tap()
 * only when the session's particle is not held, then always calls release(). Both events are still
 * passed to ClickListener's own tracking.
 */
package com.lanmerel.workaround.stage.game.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanmerel.workaround.game.ChapterGameSession;

public class WorkaroundGameListener extends ClickListener {

    private ChapterGameSession game;

    public WorkaroundGameListener(ChapterGameSession game) {
        this.game = game;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        game.hold();
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // This check must stay ahead of release(), because it reads the particle's state as the
        // press left it.
        if (!game.getParticle().isHolded()) {
            game.tap();
        }

        game.release();
        super.touchUp(event, x, y, pointer, button);
    }
}
