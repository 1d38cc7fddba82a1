/*
 * Shows the review prompt that GameOverWidget puts in its own place: a message, a button that
 * opens the store page, and a button that skips. Both buttons leave for the same destination. That
 * is the game screen for the level when startGame is true and level is not null, and the main menu
 * otherwise. Only the review button writes the reviewed flag, which GameOverWidget reads to stop
 * showing this prompt. Skipping leaves the flag unset, so the prompt can come back after a later
 * qualifying run.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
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

public class ReviewWidget extends Table {
    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.lanmerel.workaround";
    /**
     * Same preferences name that GameOverWidget checks for the reviewed flag.
     */
    private static final Preferences REVIEW_STATE = Gdx.app.getPreferences("review");

    private ChapterGameSession game;
    private final GameLevel level;
    private boolean startGame;

    public ReviewWidget(ChapterGameSession game, GameLevel level, boolean startGame) {
        this.game = game;
        this.level = level;
        this.startGame = startGame;
        background(new TextureRegionDrawable(AssetsUtils.findRegion("transparent_black")));
    }

    public void init() {
        addInfo();
        addButtons();

        setColor(getColor().r, getColor().g, getColor().b, 0f);
        addAction(new SequenceAction(ActionUtils.visible(false, 0f), ActionUtils.visible(true, 0.5f)));
        setFillParent(true);
    }

    private void addInfo() {
        Label label = new Label(LanguageUtils.get("review_message"), UIUtils.getMidTextStyle());
        label.setAlignment(Align.center);
        // The message is spaced from the buttons by a third of the game screen height, e.g. 640 on
        // a 1920-high screen.
        add(label).space(game.getGameScreen().getHeight() / 3).expandX().fillX().row();
    }

    private void addButtons() {
        Table table = new Table();

        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");
        ImageTextButton reviewButton = new ImageTextButton(LanguageUtils.get("button_review"), style);
        reviewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StatisticAnalyzer.getInstance().logEvent(EventType.REVIEW.name(), EventType.REVIEW.name());
                Gdx.net.openURI(PLAY_STORE_LINK);
                // The flag is written and flushed at once, so it is stored before the screen
                // changes below.
                REVIEW_STATE.putBoolean("reviewed", true);
                REVIEW_STATE.flush();

                // With startGame true but level null, the player goes to the menu instead of the
                // game.
                if (startGame && level != null) {
                    ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level);
                } else {
                    ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
                }
            }
        });
        table.add(reviewButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        ImageTextButton menuButton = new ImageTextButton(LanguageUtils.get("button_menu"), style);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Logs REVIEW_EXIT and, unlike the review button, sets no flag; the destination
                // rule is the same.
                StatisticAnalyzer.getInstance().logEvent(EventType.REVIEW_EXIT.name(), EventType.REVIEW_EXIT.name());
                if (startGame && level != null) {
                    ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level);
                } else {
                    ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
                }
            }
        });
        table.add(menuButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        add(table).expandX().fillX();
    }
}
