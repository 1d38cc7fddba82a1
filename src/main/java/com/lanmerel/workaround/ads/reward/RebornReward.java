/*
 * Reward that calls reborn on a session of any level-state type and then removes the widget that
 * offered it.
 */
package com.lanmerel.workaround.ads.reward;

import com.lanmerel.workaround.game.GameSession;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.widget.AbstractWidget;

public class RebornReward implements Reward {
    private final GameSession<? extends LevelState> game;
    private final AbstractWidget widget;

    public RebornReward(GameSession<? extends LevelState> game, AbstractWidget widget) {
        this.game = game;
        this.widget = widget;
    }

    @Override
    public void run() {
        game.reborn();
        widget.remove();
    }
}
