/*
 * Reward that skips the current level by unlocking the next one through ChapterManager and opening
 * the game screen on it.
 */
package com.lanmerel.workaround.ads.reward;

import com.lanmerel.workaround.game.GameSession;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;

public class SkipLevelReward implements Reward {
    private final GameSession<? extends LevelState> game;

    public SkipLevelReward(GameSession<? extends LevelState> game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Infinite levels are left alone: nothing is unlocked and no screen change happens.
        if (game.level().infinite()) {
            return;
        }
        final GameLevel level =
                ChapterManager.getInstance().unlockNextLevel(game.level());
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level);
    }
}
