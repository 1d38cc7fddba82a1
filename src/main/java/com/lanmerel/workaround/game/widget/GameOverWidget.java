/*
 * Builds the end-of-run overlay: a score header and buttons to continue through a rewarded ad,
 * retry, or go to the menu. The constructor only stores the level and sets the background. init
 * must then be called with the session, because the header and the button handlers read the
 * session's state. Retry and menu share one rule: after a new record of at least
 * REVIEW_DODGES_THRESHOLD dodges, while the reviewed flag is still unset, the overlay swaps itself
 * for a ReviewWidget instead of leaving. ReviewWidget sets that flag when its review button is
 * used.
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
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.game.RebornReward;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class GameOverWidget extends Table {
    public static final int REVIEW_DODGES_THRESHOLD = 30;
    /**
     * Same preferences name that ReviewWidget writes the reviewed flag to.
     */
    private static final Preferences REVIEW_STATE = Gdx.app.getPreferences("review");

    private ChapterGameSession game;
    private final GameLevel level;
    private boolean newRecord;

    public GameOverWidget(GameLevel level) {
        this.level = level;
        background(new TextureRegionDrawable(AssetsUtils.findRegion("transparent_black")));
    }

    /**
     * game is assigned before addInfo and addButtons because both of them dereference it.
     */
    public void init(ChapterGameSession game, boolean newRecord) {
        this.game = game;
        this.newRecord = newRecord;

        addInfo(newRecord);
        addButtons();

        setColor(getColor().r, getColor().g, getColor().b, 0f);
        addAction(new SequenceAction(ActionUtils.visible(false, 0f), ActionUtils.visible(true, 0.5f)));
    }

    private void addInfo(boolean newRecord) {
        Table table = new Table();
        Label.LabelStyle style = UIUtils.getHeaderStyle();
        String message = newRecord ? LanguageUtils.get("new_record_massage") : LanguageUtils.get("your_score_massage");

        table.add(new Label(message, style)).center().space(style.font.getCapHeight()).row();
        table.add(new Label(String.valueOf(game.getState().getDodges()), style)).center().space(style.font.getCapHeight()).row();

        // The gap below the header is a quarter of the game screen's height, e.g. 480 on a
        // 1920-high screen.
        add(table).space(game.getGameScreen().getHeight() / 4).expandX().fillX().row();
    }

    private void addButtons() {
        Table table = new Table();

        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");
        ImageTextButton rebornButton;

        // The reborn button is added only when a rewarded ad is available and the current state is
        // not already marked reborn.
        if (AdsController.checkRewardedAds()
                && !game.getState().isReborn()) {
            rebornButton = new ImageTextButton(LanguageUtils.get("button_reborn"), style);
            rebornButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    StatisticAnalyzer.getInstance().logEvent(EventType.GAME_CONTINUE.name(), EventType.GAME_CONTINUE.name());
                    // This widget is passed to RebornReward together with the session.
                    AdsController.showRewardedAds(new RebornReward(game, GameOverWidget.this));
                }
            });
            // Each button is half the screen width and a tenth of its height, e.g. 540 by 192 on a
            // 1080 by 1920 display.
            table.add(rebornButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();
        }

        ImageTextButton button = new ImageTextButton(LanguageUtils.get("button_retry"), style);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StatisticAnalyzer.getInstance().logEvent(EventType.GAME_RETRY.name(), EventType.GAME_RETRY.name());
                // Example: a new record of 30 dodges with no reviewed flag shows the review
                // overlay. With 29 dodges, or with any score that is not a record, the handler
                // goes to ads and a restart.
                if (!REVIEW_STATE.getBoolean("reviewed", false)
                        && newRecord
                        && game.getState().getDodges() >= REVIEW_DODGES_THRESHOLD) {
                    // true tells ReviewWidget to go back to the game for this level rather than to
                    // the menu.
                    ReviewWidget reviewWidget = new ReviewWidget(game, level, true);
                    // The review overlay is added to this widget's parent before remove() detaches
                    // this one, since getParent() returns null after removal.
                    getParent().addActor(reviewWidget);
                    reviewWidget.init();
                    remove();
                } else {
                    // Ads are requested with the finished run's state before the level is reset.
                    AdsController.showAds(game.getState(), level);
                    level.reset();
                    ScreenManager.getInstance().showScreen(ScreenEnum.GAME, level);
                }
            }
        });
        table.add(button).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        ImageTextButton menuButton = new ImageTextButton(LanguageUtils.get("button_menu"), style);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StatisticAnalyzer.getInstance().logEvent(EventType.GAME_EXIT.name(), EventType.GAME_EXIT.name());
                if (!REVIEW_STATE.getBoolean("reviewed", false)
                        && newRecord
                        && game.getState().getDodges() >= REVIEW_DODGES_THRESHOLD) {
                    // false sends the player on to the main menu once the review overlay is
                    // dismissed.
                    ReviewWidget reviewWidget = new ReviewWidget(game, level, false);
                    getParent().addActor(reviewWidget);
                    reviewWidget.init();
                    remove();
                } else {
                    AdsController.showAds(game.getState(), level);
                    ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
                }
            }
        });
        table.add(menuButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        add(table).expandX().fillX();
    }
}
