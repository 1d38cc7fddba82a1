/*
 * Reward that resumes a paused session, grants the player a shield, tells the level a boost was
 * taken, and removes the widget that offered it.
 */
package com.lanmerel.workaround.ads.reward;

import com.lanmerel.workaround.game.GameSession;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.widget.AbstractWidget;

public class BoostReward implements Reward {
    private final GameSession<? extends LevelState> game;
    private final AbstractWidget widget;

    public BoostReward(GameSession<? extends LevelState> game, AbstractWidget widget) {
        this.game = game;
        this.widget = widget;
    }

    @Override
    public void run() {
        // resume only schedules the countdown, so play restarts after it finishes, not during this
        // call.
        game.resume();
        game.takeShield();
        game.level().takeBoost();
        widget.remove();
    }
}
