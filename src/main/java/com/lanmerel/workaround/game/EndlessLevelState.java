/*
 * Score table for endless play that counts dodges and shows them in a label. It has its own active
 * field with a generated isActive() and an overridden setActive(), and it starts active.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.utils.UIUtils;
import lombok.Data;
import lombok.Getter;

@Data
public class EndlessLevelState extends LevelState {

    private final Label dodgesLabel;
    @Getter
    private boolean active;
    private GameLevel level;

    public EndlessLevelState(GameLevel level) {
        this.level = level;
        this.dodges = 0;

        dodgesLabel = new Label(String.valueOf(dodges), UIUtils.getMidTextStyle());
        this.add(dodgesLabel);
        active = true;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void update() {
        // The parent increments dodges first, so the label shows the new count.
        super.update();
        dodgesLabel.setText(String.valueOf(dodges));
    }
}
