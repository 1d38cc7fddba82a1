package com.lanmerel.workaround.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * A scene2d Stage shown as a libGDX Screen. ScreenManager calls buildStage() before the screen is
 * shown; while shown it takes the input and acts and draws every frame.
 */
public abstract class BaseScreen extends Stage implements Screen {

    /**
     * Row spacing and level button size in pixels, scaled from a 1080-pixel-wide design like the
     * fonts in UIUtils.
     */
    public static final float WIDGET_ROW_SPACE = Gdx.graphics.getWidth() * 150 / 1080f;

    private static final String DEFAULT_BACKGROUND = "night_back";

    private Texture backgroundTexture;

    protected BaseScreen() {
        super(new ScreenViewport());
    }

    public abstract void buildStage();

    /**
     * Name of the background: graphics/NAME.png as a texture, or the atlas region NAME.
     */
    protected String getBackgroundPath() {
        return DEFAULT_BACKGROUND;
    }

    /**
     * Loads graphics/NAME.png for getBackgroundPath(); dispose() releases it with the stage.
     */
    protected Texture loadBackground() {
        return backgroundTexture = new Texture(Gdx.files.internal("graphics/" + getBackgroundPath() + ".png"));
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        act(delta);
        draw();
    }

    @Override
    public void resize(int width, int height) {
        getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        if (Gdx.input.getInputProcessor() == this) {
            Gdx.input.setInputProcessor(null);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }
}
