/*
 * Runs one game level on screen. The constructor picks an endless session for infinite levels and
 * a chapter session otherwise. buildStage sets the background, initialises the session, attaches
 * the game input listener, adds a pause button, starts the main theme and logs a new-game event
 * with the level id. refresh can be called again later to swap in a fresh background image.
 */
package com.lanmerel.workaround.stage.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.ChapterGameSession;
import com.lanmerel.workaround.game.EndlessGameSession;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.widget.PauseWidget;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.game.listener.WorkaroundGameListener;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.SoundUtils;

public class GameScreen extends BaseScreen {

    /**
     * Holds both session kinds, since EndlessGameSession is assigned to this
     * ChapterGameSession-typed field.
     */
    private ChapterGameSession game;
    private Image background;

    public GameScreen(GameLevel level) {
        if (level.infinite()) {
            game = new EndlessGameSession(this, level);
        } else {
            game = new ChapterGameSession(this, level);
        }
    }

    @Override
    public void buildStage() {
        // The background path comes from game.level(), which the constructor already set, so this
        // can run before game.init().
        refresh();
        game.init();
        addListener(new WorkaroundGameListener(game));

        ImageButton pause = new ImageButton(new TextureRegionDrawable(AssetsUtils.findRegion("pause")));
        // Placed at 85% of screen width and 93.5% of screen height, as a square whose side is 10%
        // of the screen width.
        pause.setBounds(Gdx.graphics.getWidth() * 0.85f, Gdx.graphics.getHeight() * (1 - 0.065f), Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getWidth() * 0.1f);
        pause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A click does nothing unless the session reports itself active; otherwise the
                // session is disposed and a PauseWidget for the same session is added, then
                // initialised.
                if (game.isActive()) {
                    game.dispose();
                    PauseWidget pauseWidget = new PauseWidget(game);
                    addActor(pauseWidget);
                    pauseWidget.init();
                }
            }
        });
        addActor(pause);
        SoundUtils.playMainTheme();
        StatisticAnalyzer.getInstance().logEvent(EventType.NEW_GAME.name(), game.level().getId());
    }

    public void refresh() {
        // Removes the previous image, so repeated refreshes leave only one background, which is
        // sent behind every other actor.
        if (background != null) background.remove();
        addActor(background = new Image(AssetsUtils.findRegion(getBackgroundPath())));
        background.toBack();
        background.setFillParent(true);
    }

    @Override
    protected String getBackgroundPath() {
        // Falls back to the base screen's path when the level defines no background.
        return game.level().getBackground() != null ? game.level().getBackground() : super.getBackgroundPath();
    }
}
