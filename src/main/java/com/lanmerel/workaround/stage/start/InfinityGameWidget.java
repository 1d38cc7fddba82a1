/*
 * A full-screen dimmed overlay that introduces endless mode. It shows the best score, number of
 * games and total dodges from the shared GameStatManger, then a play button and a button that
 * closes the overlay. Play switches to the game screen with a new EndlessLevel. Callers add it to
 * a stage and then call init(), which fades it in over half a second.
 */
package com.lanmerel.workaround.stage.start;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.game.level.EndlessLevel;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.game.GameStat;
import com.lanmerel.workaround.stage.game.GameStatManger;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.FormatUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class InfinityGameWidget extends Table {

    /**
     * Call this after adding the widget to the stage. The stats are read once here into fixed
     * label text, so the figures don't update while the overlay is open.
     */
    public void init() {
        background(new TextureRegionDrawable(AssetsUtils.findRegion("transparent_black")));
        setFillParent(true);

        addInfo();
        addButtons();
        setColor(getColor().r, getColor().g, getColor().b, 0);
        addAction(new SequenceAction(ActionUtils.visible(false, 0),
            ActionUtils.visible(true, 0.5f)));
    }

    private void addButtons() {
        Table table = new Table();
        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");

        ImageTextButton playButton = new ImageTextButton(LanguageUtils.get("button_play"), style);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A fresh EndlessLevel is created on each click, so every run starts from a new
                // level object.
                ScreenManager.getInstance().showScreen(ScreenEnum.GAME, new EndlessLevel());
            }
        });
        // Sized from the screen, not from the table: on 1080x1920 each button is 540 by 192.
        table.add(playButton).size((Gdx.graphics.getWidth()) / 2f, Gdx.graphics.getHeight() / 10f)
            .row();

        ImageTextButton menuButton = new ImageTextButton(LanguageUtils.get("button_menu"), style);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Close only detaches the overlay; unlike play, it does not switch screens.
                InfinityGameWidget.this.remove();
            }
        });
        table.add(menuButton).size((Gdx.graphics.getWidth()) / 2f, Gdx.graphics.getHeight() / 10f)
            .row();

        add(table).expandX().fillX();
    }

    private void addInfo() {
        GameStat stat = GameStatManger.getInstance().getGameStat();

        Table table = new Table();
        table.add(
                new Label(LanguageUtils.get("best_score") + " " + stat.getBestScore(), UIUtils.getMidTextStyle()))
            .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        table.add(new Label(LanguageUtils.get("number_of_games") + " " + stat.getNumberOfGames(),
            UIUtils.getMidTextStyle())).spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        // The dodge total goes through FormatUtils.formatBigValue, while the other two counts are
        // printed raw.
        table.add(new Label(LanguageUtils.get("total_dodges") + " " + FormatUtils.formatBigValue(
            stat.getTotalCovered()), UIUtils.getMidTextStyle())).spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        // The stats block gets doubled row spacing to separate it from the buttons added after it.
        add(table).expandX().fillX().space(BaseScreen.WIDGET_ROW_SPACE * 2).row();
    }
}
