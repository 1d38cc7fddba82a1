/*
 * Base scene2d actor for one play session, linking input, per-frame updates and pause or resume to
 * a level, a particle and a level-state object. Subclasses supply state, update, refresh and the
 * shield, boost and rebirth rules. act always runs the actor's queued actions, but it calls update
 * only while state is active. pause deactivates at once, while resume queues a countdown and
 * reactivates only after it and a further delay.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.Particle;
import com.lanmerel.workaround.game.particle.ParticleExplode;
import com.lanmerel.workaround.game.widget.LevelLabelWidget;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.UIUtils;

public abstract class GameSession<T extends LevelState> extends Actor implements GameController {

    /**
     * Not assigned here, so a subclass must set it before act, the input methods, pause, resume or
     * initParticle run.
     */
    protected T state;
    protected final GameScreen gameScreen;
    protected final Particle particle;
    protected GameLevel level;
    protected final ParticleExplode particleExplode;
    protected final ParticleExplode shieldExplode;
    protected final Label countdownLabel;
    protected final Action countDownAction;

    protected Image background;
    protected final LevelLabelWidget levelWidget;

    public GameSession(GameScreen gameScreen, GameLevel level) {
        this.gameScreen = gameScreen;
        particle = new Particle();
        // Assigned before the background is built, because getBackgroundPath reads it through
        // level().
        this.level = level;
        particleExplode = new ParticleExplode("particle_expl.p");
        shieldExplode = new ParticleExplode("boost_expl.p");
        countdownLabel = new Label("", UIUtils.getBigStyle());
        countDownAction = new CountDownAction();

        background = new Image(
                new TextureRegionDrawable(
                        AssetsUtils.findRegion(getBackgroundPath())
                )
        );
        background.setFillParent(true);
        gameScreen.backStage.addActor(background);
        // Placed on backStage and moved to the back so that it sits behind every other backStage
        // actor.
        background.toBack();

        levelWidget = new LevelLabelWidget();

    }

    @Override
    public void act(float delta) {
        // Runs queued actions, such as the countdown and the delayed refresh, even while the
        // session is inactive.
        super.act(delta);

        if (!state.isActive()) {
            return;
        }

        update(delta);
    }

    public void init() {
        gameScreen.addActor(levelWidget);
        // With width W and height H, the widget spans 0.15W to 0.85W across, starting at 0.4H
        // scaled by Y_VISIBLE_RATIO plus CAMERA_SHIFT, and is 0.2H scaled the same way in height.
        levelWidget.setBounds(
                BaseScreen.GAME_WORLD_WIDTH * 0.15f,
                BaseScreen.GAME_WORLD_HEIGHT * 0.4f * BaseScreen.Y_VISIBLE_RATIO + GameScreen.CAMERA_SHIFT,
                BaseScreen.GAME_WORLD_WIDTH * 0.7f,
                BaseScreen.GAME_WORLD_HEIGHT * 0.2f * BaseScreen.Y_VISIBLE_RATIO
        );
        levelWidget.initLevelLabel(level);
        levelWidget.toFront();

        // The first refresh is delayed by 2 seconds while the level label is displayed.
        addAction(Actions.sequence(Actions.delay(2.0f), new Action() {
            @Override
            public boolean act(float delta) {
                refresh();
                return true;
            }
        }));

    }

    public void passObstruction() {
        state.update();
    }

    protected abstract void update(float delta);

    public abstract void useShield(Obstruction o);

    public abstract void takeShield();

    public abstract void rejectBoost();

    public abstract void reborn();

    protected abstract boolean doesPassLevel();

    protected String getBackgroundPath() {
        return level().getBackground() != null ? level().getBackground() : gameScreen.getBackgroundPath();
    }

    @Override
    public void tap() {
        // Input is ignored while the state is inactive, which covers pauses and the countdown.
        if (!state.isActive()) {
            return;
        }
        particle.tapEvent();
    }

    @Override
    public void hold() {
        if (!state.isActive()) {
            return;
        }
        particle.holdEvent();
    }

    @Override
    public void release() {
        if (!state.isActive()) {
            return;
        }
        particle.releaseEvent();
    }

    public Particle getParticle() {
        return particle;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public T getState() {
        return state;
    }

    public abstract void refresh();

    public void reset() {
        level.reset();
        particle.reset();
        // The particle is taken off the stage here; initParticle adds it back.
        particle.remove();
    }

    public void pause() {
        state.setActive(false);
        state.setVisible(false);
        gameScreen.hidePause();
        particle.pause();
        level.pause();
    }

    /**
     * Completes in the frame it starts: it only resets the label and queues a sequence on it
     * showing 3, 2 and 1, and then the label removes itself.
     */
    private class CountDownAction extends Action {
        @Override
        public boolean act(float delta) {

            // clear drops any earlier sequence and listeners, and the alpha reset undoes any fade
            // left from a previous countdown, so each resume starts with a fresh label.
            countdownLabel.clear();
            countdownLabel.getColor().a = 1.0f;
            countdownLabel.setText("3");
            gameScreen.addActor(countdownLabel);
            // The label is centred horizontally, and its y is lowered by half the big font's
            // ascent.
            countdownLabel.setPosition(
                    gameScreen.getWidth() / 2.0f,
                    gameScreen.getHeight() / 2.0f -
                            UIUtils.getBigStyle().font.getAscent() / 2.0f
            );
            countdownLabel.addAction(
                    Actions.sequence(
                            Actions.sequence(
                                    Actions.delay(0.2f),
                                    ActionUtils.visible(false, 0.25f),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            countdownLabel.setText("2");
                                            return true;
                                        }
                                    },
                                    ActionUtils.visible(true, 0.25f)
                            ),
                            Actions.sequence(
                                    Actions.delay(0.2f),
                                    ActionUtils.visible(false, 0.25f),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            countdownLabel.setText("1");
                                            return true;
                                        }
                                    },
                                    ActionUtils.visible(true, 0.25f)
                            ),
                            Actions.delay(0.2f),
                            ActionUtils.visible(false, 0.25f),
                            Actions.removeActor()
                    )
            );
            return true;
        }
    }

    public void resume() {
        // countDownAction is one shared instance reused by every resume, so it is restarted before
        // it is queued again.
        countDownAction.restart();
        addAction(
                Actions.sequence(
                         countDownAction,
                         Actions.delay(1.8f),
                         new Action() {
                             @Override
                             public boolean act(float delta) {
                                state.setActive(true);
                                state.setVisible(true);
                                level.resume();
                                gameScreen.showPause();
                                return true;
                            }
                        }
                )
        );
    }

    public boolean isActive() {
        return state.isActive();
    }

    protected void initParticle() {
        particle.reset();
        // Earlier listeners are cleared so that calling this again does not register the level and
        // state twice.
        particle.clearParticleListeners();
        particle.addListener(level);
        particle.addListener(state);
        gameScreen.addActor(particle);
        particle.appear();
        particle.setSpeed(level.getParticleSpeed());
    }

    public GameLevel level() {
        return level;
    }

}
