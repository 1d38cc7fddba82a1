/*
 * Generates FreeType fonts, caches them per pixel size, and builds scene2d styles for labels,
 * buttons, progress bars and sliders. Sizes scale with screen width against a 1080-pixel
 * reference. The three label styles create their fonts during class initialization, so
 * Gdx.graphics, the font file and the language bundle must be ready before the class loads. Button
 * and slider styles also need the atlas loaded.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;
import java.util.Map;

public class UIUtils {
    private final static String MAIN_FONT = "font/play.ttf";
    /**
     * Each size is generated once and reused. The cached fonts are never disposed here.
     */
    private final static Map<Integer, BitmapFont> fonts = new HashMap<Integer, BitmapFont>();
    /**
     * Integer arithmetic multiplies before it divides. For example, width 720 gives 720*50/1080 =
     * 33, truncated from 33.3.
     */
    public final static Label.LabelStyle SMALL_SIZE_STYLE = new Label.LabelStyle(font(Gdx.graphics.getWidth() * 50 / 1080), Color.WHITE);
    public final static Label.LabelStyle MID_SIZE_STYLE = new Label.LabelStyle(font(Gdx.graphics.getWidth() * 65 / 1080), Color.WHITE);
    public final static Label.LabelStyle HEADER_STYLE = new Label.LabelStyle(font(Gdx.graphics.getWidth() * 100 / 1080), Color.WHITE);

    public static BitmapFont font(int size) {
        if(!fonts.containsKey(size)) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(MAIN_FONT));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

            parameter.borderWidth = 1f;
            parameter.borderColor = Color.BLACK;
            // The glyph set comes from the bundle's "charset" entry, so only characters listed
            // there render.
            parameter.characters = LanguageUtils.get("charset");

            parameter.magFilter = Texture.TextureFilter.Nearest;
            parameter.minFilter = Texture.TextureFilter.Nearest;
            parameter.genMipMaps = true;

            parameter.size = size;

            BitmapFont bitmapFont = generator.generateFont(parameter);
            // The generator is freed right after use; the returned font keeps its own textures.
            generator.dispose();

            fonts.put(size, bitmapFont);
        }

        return fonts.get(size);
    }

    /**
     * Builds a new style on each call, but the font is the shared cached instance for
     * width*70/1080.
     */
    public static ImageTextButton.ImageTextButtonStyle getButtonStyle(String up , String down){

        BitmapFont font = font(Gdx.graphics.getWidth() * 70 / 1080);
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(
                new TextureRegionDrawable(AssetsUtils.findRegion(up)),
                new TextureRegionDrawable(AssetsUtils.findRegion(down)),
                null , font
        );

        style.fontColor = Color.WHITE;

        return style;
    }

    public static Label.LabelStyle getMidTextStyle(){
        return MID_SIZE_STYLE;
    }

    public static Label.LabelStyle getSmallTextStyle(){
        return SMALL_SIZE_STYLE;
    }

    public static ProgressBar.ProgressBarStyle getLoadBarStyle(Color color, int widthInPix, int heightInPix){

        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
        Pixmap pixmap = new Pixmap(0, heightInPix, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        // The pixmap can be disposed once its pixels are uploaded to the Texture. The textures
        // themselves are not disposed here.
        pixmap.dispose();
        style.knob = drawable;

        // A full-width solid strip serves as knobBefore, which ProgressBar draws from the start up
        // to the current value.
        pixmap = new Pixmap(widthInPix, heightInPix, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        drawable = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        pixmap.dispose();
        style.knobBefore = drawable;

        return style;
    }

    /**
     * scale sets the minimum sizes: the track is scale wide and 0.3 scale high, and the knob is
     * 0.6 scale square. For example, scale 100 gives a 100x30 track and a 60x60 knob. The knob
     * passed in is changed in place, so other users of that drawable see the new minimums too.
     */
    public static Slider.SliderStyle getSliderStyle(Drawable knob , float scale){

        Slider.SliderStyle style = new Slider.SliderStyle();

        style.background = new TextureRegionDrawable(AssetsUtils.findRegion("progress_bar_back"));
        style.background.setMinHeight(0.3f * scale);
        style.background.setMinWidth(1f * scale);

        style.knob = knob;
        style.knob.setMinHeight(0.6f * scale);
        style.knob.setMinWidth(0.6f * scale);

        return style;
    }

    public static Label.LabelStyle getHeaderStyle(){
        return HEADER_STYLE;
    }
}
