/*
 * Builds the pause overlay, a full-screen panel with resume, retry and menu buttons over the
 * running session. The constructor takes the level from the session. init then sizes the panel to
 * its parent, adds the buttons and starts the show step from zero alpha. Resume hands control back
 * to the session and removes the panel; retry and menu leave through the screen manager.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class PauseWidget extends Table {
    private final ChapterGameSession game;
    private final GameLevel level;

    public PauseWidget(ChapterGameSession game) {
        this.game = game;
        this.level = game.level();
        background(new TextureRegionDrawable(AssetsUtils.findRegion("transparent_black")));
    }

    public void init() {
        // Fills the parent so the translucent background covers the whole game screen, with the
        // button table centred on it.
        setFillParent(true);
        addButtons();

        setColor(getColor().r, getColor().g, getColor().b, 0f);
        addAction(new SequenceAction(ActionUtils.visible(false, 0f), ActionUtils.visible(true, 0.5f)));
    }

    private void addButtons() {
        Table table = new Table();
        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");

        ImageTextButton button = new ImageTextButton(LanguageUtils.get("button_resume"), style);

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sequence is added to the panel rather than to the button. After a 0.1 second
                // delay the session resumes, and only then is the panel itself removed, so it
                // stays in place with its buttons until that point.
                addAction(new SequenceAction(new DelayAction(0.1f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        game.resume();
                        return true;
                    }
                }, new RemoveActorAction()));
            }
        });
        // Half the screen width by a tenth of its height, the same sizing the other overlays use.
        table.add(button).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        // The local variable is reused, but each listener is already attached to its own button,
        // so reassigning it leaves the earlier buttons unchanged.
        button = new ImageTextButton(LanguageUtils.get("button_retry"), style);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StatisticAnalyzer.getInstance().logEvent(EventType.GAME_RETRY.name(), EventType.GAME_RETRY.name());
                // Retry goes straight to the game screen for the same level, with no ad or review
                // step. The level is reset first, as GameOverWidget's Retry does.
                level.reset();
                ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level);
            }
        });
        table.add(button).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        button = new ImageTextButton(LanguageUtils.get("button_menu"), style);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike retry, this path logs no analytics event and does not reset the level.
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        table.add(button).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        add(table).expandX().fillX();
    }
}
