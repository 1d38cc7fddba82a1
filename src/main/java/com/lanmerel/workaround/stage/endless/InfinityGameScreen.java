/*
 * Builds the endless-mode menu screen: a background on the back stage, a top row with a
 * leaderboard button, a moving EndlessLogo, the best NORMAL score, and Play and Menu buttons.
 * content is created first because addInfo and addButtons append rows to it, and that row order
 * sets the layout from top to bottom. The logo is added straight to the screen, so an empty cell
 * of its size keeps room for it in the table. Play opens a WaveEndlessLevel at NORMAL difficulty
 * through ScreenManager. WavePool's first getInstance call is made on an executor thread.
 */
package com.lanmerel.workaround.stage.endless;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.AchievementManager;
import com.lanmerel.workaround.game.achievement.Leaderboard;
import com.lanmerel.workaround.game.level.Difficulty;
import com.lanmerel.workaround.game.level.WaveEndlessLevel;
import com.lanmerel.workaround.game.level.WavePool;
import com.lanmerel.workaround.game.widget.WarningWidget;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.game.GameStatManger;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.AsyncUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.SoundUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class InfinityGameScreen extends BaseScreen {

    private Image background;
    private Label bestScoreLabel;
    private Table content;

    @Override
    public void buildStage() {
        SoundUtils.playWelcomeTheme();
        background = new Image(AssetsUtils.findRegion(getBackgroundPath()));
        content = new Table();

        backStage.addActor(background);
        background.setFillParent(true);

        Table topLayout = new Table();
        topLayout.add().expandX().fill();
        final ImageTextButton ggsLeaderButton = new ImageTextButton("", UIUtils.getButtonStyle("ggs_leader", "ggs_leader", Color.WHITE));
        // Without an active session the button is dimmed to 0.4 alpha. The polling action below
        // sets it back to full alpha once login succeeds.
        if (!AchievementManager.ggsSessionActive()) {
            ggsLeaderButton.getColor().a = 0.4f;
        }
        topLayout.add(ggsLeaderButton).size(GAME_WORLD_WIDTH * 0.08f).spaceRight(WIDGET_ROW_SPACE / 2f).right();
        ggsLeaderButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // With a session, a click opens the INFINITY leaderboard. Without one, it only
                // starts login, so opening the board takes a second click after login completes.
                if (AchievementManager.ggsSessionActive()) {
                    AchievementManager.showLeaderboard(Leaderboard.INFINITY);
                } else {
                    AchievementManager.ggsLogin();
                    // Poll the session about once a second until login completes
                    ggsLeaderButton.addAction(new Action() {
                        // timestamp starts at 1, so the first act checks at once. After each check
                        // it resets to 0 and adds up delta; with 0.016 s frames the next check
                        // comes about 63 frames later. Returning true ends the action once the
                        // session is active.
                        private float timestamp = 1;

                        @Override
                        public boolean act(float delta) {
                            if (timestamp >= 1) {
                                timestamp = 0;
                                if (AchievementManager.ggsSessionActive()) {
                                    ggsLeaderButton.getColor().a = 1;
                                    return true;
                                }
                            }
                            timestamp += delta;
                            return false;
                        }
                    });
                }
            }
        });

        content.add(topLayout).expandX().fillX().spaceBottom(WIDGET_ROW_SPACE).top().row();

        EndlessLogo logo = new EndlessLogo();
        addActor(logo);
        // This empty cell, 2*halfWidth by 2*halfHeight, reserves table space for the logo, which
        // draws itself at fixed world coordinates outside the table.
        content.add().size(logo.getHalfWidth() * 2, logo.getHalfHeight() * 2).row();

        addInfo();
        addButtons();
        addAction(new SequenceAction(ActionUtils.visible(false, 0), ActionUtils.visible(true, 0.5f)));
        addActor(content);
        // Actors added later draw on top, so adding the warning last puts it above the content and
        // the logo.
        addClearWarningMessage();

        // The logo and content start at alpha 0 before their visible(true, 0.7f) actions run.
        logo.getColor().a = 0;
        logo.addAction(ActionUtils.visible(true, 0.7f));
        content.getColor().a = 0;
        content.addAction(ActionUtils.visible(true, 0.7f));
        // Content starts 5% from the left and spans 90% of the width. Vertically it starts 3% up
        // and takes 95% of the visible height; with Y_VISIBLE_RATIO = 1 it covers 0.03H to 0.98H.
        content.setBounds(GAME_WORLD_WIDTH * 0.05f, GAME_WORLD_HEIGHT * 0.03f * Y_VISIBLE_RATIO, GAME_WORLD_WIDTH * 0.9f, GAME_WORLD_HEIGHT * 0.95f * Y_VISIBLE_RATIO);

        // The result of getInstance is discarded. The call only makes sure the singleton is first
        // created on the executor thread, not on the render thread.
        AsyncUtils.executorService.submit(new Runnable() {
            @Override
            public void run() {
                WavePool.getInstance();
            }
        });
    }

    private void addClearWarningMessage() {
        // A positive deprecatedRecord shows a prompt with two callbacks: one clears the old
        // record, the other migrates it to NORMAL difficulty.
        if (GameStatManger.getInstance().deprecatedRecord() > 0) {

            WarningWidget deprecatedWidget = new WarningWidget("best_score_deprecated_header", "best_score_deprecated", new Runnable() {
                @Override
                public void run() {
                    GameStatManger.getInstance().clearRecord();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    GameStatManger.getInstance().migrateRecord(Difficulty.NORMAL);
                }
            });
            addActor(deprecatedWidget);
        }
    }

    private void addButtons() {
        Table infoButtons = new Table();

        TextButton playButton = new TextButton(LanguageUtils.get("button_play"), UIUtils.getBigButtonStyle());
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().showScreen(ScreenEnum.GAME, new WaveEndlessLevel(Difficulty.NORMAL));
            }
        });
        // Both buttons have the same size: half the world width by a tenth of the visible height.
        infoButtons.add(playButton).size(GAME_WORLD_WIDTH / 2f, GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO / 10f).row();

        TextButton menuButton = new TextButton(LanguageUtils.get("button_menu"), UIUtils.getButtonStyle());
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        infoButtons.add(menuButton).size(GAME_WORLD_WIDTH / 2f, GAME_WORLD_HEIGHT * Y_VISIBLE_RATIO / 10f).row();


        content.add(infoButtons).expandX().fillX().spaceBottom(WIDGET_ROW_SPACE * 2).row();
        // An empty trailing row closes the table below the buttons.
        content.add().row();
    }

    private void addInfo() {
        Table info = new Table();
        // The caption and the NORMAL best score go on two lines. The score is read once, when the
        // stage is built.
        info.add(bestScoreLabel = new Label(LanguageUtils.get("best_score") + "\n" + GameStatManger.getInstance().getBestScore(Difficulty.NORMAL),
                UIUtils.getBigStyle())).spaceBottom(WIDGET_ROW_SPACE / 2f).row();
        bestScoreLabel.setAlignment(Align.center, Align.center);

        content.add(info).expand().fillX().space(WIDGET_ROW_SPACE * 2).row();
    }

}
