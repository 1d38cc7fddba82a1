/*
 * A full-screen dimmed overlay that offers the remove-ads purchase. It shows a centered message
 * with the store price above a purchase button and a button that closes the overlay. Callers add
 * it to a stage and then call init(), which builds the content and fades it in over half a second.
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
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.purchase.PurchaseType;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class DonateWidget extends Table {

    /**
     * Must be called after construction, because the constructor lays out nothing. The info is
     * added before the buttons so the message row sits above them.
     */
    public void init() {
        background(new TextureRegionDrawable(AssetsUtils.findRegion("transparent_black")));
        setFillParent(true);

        addInfo();
        addButtons();
        // Alpha is zeroed here so the widget starts transparent and the fade-in action brings it
        // up.
        setColor(getColor().r, getColor().g, getColor().b, 0);
        addAction(new SequenceAction(ActionUtils.visible(false, 0),
            ActionUtils.visible(true, 0.5f)));
    }


    private void addButtons() {
        Table table = new Table();
        ImageTextButton.ImageTextButtonStyle style = UIUtils.getButtonStyle("button_transparent", "button_transparent");

        ImageTextButton purchaseButton = new ImageTextButton(LanguageUtils.get("button_purchase"), style);
        purchaseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Purchaser.purchase(PurchaseType.REMOVE_ADS);
            }
        });
        // Each button is half the screen wide and a tenth of its height, e.g. 540 by 192 pixels on
        // a 1080 by 1920 display.
        table.add(purchaseButton).size((Gdx.graphics.getWidth()) / 2f, Gdx.graphics.getHeight() / 10f)
            .row();

        ImageTextButton menuButton = new ImageTextButton(LanguageUtils.get("button_menu"), style);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing only detaches this overlay from its parent; no screen change happens.
                DonateWidget.this.remove();
            }
        });
        table.add(menuButton).size((Gdx.graphics.getWidth()) / 2f, Gdx.graphics.getHeight() / 10f)
            .row();

        add(table).expandX().fillX();
    }

    private void addInfo() {
        // The price string from Purchaser appears two blank lines below the localized message.
        String price = Purchaser.getPrice(PurchaseType.REMOVE_ADS);
        Label label = new Label(LanguageUtils.get("remove_ads_message") + "\n\n" + price,
            UIUtils.getMidTextStyle());
        label.setAlignment(Align.center, Align.center);
        add(label).space(Gdx.graphics.getHeight() / 4f)
            .expandX().fillX().row();
    }
}
