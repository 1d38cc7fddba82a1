/*
 * Lays out one chapter as its name label above a grid of level buttons, three per row, labelled
 * with Roman numerals by position. Each button's border style reflects the level's state, and only
 * unlocked levels get a click listener that opens the game screen for that level.
 */
package com.lanmerel.workaround.game.story;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanmerel.workaround.game.level.Chapter;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterTable extends Table {

    private static final int COL = 3;
    /**
     * Labels by 1-based position in the chapter's level list, covering positions 1 through 9.
     */
    private static final Map<Integer, String> ARABIC_TO_ROME = new HashMap<>();
    static {
        ARABIC_TO_ROME.put(1, "I");
        ARABIC_TO_ROME.put(2, "II");
        ARABIC_TO_ROME.put(3, "III");
        ARABIC_TO_ROME.put(4, "IV");
        ARABIC_TO_ROME.put(5, "V");
        ARABIC_TO_ROME.put(6, "VI");
        ARABIC_TO_ROME.put(7, "VII");
        ARABIC_TO_ROME.put(8, "VIII");
        ARABIC_TO_ROME.put(9, "IX");
    }

    public ChapterTable(final Chapter chapter) {
        add(new Label(chapter.getName(), UIUtils.getMidTextStyle())).space(BaseScreen.WIDGET_ROW_SPACE).row();
        final Table table = new Table();
        final List<GameLevel> levels = chapter.getLevels();
        // i is the 1-based position: it is incremented before use, then picks the label and drives
        // the row breaks.
        int i = 0;
        for (final GameLevel gameLevel : levels) {
            i++;
            final String style;
            // Checked in order, so the strongest state wins: mastered over completed over
            // unlocked, otherwise locked.
            if (gameLevel.isMastered()) {
                style = "border_mastered";
            } else if (gameLevel.isCompleted()) {
                style ="border_complete";
            } else if (gameLevel.isUnlocked()) {
                style = "border";
            } else {
                style = "border_locked";
            }

            final ImageTextButton button = new ImageTextButton(
                    ARABIC_TO_ROME.get(i),
                    UIUtils.getButtonStyle(style, style));
            // Square buttons WIDGET_ROW_SPACE on a side, with half that as spacing, stretched
            // across the row.
            table.add(button).size(BaseScreen.WIDGET_ROW_SPACE).space(BaseScreen.WIDGET_ROW_SPACE / 2.0f).expandX().fillX();
            // Starts a new row after every third button; e.g. seven levels give rows of 3, 3 and
            // 1.
            if (i % COL == 0) {
                table.row();
            }
            // Levels that are not unlocked get no listener, so clicking them does nothing.
            if (gameLevel.isUnlocked()) {
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, gameLevel);
                    }
                });
            }
        }
        add(table);
    }
}
