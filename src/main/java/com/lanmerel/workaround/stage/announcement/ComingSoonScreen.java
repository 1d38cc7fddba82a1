/*
 * Shows a localized end message and coming-soon text over a full-screen background, with two
 * buttons that both return to the main menu. The review button also logs a REVIEW analytics event,
 * opens the store page, and records a "reviewed" flag in the "review" preferences.
 */
package com.lanmerel.workaround.stage.announcement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class ComingSoonScreen extends BaseScreen {

    /**
     * Created on class load, so Gdx.app must exist by then; it holds the single "reviewed" flag
     * written below.
     */
    private static final Preferences REVIEW_STATE = Gdx.app.getPreferences("review");
    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.lanmerel.workaround";
    private Image background;

    @Override
    public void buildStage() {

        background = new Image(loadBackground());
        addActor(background);

        background.setFillParent(true);

        final Table endGameTable = new Table();
        final Label.LabelStyle headerStyle = UIUtils.getHeaderStyle();
        final String headerString = LanguageUtils.get("end_message");
        final Label messageLabel = new Label(headerString, headerStyle);
        messageLabel.setAlignment(Align.center);
        // Bottom spacing is getHeight() / 6, e.g. a height of 1920 leaves 320 units below the
        // header.
        endGameTable.add(messageLabel).center().spaceBottom(getHeight() / 6f).row();

        final Label.LabelStyle labelStyle = UIUtils.getMidTextStyle();
        final String bodyString = LanguageUtils.get("coming_soon_message");
        final Label bodyLabel = new Label(bodyString, labelStyle);
        bodyLabel.setAlignment(Align.center);
        endGameTable.add(bodyLabel).center().spaceBottom(getHeight() / 6f).row();

        final ImageTextButton.ImageTextButtonStyle buttonStyle = UIUtils.getButtonStyle("button_transparent",
                "button_transparent");
        ImageTextButton reviewButton = new ImageTextButton(LanguageUtils.get("button_review"), buttonStyle);
        reviewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Logging and opening the store come first, and the flag is flushed to storage
                // before leaving, because switching screens disposes this one.
                StatisticAnalyzer.getInstance().logEvent(EventType.REVIEW.name(), EventType.REVIEW.name());
                Gdx.net.openURI(PLAY_STORE_LINK);
                REVIEW_STATE.putBoolean("reviewed", true);
                REVIEW_STATE.flush();
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        // Button size comes from the window, not the stage: half the window width and a tenth of
        // its height, e.g. a 1080 by 1920 window gives 540 by 192.
        endGameTable.add(reviewButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).row();

        final ImageTextButton backButton = new ImageTextButton(LanguageUtils.get("button_back"), buttonStyle);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        // This matches the review button's size, so the two stack as an even column.
        endGameTable.add(backButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 10f).center().row();

        addActor(endGameTable);
        // Alpha is zeroed after the table is added, so it starts hidden and only shows through the
        // visibility action.
        endGameTable.setColor(endGameTable.getColor().r, endGameTable.getColor().g, endGameTable.getColor().b, 0.0f);
        endGameTable.addAction(ActionUtils.visible(true, 1.0f));

        // Filling the parent centers the column on screen.
        endGameTable.setFillParent(true);

    }
}
