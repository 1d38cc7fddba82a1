/*
 * Runs one chapter level as a scene2d group. init() rebuilds the level state, stacks all
 * obstructions above the screen, adds the particle and optionally the tutorial and level title.
 * While the state is active, act() moves the particle and checks for collisions. A collision calls
 * gameOver(), which explodes the particle, shows ads and then calls reborn(); reborn() rolls the
 * level back and calls init() again after a countdown. Reaching the level's length in dodges runs
 * completeLevelAction(), which moves to the next level, shows a review prompt or opens the coming
 * soon screen.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.ads.AdsController;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.level.ChapterManager;
import com.lanmerel.workaround.game.level.GameLevel;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.Particle;
import com.lanmerel.workaround.game.particle.ParticleExplode;
import com.lanmerel.workaround.game.tutorial.Tutorial;
import com.lanmerel.workaround.game.tutorial.TutorialActor;
import com.lanmerel.workaround.game.widget.ReviewWidget;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.stage.game.GameScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.SoundUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class ChapterGameSession extends Group implements GameController {

    /**
     * The review prompt fires on every multiple of this count of completed levels (5, 10, 15, ...)
     * until the stored "reviewed" flag is true.
     */
    public static final int REVIEW_COMPLETED_LEVEL_THRESHOLD = 5;
    /**
     * Obtained when the class is initialized, so Gdx.app must already be set before the class is
     * first used.
     */
    private static final Preferences REVIEW_STATE = Gdx.app.getPreferences("review");

    protected final GameScreen gameScreen;
    /**
     * Replaced by a new state on every init() and null before it, so init() must run before act()
     * or any input method reads it.
     */
    protected LevelState state;
    protected final Particle particle;

    /**
     * Not final: completeLevelAction() swaps in the next level, and the value may become null when
     * ChapterManager returns none.
     */
    protected GameLevel level;

    public ChapterGameSession(GameScreen gameScreen, GameLevel level) {
        this.gameScreen = gameScreen;
        this.particle = new Particle();
        this.level = level;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // super.act() still runs while inactive, so queued delays, countdowns and completion
        // actions keep progressing while gameplay is paused.
        if (!state.isActive()) {
            return;
        }

        update(delta);
    }

    public void init() {
        // Drops children and actions left from the previous attempt, and detaches the group so the
        // later addActor places it on top of gameScreen again.
        clear();
        remove();
        level.reset();
        addActor(state = new ChapterLevelState(level));
        // Top-left HUD box: for a 1920-pixel-tall screen it starts at y 1747.2 and is 172.8 tall,
        // spanning a fifth of the width.
        state.setBounds(0, gameScreen.getHeight() * 0.91f, gameScreen.getWidth() * 0.2f,
            gameScreen.getHeight() * 0.09f);

        gameScreen.addActor(this);

        //init obstructions
        float nextY = Gdx.graphics.getHeight();
        // The whole finite level is built at once; each obstruction is placed relative to the
        // previous one, starting from the screen top. The loop checks hasNext() first, so
        // addObstruction never returns null here.
        while (level.hasNext()) {
            Obstruction curObstruction = addObstruction(nextY);
            nextY = curObstruction.getY();
        }

        initParticle();

        if (!Tutorial.tutorialIsComplete()) {
            TutorialActor tutorial = Tutorial.getTutorial();
            // Registering the tutorial as a particle listener lets it see the player's input
            // events.
            particle.addListener(tutorial);
            addActor(tutorial);
            tutorial.setBounds(0, gameScreen.getHeight() * .6f, gameScreen.getWidth(),
                gameScreen.getHeight() * 0.2f);
        }
        initLevelLabel();
    }

    public void update(float delta) {
        // The particle moves first so the collision test uses this frame's position; half of
        // size() is passed as the third argument, and a hit ends the frame without checking for a
        // finish.
        particle.update(delta);
        if (level.checkCollision(particle.getX(), particle.getY(), particle.size() / 2)) {
            gameOver();
            return;
        }

        checkFinish();
    }

    /**
     * Each pass adds one dodge through LevelState.update(), which doesFinish compares with the
     * level length.
     */
    public void passObstruction() {
        state.update();
    }

    private void checkFinish() {
        if (doesPassLevel()) {
            // Deactivating at once stops act() from calling update(), so the finish cannot trigger
            // twice before the completion action runs.
            particle.disappear();
            state.setActive(false);

            StatisticAnalyzer.getInstance()
                .logEvent(EventType.COMPLETE_LEVEL.name(), level.getId());

            addAction(completeLevelAction());
        }
    }

    @Override
    public void tap() {
        // Input is ignored while inactive, for example during the reborn countdown or level
        // completion.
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

    public Stage getGameScreen() {
        return gameScreen;
    }

    public LevelState getState() {
        return state;
    }

    public void reborn() {
        // The level rolls back immediately; the rebuild by init() happens only at the end of the
        // reborn action.
        level.rollback();
        addAction(getRebornAction());
    }

    protected void gameOver() {
        StatisticAnalyzer.getInstance().logStateEvent(EventType.GAME_OVER.name(), EventType.GAME_OVER.name(),
            level.getId());
        // Releases any ongoing hold before dispose() deactivates the state and disposes the
        // particle and level.
        particle.releaseEvent();
        dispose();

        if (SoundUtils.vibrationEnabled()) {
            // Vibrates for 350 milliseconds.
            Gdx.input.vibrate(350);
        }
        particle.remove();
        // The explosion goes on gameScreen, not this group, centered horizontally on the particle
        // at its top edge.
        gameScreen.addActor(
            new ParticleExplode(particle.getX() + particle.size() / 2,
                particle.getY() + particle.size()));

        // After 0.3 seconds, ads are shown and reborn() starts; the inner action returns true so
        // it runs once.
        addAction(new SequenceAction(new DelayAction(.3f), new Action() {

            @Override
            public boolean act(float delta) {
                AdsController.showAds(state, level);
                reborn();
                return true;
            }
        }));
    }

    protected Obstruction addObstruction(float currentY) {
        Obstruction nextObstruction = null;
        // Returns null when the level has no more obstructions. The obstruction is added and
        // initialized before positioning; its Y is currentY plus offset times the screen height in
        // pixels, e.g. 1920 + 0.5 × 1920 = 2880.
        if (level.hasNext()) {
            nextObstruction = level.next();
            addActor(nextObstruction);
            nextObstruction.initialize();
            float newY =
                currentY + nextObstruction.getOffset() * Gdx.graphics.getHeight();
            nextObstruction.setPosition(nextObstruction.getX(), newY);
        }
        return nextObstruction;
    }

    private Action completeLevelAction() {
        // Evaluated once when the action is built, before level is replaced by the next one.
        boolean mastered = level.checkMastered();

        return new SequenceAction(new Action() {

            @Override
            public boolean act(float delta) {
                if (mastered) {
                    Label congradLabel = new Label(LanguageUtils.get("golden_path_congrads"),
                        UIUtils.getMidTextStyle());
                    gameScreen.addActor(congradLabel);
                    congradLabel.setPosition(gameScreen.getWidth() / 2f - congradLabel.getWidth() / 2,
                        gameScreen.getHeight() / 2f);
                    // Tinted tan, then alpha is forced to 0 so the label starts invisible before
                    // the ActionUtils sequence runs on it.
                    congradLabel.setColor(Color.TAN);
                    congradLabel.setColor(congradLabel.getColor().r, congradLabel.getColor().g,
                        congradLabel.getColor().b, 0);

                    congradLabel.addAction(new SequenceAction(ActionUtils.visible(true, .5f),
                        ActionUtils.disappear(.5f)));
                }

                return true;
            }
        }, mastered ? new DelayAction(1f) : new DelayAction(0), new Action() {

            @Override
            public boolean act(float delta) {
                // Assigned before the review check so the ReviewWidget receives the new level;
                // null means no further level exists.
                level = ChapterManager.getInstance().complete(level);

                int completedLevels =
                    ChapterManager.getInstance().completed();
                // With no review yet, 10 completed levels show the widget and skip init() here; 7
                // completed levels fall through to init() or the coming soon screen.
                if (!REVIEW_STATE.getBoolean("reviewed", false)
                    && completedLevels >= REVIEW_COMPLETED_LEVEL_THRESHOLD
                    && completedLevels % REVIEW_COMPLETED_LEVEL_THRESHOLD == 0) {
                    ReviewWidget reviewWidget = new ReviewWidget(ChapterGameSession.this, level, true);
                    gameScreen.addActor(reviewWidget);
                    reviewWidget.init();
                } else {
                    if (level != null) {
                        init();
                        gameScreen.refresh();
                    } else {
                        ScreenManager.getInstance().showScreen(ScreenEnum.COMING_SOON);
                    }
                }
                return true;
            }
        });
    }

    private boolean doesPassLevel() {
        // Infinite levels never finish; a finite level of length 12 finishes once dodges reach 12.
        return !level.infinite() && level.length() <= state.getDodges();
    }

    protected SequenceAction getRebornAction() {
        // Timeline: 1.1 s delay, then a countdown label whose own sequence lasts 2.4 s (3, 2, 1,
        // hide, remove), while the outer sequence waits 2.5 s, so init() runs 3.6 s after reborn
        // and after the label is gone.
        return new SequenceAction(new DelayAction(1.1f), new Action() {

            @Override
            public boolean act(float delta) {
                final Label countdown = new Label("3", UIUtils.getHeaderStyle());
                addActor(countdown);
                // The label's left edge sits at the horizontal center; y is lowered by half the
                // header font ascent.
                countdown.setPosition(gameScreen.getWidth() / 2,
                    gameScreen.getHeight() / 2 - UIUtils.getHeaderStyle().font.getAscent() / 2);
                countdown.addAction(new SequenceAction(new SequenceAction(new DelayAction(.4f),
                    ActionUtils.visible(false, .2f), new Action() {

                    @Override
                    public boolean act(float delta) {
                        countdown.setText("2");
                        return true;
                    }
                }, ActionUtils.visible(true, .2f)),

                    new SequenceAction(new DelayAction(.4f), ActionUtils.visible(false, .2f),
                        new Action() {

                            @Override
                            public boolean act(float delta) {
                                countdown.setText("1");
                                return true;
                            }
                        }, ActionUtils.visible(true, .2f)),
                    new DelayAction(.4f),
                    ActionUtils.visible(false, .2f), new RemoveActorAction()));

                return true;
            }
        }, new DelayAction(2.5f), new Action() {

            @Override
            public boolean act(float delta) {
                init();
                return true;
            }
        });
    }

    public void dispose() {
        // The particle is disposed as well as the level; resume() reactivates only the state and
        // the level.
        state.setActive(false);
        particle.dispose();
        level.dispose();
    }

    public void resume() {
        state.setActive(true);
        level.resume();
    }

    public boolean isActive() {
        return state.isActive();
    }

    private void initLevelLabel() {
        Label actualLevelLabel = level.getLabel();
        // Alpha starts at 0 so the title can be shown over 1 s, held for 1 s, hidden over 1 s and
        // then removed.
        actualLevelLabel.setColor(actualLevelLabel.getColor().r,
            actualLevelLabel.getColor().g,
            actualLevelLabel.getColor().b,
            0);
        addActor(actualLevelLabel);
        // A full-width band from 40% to 60% of the screen height.
        actualLevelLabel.setBounds(0, gameScreen.getHeight() * .4f, gameScreen.getWidth(),
            gameScreen.getHeight() * 0.2f);
        actualLevelLabel.addAction(new SequenceAction(ActionUtils.visible(true, 1f),
            new DelayAction(1f),
            ActionUtils.visible(false, 1f),
            new RemoveActorAction()));
    }

    private void initParticle() {
        particle.reset();
        // Registers the level and the state to receive particle tap and hold notifications, which
        // drives ChapterLevelState's counter.
        particle.addListener(level);
        particle.addListener(state);

        // After init() clears the group or gameOver() removes the particle, the name lookup fails,
        // so the particle is added back and appear() replays.
        if (findActor(particle.getName()) == null) {
            addActor(particle);
            particle.appear();
        }
        // Speed is set on every init() because the level may have changed since the last run.
        particle.setSpeed(level.getParticleSpeed());
    }

    public GameLevel level() {
        return level;
    }
}
