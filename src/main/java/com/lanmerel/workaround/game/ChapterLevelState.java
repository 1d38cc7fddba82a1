/*
 * Table showing how many actions remain compared with a reference path: the reference's taps plus
 * holds minus those used on the current level path. It is recalculated when the particle reports a
 * tap or hold and turns orange once the count goes negative. A new instance is created on each
 * session init(), so the colour resets per attempt.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.LevelPath;
import com.lanmerel.workaround.utils.UIUtils;
import lombok.Data;

@Data
public class ChapterLevelState extends LevelState {

    private final LevelPath levelPath;
    private final LevelPath reference;

    private Label actionLabel;

    public ChapterLevelState(GameLevel level) {
        this.levelPath = level.getPath();
        this.reference = level.getReferencePath();
        active = true;
        init();
    }

    private void init() {
        actionLabel = new Label(String.valueOf(getActionRemain()), UIUtils.getMidTextStyle());
        add(actionLabel);
    }

    @Override
    public void notifyTap() {
        updateStateLabel();
    }

    @Override
    public void notifyHold() {
        updateStateLabel();
    }

    private void updateStateLabel() {
        int actionRemain = getActionRemain();

        actionLabel.setText(actionRemain);
        if (actionRemain < 0) {
            actionLabel.setColor(Color.ORANGE);
        }
    }

    private int getActionRemain() {
        // Example: a reference of 3 taps and 2 holds against a path of 4 taps and 2 holds gives
        // -1, which turns the label orange.
        return reference.getTaps() + reference.getHolds() - levelPath.getTaps() - levelPath.getHolds();
    }
}
