/*
 * A full-screen prompt asking whether to restore the saved game. init() lays out an icon and a
 * wrapped message above a restore button and a cancel button. Clicking restore logs a
 * RESTORE_STATE event, shows the parent state widget's alert and hands this widget to
 * GameSaveManager.restore(), while cancel only removes the widget. Nothing is built until init()
 * is called, after which the widget fills its parent. The overridden getters give the localized
 * texts for the in-progress, success and failure states.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.utils.GameSaveManager;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class RestoreWidget extends AbstractStateWidget {
    /**
     * As a static field, this single Image is shared by all instances, and placing it in a table
     * moves it out of any previous parent.
     */
    public static final Image RESTORE = new Image(new TextureRegionDrawable(AssetsUtils.findRegion("ggs_restore")));

    public void init() {
        addInfo();
        addButtons();
        // Only alpha is zeroed, so the widget starts invisible before the queued visibility
        // actions run.
        setColor(getColor().r, getColor().g, getColor().b, 0.0f);

        addAction(Actions.sequence(ActionUtils.visible(false, 0.0f), ActionUtils.visible(true, 0.5f)));

        setFillParent(true);
    }

    private void addInfo() {
        Table infoTable = new Table();

        Label messageLabel = new Label(LanguageUtils.get("restore_message"), UIUtils.getMidTextStyle());

        infoTable
                .add(RESTORE)
                .size(BaseScreen.GAME_WORLD_WIDTH / 4f).center().space(BaseScreen.WIDGET_ROW_SPACE * 2).row();
        messageLabel.setAlignment(Align.center, Align.center);
        messageLabel.setWrap(true);
        // The label needs the fixed 90% width of this cell for its text to wrap.
        infoTable.add(messageLabel).expandX().width(BaseScreen.GAME_WORLD_WIDTH * 0.9f).row();

        // Four row spacings separate the info block from the buttons below.
        add(infoTable).spaceBottom(BaseScreen.WIDGET_ROW_SPACE * 4).expandX().fillX().row();
    }

    private void addButtons() {
        Table buttonTable = new Table();

        TextButton restore = new TextButton(LanguageUtils.get("button_restore_game"), UIUtils.getButtonStyle("selected_button", "selected_button", Color.BLACK));
        restore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The event is logged first, so every click records it whatever the restore later
                // does.
                StatisticAnalyzer.getInstance().logEvent(EventType.RESTORE_STATE.name(), EventType.RESTORE_STATE.name());
                addAlertWidget();
                // RestoreWidget.this passes the widget itself rather than the anonymous listener.
                GameSaveManager.restore(RestoreWidget.this);
            }
        });
        // Both buttons share one size: half the world width wide and a fifteenth of the visible
        // world height tall.
        buttonTable.add(restore).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 15f).spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        TextButton cancel = new TextButton(LanguageUtils.get("button_no"),
                UIUtils.getButtonStyle());
        cancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Declining just detaches the widget and triggers no state change.
                remove();
            }
        });
        buttonTable.add(cancel).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 15f).row();

        add(buttonTable).expandX().fillX();
    }

    @Override
    protected String getStateInProgressLabel() {
        return LanguageUtils.get("state_in_progress");
    }

    @Override
    protected String getStateSuccessfulLabel() {
        return LanguageUtils.get("state_successful");
    }

    @Override
    protected String getStateFailedLabel() {
        return LanguageUtils.get("state_failed");
    }

}
