/*
 * Builds the credits screen on demand: a full-screen background behind a one-column table of
 * author and music credits, a rate button that opens the store page, and a menu button. The music
 * credit label is static and opens the track page when tapped.
 */
package com.lanmerel.workaround.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class AttributionsScreen extends BaseScreen {

    private final static String MUSIC_URI = "https://incompetech.filmmusic.io/song/5025-beauty-flow";
    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.lanmerel.workaround";
    /**
     * Created once per class load with the small text style; the text carries its own line breaks.
     */
    private static final Label MUSIC_ATTRIBUTION_LABEL = new Label("Beauty Flow by Kevin MacLeod\n" +
            "Link: https://incompetech.filmmusic.io/\nsong/5025-beauty-flow\n" +
            "License: http://creativecommons.org/" +
            "\nlicenses/by/4.0/", UIUtils.getSmallTextStyle());
    private final Table content = new Table();

    @Override
    public void buildStage() {
        final Image background = new Image(loadBackground());
        addActor(background);

        background.setFillParent(true);

        MUSIC_ATTRIBUTION_LABEL.setWidth(getWidth());

        // Empty cells act as spacers: this first row pushes the credits down by WIDGET_ROW_SPACE,
        // and the empty row after the music credit separates the credits from the buttons.
        content.add().space(WIDGET_ROW_SPACE).row();
        // Headers get half the row spacing, so each sits close to the text it labels, while the
        // author block gets twice the spacing below it to set it apart from the music section.
        content.add(new Label("AUTHOR:", UIUtils.getMidTextStyle())).space(WIDGET_ROW_SPACE / 2).row();
        content.add(new Label("           StudioName\ncontact@studio.example", UIUtils.getMidTextStyle())).spaceBottom(WIDGET_ROW_SPACE * 2).row();
        content.add(new Label("MUSIC:", UIUtils.getMidTextStyle())).space(WIDGET_ROW_SPACE / 2).row();
        content.add(MUSIC_ATTRIBUTION_LABEL).spaceBottom(WIDGET_ROW_SPACE).row();
        content.add().row();
        // The label is shared by every build of this screen, so the link is set up only once.
        MUSIC_ATTRIBUTION_LABEL.clearListeners();
        MUSIC_ATTRIBUTION_LABEL.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.net.openURI(MUSIC_URI);
            }
        });
        ImageTextButton rateButton = new ImageTextButton(LanguageUtils.get("button_rate"), UIUtils.getButtonStyle("button_transparent", "button_transparent"));
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.net.openURI(PLAY_STORE_LINK);
            }
        });
        content.add(rateButton).space(WIDGET_ROW_SPACE).row();

        final ImageTextButton.ImageTextButtonStyle buttonStyle = UIUtils.getButtonStyle("button_transparent", "button_transparent");
        final ImageTextButton backButton = new ImageTextButton(LanguageUtils.get("button_menu"), buttonStyle);
        // Switching screens through ScreenManager disposes this screen once the main menu is
        // current.
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
            }
        });
        content.add(backButton).space(WIDGET_ROW_SPACE).row();
        // Alpha is zeroed first so the table starts invisible and only appears through the action
        // added next; the RGB values are kept.
        content.setColor(content.getColor().r, content.getColor().g, content.getColor().b, 0.0f);

        content.addAction(ActionUtils.visible(true, 1.0f));

        // Filling the parent lets the table center its column within the whole stage.
        content.setFillParent(true);

        addActor(content);
    }
}
