/*
 * Builds the chapter selection screen: a background image, a scrollable column with one
 * ChapterTable per chapter from ChapterManager, and a button back to the main menu. buildStage
 * loads the chapter list before initMenu runs, and initMenu lays everything into one full-stage
 * table that starts transparent and is given a visibility action.
 */
package com.lanmerel.workaround.game.story;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanmerel.workaround.game.level.Chapter;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

import java.util.List;

public class ChapterScreen extends BaseScreen {

    private final Table content = new Table();
    private Image background;
    private List<Chapter> chapters;

    @Override
    public void buildStage() {
        // Added first so it is drawn behind content, which initMenu adds later; fill parent
        // stretches it over the stage.
        addActor(background = new Image(loadBackground()));
        background.setFillParent(true);

        // Must be set before initMenu, which iterates it.
        chapters = ChapterManager.getInstance().all();

        initMenu();
    }

    private void initMenu() {
        final Table table = new Table();
        for (Chapter chapter : chapters) {
            table.add(new ChapterTable(chapter)).fillX().space(WIDGET_ROW_SPACE).row();
        }

        // The list scrolls inside a pane that is the full screen width and 70% of its height, e.g.
        // 800 by 336 on an 800x480 screen.
        content.add(new ScrollPane(table))
               .size(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.7f)
               .space(WIDGET_ROW_SPACE).row();

        final Table menuTable = new Table();
        final ImageTextButton menuButton = new ImageTextButton(
                LanguageUtils.get("button_menu"),
                UIUtils.getButtonStyle("button_transparent", "button_transparent"));
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        // Half the screen width by a fifteenth of its height, e.g. 400 by 32 on 800x480.
        menuTable.add(menuButton)
                 .size(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 15.0f)
                 .center().row();

        // Keeps the RGB of a new table's color but sets alpha to 0, so content starts fully
        // transparent before the ActionUtils.visible action is attached.
        content.setColor(menuTable.getColor().r, menuTable.getColor().g, menuTable.getColor().b, 0.0f);
        content.add(menuTable).row();
        content.addAction(ActionUtils.visible(true, 0.7f));

        content.setFillParent(true);
        addActor(content);
    }
}
