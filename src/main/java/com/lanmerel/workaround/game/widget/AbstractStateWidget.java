/*
 * Builds a centered alert panel whose label shows an in-progress text and later a success or
 * failure text, all three supplied by subclasses. Subclasses call addAlertWidget to fade the panel
 * in, then complete to swap the text and color. After that the whole widget fades out and removes
 * itself from its parent.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.UIUtils;

public abstract class AbstractStateWidget extends AbstractWidget {

    private final Table alertWidget;
    private final Label alertWidgetStateLabel;

    public AbstractStateWidget() {
        super();
        alertWidget = new Table();
        alertWidget.setBackground(BACKGROUND);
        alertWidget.setSize(BaseScreen.GAME_WORLD_WIDTH * 0.8f, BaseScreen.GAME_WORLD_HEIGHT * 0.2f);
        // The in-progress text comes from an abstract method called during construction, before
        // subclass fields are initialized, so implementations must not rely on their own instance
        // fields.
        alertWidgetStateLabel = new Label(getStateInProgressLabel(), UIUtils.getMidTextStyle());
        alertWidgetStateLabel.setWrap(true);
        alertWidgetStateLabel.setAlignment(Align.center, Align.center);
        // The label is given 80% of the panel's width, so wrapped text stays inside the panel.
        alertWidget.add(alertWidgetStateLabel).width(alertWidget.getWidth() * 0.8f);
    }

    protected void addAlertWidget() {
        addActor(alertWidget);
        // Alpha is zeroed after adding so the 0.3-second alpha action always starts from fully
        // transparent.
        alertWidget.getColor().a = 0f;
        alertWidget.addAction(Actions.alpha(1f, 0.3f));
        // The panel is 80% of the world width, so x at 10% leaves equal gaps on both sides; y sits
        // at 45% of the visible height.
        alertWidget.setPosition(BaseScreen.GAME_WORLD_WIDTH * 0.1f,
                BaseScreen.GAME_WORLD_HEIGHT * 0.45f * BaseScreen.Y_VISIBLE_RATIO);
    }

    public void complete(boolean success) {
        if (success) {
            alertWidgetStateLabel.setText(getStateSuccessfulLabel());
            alertWidgetStateLabel.setColor(Color.CHARTREUSE);
        } else {
            alertWidgetStateLabel.setText(getStateFailedLabel());
            alertWidgetStateLabel.setColor(Color.SALMON);
        }
        // The sequence runs on this widget, not only the panel: it holds the result for 1 second,
        // fades everything out over 1 second, then removes the widget.
        addAction(Actions.sequence(Actions.delay(1), Actions.alpha(0, 1f), Actions.removeActor()));
    }

    protected abstract String getStateInProgressLabel();

    protected abstract String getStateSuccessfulLabel();

    protected abstract String getStateFailedLabel();

}
