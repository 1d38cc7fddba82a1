/*
 * Lays out two rows, music and vibration. Each row has a localized label and an on/off slider that
 * takes its starting position from SoundUtils and writes changes back to it. Each row sits between
 * empty padding cells on the left and right.
 */
package com.lanmerel.workaround.stage.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.SoundUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class SoundSettings extends Table {

    /**
     * Shared by both sliders and built once when the class loads, so the radio_button region must
     * already be findable at that point.
     */
    private static final Slider.SliderStyle SLIDER_STYLE = UIUtils.getSliderStyle(
        new TextureRegionDrawable(AssetsUtils.findRegion("radio_button")),
        BaseScreen.WIDGET_ROW_SPACE);

    public SoundSettings() {
        // Empty edge cells add WIDGET_ROW_SPACE margins on both sides, and expandX on the label
        // pushes the slider to the right.
        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Label(LanguageUtils.get("music_setting_name"), UIUtils.getMidTextStyle()))
            .spaceBottom(BaseScreen.WIDGET_ROW_SPACE).left().expandX();
        // A range of 0 to 1 with step 1 makes the slider a two-position switch: 0 is off and 1 is
        // on.
        Slider musicSlider = new Slider(0, 1, 1, false, SLIDER_STYLE);
        musicSlider.setValue(SoundUtils.musicEnabled() ? 1 : 0);
        musicSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Any value above zero counts as enabled; with step 1 the only such value is 1.
                SoundUtils.music(musicSlider.getValue() > 0);
            }
        });
        add(musicSlider).width(BaseScreen.WIDGET_ROW_SPACE).right().spaceBottom(BaseScreen.WIDGET_ROW_SPACE);
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row();

        add().spaceRight(BaseScreen.WIDGET_ROW_SPACE);
        add(new Label(LanguageUtils.get("vibration_setting_name"), UIUtils.getMidTextStyle()))
            .spaceBottom(BaseScreen.WIDGET_ROW_SPACE).left().expandX();
        Slider vibrationSlider = new Slider(0, 1, 1, false, SLIDER_STYLE);
        vibrationSlider.setValue(SoundUtils.vibrationEnabled() ? 1 : 0);
        vibrationSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundUtils.vibration(vibrationSlider.getValue() > 0);
            }
        });
        add(vibrationSlider).width(BaseScreen.WIDGET_ROW_SPACE).right().spaceBottom(BaseScreen.WIDGET_ROW_SPACE);
        add().spaceLeft(BaseScreen.WIDGET_ROW_SPACE).row();
    }
}
