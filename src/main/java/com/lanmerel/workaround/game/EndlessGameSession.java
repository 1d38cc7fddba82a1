/*
 * Endless variant of the session. It keeps a buffer of three obstructions ahead and adds one more
 * each time an obstruction is passed. On game over it updates stats and shows a GameOverWidget
 * instead of showing ads and reviving automatically. Its reborn re-adds the existing particle and
 * resumes play rather than rebuilding through init(). Its dispose leaves the particle intact so
 * the same instance can return.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.ParticleExplode;
import com.lanmerel.workaround.game.tutorial.Tutorial;
import com.lanmerel.workaround.game.tutorial.TutorialActor;
import com.lanmerel.workaround.game.widget.GameOverWidget;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.stage.game.GameStatManger;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.SoundUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class EndlessGameSession extends ChapterGameSession implements GameController {

    /**
     * Number of obstructions created up front in init().
     */
    private static final int OBSTRUCTION_BUFFER_SIZE = 3;

    /**
     * Most recently added obstruction, whose Y anchors the next one; when addObstruction returns
     * null the next placement restarts from the screen top.
     */
    private Obstruction last = null;

    public EndlessGameSession(GameScreen screen, GameLevel level) {
        super(screen, level);
    }

    @Override
    public void init() {
        // Unlike the parent, this does not clear the group or reset the level.
        gameScreen.addActor(this);

        addActor(particle);
        // toBack makes the particle the first child, so obstructions and HUD added later draw over
        // it.
        particle.toBack();
        particle.appear();
        state = new EndlessLevelState(level);

        for (int i = 0; i < OBSTRUCTION_BUFFER_SIZE; i++) {
            // On a 1920-pixel-tall screen the first obstruction starts at 1920 plus its offset
            // times 1920, and each later one builds on the previous Y.
            last = addObstruction(last == null ? Gdx.graphics.getHeight() : last.getY());
        }

        addActor(state);
        state.setBounds(0, gameScreen.getHeight() * 0.91f, gameScreen.getWidth() * 0.2f,
            gameScreen.getHeight() * 0.09f);

        if (!Tutorial.tutorialIsComplete()) {
            TutorialActor tutorial = Tutorial.getTutorial();
            particle.addListener(tutorial);
            addActor(tutorial);
            tutorial.setBounds(0, gameScreen.getHeight() * .6f, gameScreen.getWidth(),
                gameScreen.getHeight() * 0.2f);
        }
    }

    @Override
    public void reborn() {
        // Flags the state as revived before rolling the level back.
        state.setReborn(true);
        level.rollback();
        addAction(getRebornAction());
    }

    @Override
    protected void gameOver() {
        StatisticAnalyzer.getInstance().logStateEvent(EventType.GAME_OVER.name(), EventType.GAME_OVER.name(),
            level.getId());

        particle.releaseEvent();
        dispose();

        if (SoundUtils.vibrationEnabled()) {
            Gdx.input.vibrate(350);
        }
        particle.remove();
        gameScreen.addActor(
            new ParticleExplode(particle.getX() + particle.size() / 2,
                particle.getY() + particle.size()));

        // After 0.3 seconds, updateStats reports whether a new highscore was set, and that result
        // is passed to the widget's init along with this session.
        addAction(new SequenceAction(new DelayAction(.3f), new Action() {

            @Override
            public boolean act(float delta) {

                GameOverWidget gameOverWidget = new GameOverWidget(level);
                boolean newHighscore =
                    GameStatManger.getInstance().updateStats(level, getState());
                gameScreen.addActor(gameOverWidget);
                gameOverWidget.setFillParent(true);

                gameOverWidget.init(EndlessGameSession.this, newHighscore);
                return true;
            }
        }));
    }

    @Override
    protected SequenceAction getRebornAction() {
        // Timeline: 1 s delay, then a 3.0 s countdown sequence on the label, while the outer
        // sequence waits 3 s, so the particle returns 4 s after reborn.
        return new SequenceAction(new DelayAction(1f), new Action() {

            @Override
            public boolean act(float delta) {
                final Label countdown = new Label("3", UIUtils.getHeaderStyle());
                addActor(countdown);
                countdown.setPosition(gameScreen.getWidth() / 2,
                    gameScreen.getHeight() / 2 - UIUtils.getHeaderStyle().font.getAscent() / 2);
                countdown.addAction(new SequenceAction(new SequenceAction(new DelayAction(.5f),
                    ActionUtils.visible(false, .3f), new Action() {

                    @Override
                    public boolean act(float delta) {
                        countdown.setText("2");
                        return true;
                    }
                }, ActionUtils.visible(true, .3f)),

                    new SequenceAction(new DelayAction(.5f), ActionUtils.visible(false, .3f),
                        new Action() {

                            @Override
                            public boolean act(float delta) {
                                countdown.setText("1");
                                return true;
                            }
                        }, ActionUtils.visible(true, .3f)),
                    new DelayAction(.5f),
                    ActionUtils.visible(false, .3f), new RemoveActorAction()));

                return true;
            }
        }, new DelayAction(3f), new Action() {

            @Override
            public boolean act(float delta) {
                // The particle is re-added to gameScreen, not to this group, because gameOver
                // removed it; play then resumes without rebuilding obstructions.
                gameScreen.addActor(particle);
                particle.appear();
                EndlessGameSession.this.resume();
                return true;
            }
        });
    }

    @Override
    public void passObstruction() {
        // The parent call adds the dodge, and the new obstruction keeps the buffer full as long as
        // the level supplies more.
        super.passObstruction();
        last = addObstruction(last == null ? Gdx.graphics.getHeight() : last.getY());
    }

    @Override
    public void dispose() {
        // Unlike the parent, the particle is not disposed, so the reborn action can re-add and
        // reuse it.
        state.setActive(false);
        level.dispose();
    }

    @Override
    public void resume() {
        state.setActive(true);
        level.resume();
    }
}
