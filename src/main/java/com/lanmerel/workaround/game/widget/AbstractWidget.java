/*
 * Base table for the overlay widgets: a shared translucent background, touch input enabled, and an
 * optional random note row.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.UIUtils;

public abstract class AbstractWidget extends Table {

    /**
     * One static drawable reused by every widget, including the alert panel in
     * AbstractStateWidget.
     */
    protected static final TextureRegionDrawable BACKGROUND = new TextureRegionDrawable(AssetsUtils.findRegion("transparent_black"));

    public AbstractWidget() {
        background(BACKGROUND);
        // Enabled touch lets touches inside the widget's bounds hit this table.
        setTouchable(Touchable.enabled);
    }

    public void addNote(){
        Label note = new Label(NoteManager.getNote(), UIUtils.getMidGrayTextStyle());
        note.setWrap(true);
        note.setAlignment(Align.center, Align.left);
        // The note wraps within 80% of the world width; an empty cell is then added on the
        // following row.
        add(note).bottom().width(BaseScreen.GAME_WORLD_WIDTH * 0.8f).spaceBottom(BaseScreen.WIDGET_ROW_SPACE).row();
        add();
    }

}
