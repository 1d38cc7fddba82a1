/*
 * Builds the settings stage: a full-screen background image and a column holding the sound
 * settings table, a restore-purchases button and a button back to the main menu. The column fades
 * in over one second. Restore calls Purchaser.restore(). The menu button switches screens through
 * the ScreenManager singleton.
 */
package com.lanmerel.workaround.stage.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class SettingsScreen extends BaseScreen {

    /**
     * Holds every row, so all of them share one fill-parent layout and fade together.
     */
    private final Table content = new Table();

    private Image background;

    @Override
    public void buildStage() {
        // Each build loads graphics/ plus getBackgroundPath() plus .png; dispose() releases it.
        addActor(background = new Image(loadBackground()));
        background.setFillParent(true);

        // An empty cell with doubled row spacing pads the top, above the sound settings.
        content.add().space(WIDGET_ROW_SPACE * 2).row();
        content.add(new SoundSettings()).spaceBottom(WIDGET_ROW_SPACE * 5).fillX().expandX().row();
        content.add(restoreButton()).fillX().expandX().spaceBottom(WIDGET_ROW_SPACE).row();
        content.add(menu()).fillX().expandX().spaceBottom(WIDGET_ROW_SPACE).row();
        // A trailing empty row closes the column after the menu button.
        content.add().row();
        // Alpha is set to zero first so the visible(true, 1f) action has something to fade in
        // from; without it the content would appear at once.
        content.setColor(content.getColor().r, content.getColor().g, content.getColor().b, 0);
        addActor(content);
        content.addAction(ActionUtils.visible(true, 1f));
        content.setFillParent(true);
    }

    private ImageTextButton menu() {
        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");
        ImageTextButton menuButton = new ImageTextButton(LanguageUtils.get("button_menu"), style);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        return menuButton;
    }

    private ImageTextButton restoreButton() {
        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");
        ImageTextButton restoreButton = new ImageTextButton(LanguageUtils.get("button_restore"), style);
        restoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Purchaser.restore();
            }
        });
        return restoreButton;
    }
}
