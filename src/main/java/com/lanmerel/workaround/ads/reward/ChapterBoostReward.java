/*
 * Reward that calls reborn(true) on a chapter session and then removes the widget that offered the
 * reward.
 */
package com.lanmerel.workaround.ads.reward;

import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.game.widget.AbstractWidget;

public class ChapterBoostReward implements Reward {
    private final ChapterGameSession game;
    private final AbstractWidget widget;

    public ChapterBoostReward(ChapterGameSession game, AbstractWidget widget) {
        this.game = game;
        this.widget = widget;
    }

    @Override
    public void run() {
        game.reborn(true);
        widget.remove();
    }
}
