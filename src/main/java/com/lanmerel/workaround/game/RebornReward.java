/*
 * Reward that, when run, removes the game over widget and calls reborn() on the session,
 * restarting play after the countdown.
 */
package com.lanmerel.workaround.game;

import com.lanmerel.workaround.ads.reward.Reward;
import com.lanmerel.workaround.game.widget.GameOverWidget;

public class RebornReward implements Reward {

    private final ChapterGameSession game;
    private final GameOverWidget gameOverWidget;

    public RebornReward(ChapterGameSession game, GameOverWidget gameOverWidget) {
        this.game = game;
        this.gameOverWidget = gameOverWidget;
    }

    @Override
    public void run() {
        gameOverWidget.remove();
        game.reborn();
    }
}
