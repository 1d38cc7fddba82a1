/*
 * Builds a settings table whose music, sound and orbit toggles are sliders from 0 to 1 with step
 * 1, so each can only be at one end, on or off. Each slider's listener writes its state back
 * through SoundUtils or GameplaySettingsUtils, with any value above 0 meaning enabled. Rows are
 * framed by empty spacer cells on both sides. Title rows have three cells and toggle rows have
 * four, because the slider is added as an extra cell. refresh re-reads only the music and sound
 * states.
 */
package com.lanmerel.workaround.stage.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.GameplaySettingsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.SoundUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class SettingsPanel extends Table {

    /**
     * Built once when the class is first initialized, so AssetsUtils must already be able to find
     * the "radio_button" region at that point; every slider in the panel shares this one style.
     */
    private static final Slider.SliderStyle SLIDER_STYLE = UIUtils.getSliderStyle(
            new TextureRegionDrawable(AssetsUtils.findRegion("radio_button")),
            BaseScreen.WIDGET_ROW_SPACE);

    /**
     * Kept as fields so refresh can reach them later; the orbit slider is a local because nothing
     * outside the constructor updates it.
     */
    private final Slider musicSlider, soundSlider;

    public SettingsPanel() {

        //UI
        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);   //left empty cell
        add(new Label(LanguageUtils.get("ui_setting_name"), UIUtils.getMidTextStyle()))
                .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 4).left().expandX(); //title
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Image(AssetsUtils.findRegion("underline"))).spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2)
                        .left().expandX();  //title underline
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

        //MUSIC
        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Label(LanguageUtils.get("music_setting_name"), UIUtils.getMidTextStyle()))
                .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2).left().expandX(); //title
        // The step of 1 over the range 0 to 1 leaves 0 and 1 as the only possible values.
        musicSlider = new Slider(0f, 1f, 1f, false, SLIDER_STYLE);
        // Set before the listener is attached, so this initial value does not trigger a write back
        // to SoundUtils.
        musicSlider.setValue(SoundUtils.musicEnabled() ? 1f : 0f);
        musicSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Any value above 0 (the only other possible value is 1) turns music on; 0 turns
                // it off.
                SoundUtils.music(musicSlider.getValue() > 0f);
            }
        });
        // The slider gets a fixed width of WIDGET_ROW_SPACE and is right-aligned in its own column
        // beside the label.
        add(musicSlider).width(BaseScreen.WIDGET_ROW_SPACE).right().spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2);
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

        //SOUND
        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Label(LanguageUtils.get("sound_setting_name"), UIUtils.getMidTextStyle()))
                .spaceBottom(BaseScreen.WIDGET_ROW_SPACE).left().expandX(); //title
        soundSlider = new Slider(0f, 1f, 1f, false, SLIDER_STYLE);
        soundSlider.setValue(SoundUtils.soundEnabled() ? 1f : 0f);
        soundSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundUtils.sound(soundSlider.getValue() > 0f);
            }
        });
        add(soundSlider).width(BaseScreen.WIDGET_ROW_SPACE * 1f).right().spaceBottom(BaseScreen.WIDGET_ROW_SPACE);
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

        //GAMEPLAY
        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Label(LanguageUtils.get("gameplay_setting_name"), UIUtils.getMidTextStyle()))
                .spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 4).left().expandX(); //title
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Image(AssetsUtils.findRegion("underline"))).spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2)
                .left().expandX();  //title underline
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Label(LanguageUtils.get("orbit_setting_name"), UIUtils.getMidTextStyle()))
                .spaceBottom(BaseScreen.WIDGET_ROW_SPACE).left().expandX(); //title

        // Declared final so the anonymous listener below can capture it.
        final Slider orbitSlider = new Slider(0f, 1f, 1f, false, SLIDER_STYLE);
        orbitSlider.setValue(GameplaySettingsUtils.orbitEnabled() ? 1f : 0f);
        orbitSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The new state is stored through GameplaySettingsUtils, which also saves it to
                // preferences at once.
                GameplaySettingsUtils.orbit(orbitSlider.getValue() > 0f);
            }
        });
        add(orbitSlider).width(BaseScreen.WIDGET_ROW_SPACE * 1f).right().spaceBottom(BaseScreen.WIDGET_ROW_SPACE);
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row(); //next row

    }

    public void refresh() {
        // If the stored state differs from the slider, setValue fires the ChangeListener, which
        // passes that same state back to SoundUtils.
        soundSlider.setValue(SoundUtils.soundEnabled() ? 1f : 0f);
        musicSlider.setValue(SoundUtils.musicEnabled() ? 1f : 0f);
    }
}
