/*
 * Offers a boost in a chapter session: paid by a rewarded ad, or granted at once to purchasers. A
 * shop link and a refusal sit alongside it. init stores the session, builds the icon with a
 * message chosen by purchase state, builds the buttons and fades the widget in; unlike
 * BoostAdsWidget it sets no bounds of its own. Accepting as a purchaser and refusing both end with
 * reborn on the session and the widget removed.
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
import com.lanmerel.workaround.ads.reward.ChapterBoostReward;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.donate.ShopWidget;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class ChapterBoostWidget extends AbstractWidget {

    /**
     * A static Image separate from BoostAdsWidget.SHIELD, shared by every ChapterBoostWidget;
     * adding it to a new table moves it out of the previous one.
     */
    public static final Image SHIELD = new Image(new TextureRegionDrawable(AssetsUtils.findRegion("shield")));

    /**
     * Set by init before the buttons are built; every listener reads it when clicked.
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

        infoTable.add(SHIELD).size(BaseScreen.GAME_WORLD_WIDTH / 3f).center().space(BaseScreen.WIDGET_ROW_SPACE).row();

        Label.LabelStyle style = UIUtils.getMidTextStyle();
        // noADSUser users get the no_ads_boost_proposal text; everyone else, freeAura holders
        // included, gets get_chapter_boost_massage.
        String proposal = LanguageUtils.get(Purchaser.noADSUser() ? "no_ads_boost_proposal" : "get_chapter_boost_massage");
        Label proposalLabel = new Label(proposal, style);
        infoTable.add(proposalLabel).center().space(style.font.getCapHeight()).row();
        proposalLabel.setAlignment(Align.center, Align.center);
        add(infoTable).space(BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 5f).expandX().fillX().row();
    }

    private void addButtons() {
        Table buttons = new Table();
        // The boost button appears when rewarded ads are ready or the user holds either purchase.
        // With none of these, only the reject button is built.
        if (AdsController.checkRewardedAds() || Purchaser.noADSUser() || Purchaser.freeAura()) {
            TextButton boostButton = new TextButton(LanguageUtils.get("button_boost"),
                    UIUtils.getButtonStyle("selected_button", "selected_button", Color.BLACK));
            boostButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    StatisticAnalyzer.getInstance().logEvent(EventType.BOOST_TAKEN.name(), EventType.BOOST_TAKEN.name());
                    // Purchasers skip the ad: reborn(true) runs and the widget removes itself
                    // here. The ad path passes this widget to ChapterBoostReward and does not
                    // remove it in this listener.
                    if (Purchaser.noADSUser() || Purchaser.freeAura()) {
                        game.reborn(true);
                        remove();
                    } else {
                        AdsController.showRewardedAds(new ChapterBoostReward(game, ChapterBoostWidget.this));
                    }
                }
            });
            // Half the world width by one seventeenth of the visible height, with half the row
            // spacing below.
            buttons.add(boostButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f)
                    .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
            // The shop button is nested inside the boost branch and is shown only to users who
            // hold neither purchase.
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
        TextButton rejectButton = new TextButton(LanguageUtils.get("button_no"), UIUtils.getButtonStyle());
        rejectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Refusing records the rejection, then calls reborn with no argument, where the
                // purchased boost uses reborn(true); the widget removes itself last.
                game.rejectBoost();
                game.reborn();
                remove();
            }
        });
        buttons.add(rejectButton).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 17f).row();
        add(buttons).expandX().fillX();
    }
}
