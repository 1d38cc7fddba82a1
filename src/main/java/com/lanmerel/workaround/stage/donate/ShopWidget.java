/*
 * Shows a purchase panel with a title and wrapped description, a scrolling list of four product
 * rows, and buttons to restore purchases or close the panel. init must be called after the widget
 * is on a stage, because it reads getStage() to pick its bounds. It builds the info section before
 * the buttons, so the rows stack from top to bottom. Each product row shows the price
 * Purchaser.getPrice gives for its PurchaseType, and a click passes that same type to
 * Purchaser.purchase. The three overrides supply localized labels for the in-progress, successful
 * and failed states.
 */
package com.lanmerel.workaround.stage.donate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.widget.AbstractStateWidget;
import com.lanmerel.workaround.game.widget.RestorePurchasesWidget;
import com.lanmerel.workaround.purchase.PurchaseType;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class ShopWidget extends AbstractStateWidget {

    public void init() {
        background(new TextureRegionDrawable(AssetsUtils.findRegion("night_back")));

        // On the game screen the panel is sized to the visible world area and raised by
        // CAMERA_SHIFT. It reaches 5 units past each edge: x starts at -5 and the width is
        // GAME_WORLD_WIDTH + 10. Anywhere else it just fills its parent.
        if (getStage() instanceof GameScreen) {
            setBounds(-5, GameScreen.CAMERA_SHIFT - 5, BaseScreen.GAME_WORLD_WIDTH + 10, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO + 10f);
        } else {
            setFillParent(true);
        }

        addInfo();
        addButtons();

        // Alpha is set to zero before the action sequence is queued, so the panel is not drawn at
        // full opacity before the sequence reaches visible(true, 0.5f).
        setColor(getColor().r, getColor().g, getColor().b, 0);
        addAction(new SequenceAction(ActionUtils.visible(false, 0), ActionUtils.visible(true, 0.5f)));
    }

    private void addButtons() {
        TextButton restorePurchasesButton = new TextButton(LanguageUtils.get("button_restore_purchases"), UIUtils.getButtonStyle());
        restorePurchasesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The restore widget is added as a child of this panel before its init runs, so it
                // already has a parent and stage when it builds itself, and it draws above the
                // shop content.
                RestorePurchasesWidget restorePurchasesWidget = new RestorePurchasesWidget();
                addActor(restorePurchasesWidget);
                restorePurchasesWidget.init();
            }
        });
        add(restorePurchasesButton).expand().fillX().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        TextButton menuButton = new TextButton(LanguageUtils.get("button_menu"), UIUtils.getButtonStyle());
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This only detaches the panel from its parent. No screen change happens, so
                // whatever lies beneath it on the stage shows again.
                ShopWidget.this.remove();
            }
        });
        add(menuButton).expand().fillX().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        add();
    }

    private void addInfo() {
        Table info = new Table();
        info.add().row();
        info.add(new Label(LanguageUtils.get("shop_header"), UIUtils.getBigStyle())).center().expandX().space(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        Label descriptionLabel = new Label(LanguageUtils.get("shop_desc"), UIUtils.getMidGrayTextStyle());
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center, Align.center);
        // A wrapping label needs a fixed cell width. 0.9 of the world width matches the width
        // given to the scroll pane below.
        info.add(descriptionLabel).top().width(BaseScreen.GAME_WORLD_WIDTH * 0.9f).row();

        // expand with top keeps the header block pinned to the top of its share of the panel's
        // height.
        add(info).expand().top().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();

        Table products = new Table();
        products.setFillParent(true);

        // All four cards follow the same pattern: an icon region, a localized header and message,
        // and the price for one PurchaseType. The click handler then requests that same type, so
        // the displayed price and the purchase always refer to one product.
        ProductCard skipCard = new ProductCard(new TextureRegionDrawable(AssetsUtils.findRegion("skip_icon")),
                LanguageUtils.get("skip_level_header"),
                LanguageUtils.get("skip_level_message"),
                Purchaser.getPrice(PurchaseType.SKIP_LEVEL));
        products.add(skipCard).expand().fillX().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
        skipCard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Purchaser.purchase(PurchaseType.SKIP_LEVEL);
            }
        });

        ProductCard auraCard = new ProductCard(new TextureRegionDrawable(AssetsUtils.findRegion("free_aura")),
                LanguageUtils.get("free_aura_header"),
                LanguageUtils.get("free_aura_message"),
                Purchaser.getPrice(PurchaseType.FREE_AURA));
        products.add(auraCard).expand().fillX().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
        auraCard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Purchaser.purchase(PurchaseType.FREE_AURA);
            }
        });

        ProductCard noAdsCard = new ProductCard(new TextureRegionDrawable(AssetsUtils.findRegion("remove_ads")),
                LanguageUtils.get("no_ads_header"),
                LanguageUtils.get("remove_ads_message"),
                Purchaser.getPrice(PurchaseType.REMOVE_ADS));
        products.add(noAdsCard).expand().fillX().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
        noAdsCard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Purchaser.purchase(PurchaseType.REMOVE_ADS);
            }
        });

        ProductCard allInCard = new ProductCard(new TextureRegionDrawable(AssetsUtils.findRegion("all_in_one")),
                LanguageUtils.get("allin_header"),
                LanguageUtils.get("allin_message"),
                Purchaser.getPrice(PurchaseType.ALL_IN));
        products.add(allInCard).expand().fillX().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).row();
        allInCard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Purchaser.purchase(PurchaseType.ALL_IN);
            }
        });

        // The card table sits inside a scroll pane that takes the remaining height through expandY
        // and fillY, at 0.9 of the world width. Cards beyond the visible height are reached by
        // scrolling.
        ScrollPane scrollPane = new ScrollPane(products);
        add(scrollPane).expandY().fillY().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f).width(BaseScreen.GAME_WORLD_WIDTH * 0.9f).row();
    }

    /**
     * The three state labels are looked up at each call, so they follow the current language.
     */
    @Override
    protected String getStateInProgressLabel() {
        return LanguageUtils.get("state_in_progress");
    }

    @Override
    protected String getStateSuccessfulLabel() {
        return LanguageUtils.get("state_successful");
    }

    @Override
    protected String getStateFailedLabel() {
        return LanguageUtils.get("state_failed");
    }

}
