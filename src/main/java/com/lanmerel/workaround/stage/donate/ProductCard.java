/*
 * Builds one clickable shop row as a three-cell table: an icon, a block with the header above the
 * message, and the price on the right. Touch is enabled on the whole row, so a listener the caller
 * adds to the card gets clicks anywhere on it.
 */
package com.lanmerel.workaround.stage.donate;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.utils.UIUtils;

public class ProductCard extends Table {

    public ProductCard(Drawable icon, String header, String message, String price) {
        setTouchable(Touchable.enabled);

        Image image = new Image(icon);
        add(image).size(GameScreen.GAME_WORLD_WIDTH / 7f).spaceRight(BaseScreen.WIDGET_ROW_SPACE / 2f);

        Table info = new Table();
        info.add(new Label(header, UIUtils.getSmallTextStyle())).left().expandX().row();
        info.add(new Label(message, UIUtils.getMidGrayTextStyle())).left().expandX();
        // The text block takes the spare width through expand, which pushes the price cell to the
        // right edge of the row.
        add(info).expand().left().spaceRight(BaseScreen.WIDGET_ROW_SPACE / 4f);

        Label priceLabel = new Label(price, UIUtils.getSmallTextStyle());
        priceLabel.setAlignment(Align.right, Align.right);
        add(priceLabel).space(BaseScreen.WIDGET_ROW_SPACE / 2f).right();
    }

}
