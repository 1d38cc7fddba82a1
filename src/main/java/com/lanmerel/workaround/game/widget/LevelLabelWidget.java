/*
 * Shows a short-lived chapter and level title. Once initLevelLabel runs, the text fades in, holds,
 * fades out and the widget removes itself.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.level.Chapters;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class LevelLabelWidget extends AbstractWidget {

    /**
     * Package-private labels created empty here and filled by initLevelLabel.
     */
    Label chapterLabel;
    Label levelLabel;

    public LevelLabelWidget() {
        chapterLabel = new Label("", UIUtils.getHeaderStyle());
        chapterLabel.setAlignment(Align.center);
        levelLabel = new Label("", UIUtils.getBigStyle());
        levelLabel.setAlignment(Align.center);
        add(chapterLabel).fill().expand().center().spaceBottom(BaseScreen.WIDGET_ROW_SPACE * 0.7f).row();
        add(levelLabel).fill().expand().center();
        // Clears the translucent background set by AbstractWidget, so only the text shows.
        setBackground((Drawable) null);
    }

    public void initLevelLabel(GameLevel level) {
        getColor().a = 0;
        if (!level.infinite()) {
            // The preamble shows just its translated name. Any other chapter gets the translated
            // word for chapter, a space, then the translated chapter name.
            chapterLabel.setText(level.chapter().equals(Chapters.PREAMBLE.getValue()) ?
                    LanguageUtils.get(Chapters.byValue(level.chapter()).getValue()) : LanguageUtils.get("chapter") + " " +
                    LanguageUtils.get(Chapters.byValue(level.chapter()).getValue()));
            levelLabel.setText(LanguageUtils.get("level") + " " + LanguageUtils.get(level.getName()));
        } else {
            // Infinite levels set only the chapter label; levelLabel keeps its earlier text, which
            // is empty on a fresh widget.
            chapterLabel.setText(LanguageUtils.get("infinity_level"));
        }
        // Each visible step is given 0.5, with a 0.5-second delay between them, and removeActor
        // runs last.
        addAction(Actions.sequence(ActionUtils.visible(true, 0.5f), Actions.delay(0.5f),
                ActionUtils.visible(false, 0.5f), Actions.removeActor()));
    }
}
