/*
 * Offers a boost during a game session through a rewarded ad, a shop link or a refusal. init must
 * be called after construction. It stores the session that the button listeners read, builds the
 * icon and message, then the buttons, and sizes the widget over the visible play area before
 * fading it in. Accepting hands a BoostReward to the ad system, or runs it at once for purchasers.
 * Refusing resumes the session, records the rejection and removes the widget.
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
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.ads.reward.BoostReward;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.GameSession;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.donate.ShopWidget;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class BoostAdsWidget extends AbstractWidget {

    /**
     * A static actor shared by all instances; scene2d takes an actor out of its old parent when it
     * is added to another, so the icon appears only in the table that added it last.
     */
    public static final Image SHIELD = new Image(new TextureRegionDrawable(AssetsUtils.findRegion("shield")));

    /**
     * Set by init before the buttons exist; the listeners read it only when clicked.
     */
    private GameSession<? extends LevelState> game;

    public void init(GameSession<? extends LevelState> game) {
        this.game = game;
        addInfo();
        addButtons();
        // The bounds overshoot by 5 on every side. x starts at -5 and the width is the world width
        // plus 10. y starts 5 below CAMERA_SHIFT and the height is the visible height plus 10.
        setBounds(-5, GameScreen.CAMERA_SHIFT - 5, BaseScreen.GAME_WORLD_WIDTH + 10, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO + 10);
        // Keeps the RGB values but zeroes alpha, so the widget starts transparent before the
        // ActionUtils.visible sequence runs.
        setColor(getColor().r, getColor().g, getColor().b, 0);
        addAction(Actions.sequence(ActionUtils.visible(false, 0), ActionUtils.visible(true, 0.5f)));
    }

    private void addInfo() {
        Table infoTable = new Table();

        infoTable.add(SHIELD).size(BaseScreen.GAME_WORLD_WIDTH / 3f).center().space(BaseScreen.WIDGET_ROW_SPACE).row();

        Label.LabelStyle style = UIUtils.getMidTextStyle();
        String proposal = LanguageUtils.get("get_boost_massage");
        Label proposalLabel = new Label(proposal, style);
        // The gap below the message equals the font's cap height.
        infoTable.add(proposalLabel).center().space(style.font.getCapHeight()).row();
        proposalLabel.setAlignment(Align.center, Align.center);
        // A fifth of the visible height separates the info block from the buttons.
        add(infoTable).space(BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 5f).expandX().fillX().row();
    }

    private void addButtons() {
        Table buttons = new Table();
        // The boost button is built only when checkRewardedAds returns true, even for purchasers
        // who will never be shown the ad.
        if (AdsController.checkRewardedAds()) {
            TextButton boostButton = new TextButton(LanguageUtils.get("button_boost"),
                    UIUtils.getButtonStyle("selected_button", "selected_button", Color.BLACK));
            boostButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    StatisticAnalyzer.getInstance().logEvent(EventType.BOOST_TAKEN.name(), EventType.BOOST_TAKEN.name());
                    BoostReward boostReward = new BoostReward(game, BoostAdsWidget.this);
                    // freeAura or noADSUser users get the reward immediately; everyone else
                    // receives the same BoostReward, which holds this widget, through
                    // showRewardedAds.
                    if (Purchaser.freeAura() || Purchaser.noADSUser()) {
                        boostReward.run();
                    } else {
                        AdsController.showRewardedAds(boostReward);
                    }
                }
            });
            // Every button is half the world width wide and one seventeenth of the visible height
            // tall.
            buttons.add(boostButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f)
                    .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
        }

        TextButton shopButton = new TextButton(LanguageUtils.get("button_shop"), UIUtils.getButtonStyle());
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StatisticAnalyzer.getInstance().logEvent(EventType.TO_SHOP.name(), EventType.TO_SHOP.name());
                ShopWidget shopWidget = new ShopWidget();
                // The shop widget is attached to the game screen before its init is called.
                game.getGameScreen().addActor(shopWidget);
                shopWidget.init();
            }
        });
        buttons.add(shopButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f)
                .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        TextButton rejectButton = new TextButton(LanguageUtils.get("button_no"), UIUtils.getButtonStyle());
        rejectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The session resumes before the rejection is recorded, and the widget removes
                // itself last.
                game.resume();
                game.level().rejectBoost();
                remove();
            }
        });
        buttons.add(rejectButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f).row();
        add(buttons).expandX().fillX();
    }

}
