/*
 * Offers to skip the current chapter level, through a rewarded ad or directly for purchasers, with
 * a shop link and a refusal. init stores the session, builds the skip icon and a message chosen by
 * purchase state, builds the buttons and fades the widget in. Accepting always goes through a
 * SkipLevelReward built from the session, run at once or handed to the ad system. Refusing makes
 * the same rejectBoost and reborn calls as ChapterBoostWidget and removes the widget.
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
import com.lanmerel.workaround.ads.reward.SkipLevelReward;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.donate.ShopWidget;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class ChapterLevelSkipWidget extends AbstractWidget {

    /**
     * One static Image shared by all instances.
     */
    public static final Image SKIP_ICON = new Image(new TextureRegionDrawable(AssetsUtils.findRegion("skip_icon")));

    /**
     * Set by init; the listeners read it when clicked, and the skip listener also reads the
     * current level's id for logging.
     */
    private ChapterGameSession game;

    public void init(ChapterGameSession game) {
        this.game = game;
        addInfo();
        addButtons();
        // Alpha starts at zero so the ActionUtils.visible sequence brings the widget in from
        // transparent.
        setColor(getColor().r, getColor().g, getColor().b, 0);
        addAction(Actions.sequence(ActionUtils.visible(false, 0), ActionUtils.visible(true, 0.5f)));
    }

    private void addInfo() {
        Table infoTable = new Table();

        infoTable.add(SKIP_ICON).size(BaseScreen.GAME_WORLD_WIDTH / 3f).center().space(BaseScreen.WIDGET_ROW_SPACE).row();

        Label.LabelStyle style = UIUtils.getMidTextStyle();
        // Only noADSUser selects no_ads_skip_proposal; every other user sees ads_skip_proposal.
        String proposal = LanguageUtils.get(Purchaser.noADSUser() ? "no_ads_skip_proposal" : "ads_skip_proposal");
        Label proposalLabel = new Label(proposal, style);
        infoTable.add(proposalLabel).center().row();
        proposalLabel.setAlignment(Align.center, Align.center);
        // The gap before the buttons is twice the row spacing, not the fifth of the visible height
        // used by the boost widgets.
        add(infoTable).space(BaseScreen.WIDGET_ROW_SPACE * 2).expandX().fillX().row();
    }

    private void addButtons() {
        Table buttons = new Table();
        if (AdsController.checkRewardedAds() || Purchaser.noADSUser() || Purchaser.skipLevel()) {
            TextButton skipButton = new TextButton(LanguageUtils.get("button_skip_level"),
                    UIUtils.getButtonStyle("selected_button", "selected_button", Color.BLACK));
            skipButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The event's value is the level id, while the shop event repeats its own name
                    // as the value.
                    StatisticAnalyzer.getInstance().logEvent(EventType.SKIP_LEVEL.name(), game.level().getId());
                    // Unlike BoostReward, SkipLevelReward receives only the session, not this
                    // widget.
                    SkipLevelReward skipLevelReward = new SkipLevelReward(game);
                    // noADSUser or freeAura users run the reward immediately; all others get the
                    // same object through showRewardedAds.
                    if (Purchaser.noADSUser() || Purchaser.freeAura()) {
                        skipLevelReward.run();
                    } else {
                        AdsController.showRewardedAds(skipLevelReward);
                    }
                }
            });
            buttons.add(skipButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f)
                    .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
            // Shown only inside the skip-button branch, and only to users holding neither
            // noADSUser nor freeAura.
            if (!Purchaser.noADSUser() && !Purchaser.freeAura()) {
                TextButton shopButton = new TextButton(LanguageUtils.get("button_shop"), UIUtils.getButtonStyle());
                shopButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        StatisticAnalyzer.getInstance().logEvent(EventType.TO_SHOP.name(), EventType.TO_SHOP.name());
                        ShopWidget shopWidget = new ShopWidget();
                        game.getGameScreen().addActor(shopWidget);
                        shopWidget.init();
                    }
                });
                buttons.add(shopButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f)
                        .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
            }
        }
        // Always built; when the skip branch is not entered it is the only button.
        TextButton rejectButton = new TextButton(LanguageUtils.get("button_no"), UIUtils.getButtonStyle());
        rejectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.rejectBoost();
                game.reborn();
                remove();
            }
        });
        buttons.add(rejectButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f).row();
        add(buttons).expandX().fillX();
    }
}
