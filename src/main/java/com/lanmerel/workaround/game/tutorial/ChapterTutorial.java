/*
 * Five tutorial prompts for chapter play, each a TutorialActor that shows one localized, centered
 * message and moves the tutorial on once the player responds. All five steps share one lifecycle.
 * The constructor adds the label, makes the actor transparent, queues a half-second visible(true)
 * action and registers the actor as a listener on the session's particle. The player's input then
 * arrives through the notifyTap override, or notifyHold for the second step. That override queues
 * a sequence that hides the actor, calls Tutorial.next with this step, then removes the actor from
 * its parent.
 */
package com.lanmerel.workaround.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.GameSession;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

@SuppressWarnings("unchecked")
public class ChapterTutorial {

    public static class First extends TutorialActor {
        /**
         * Resolved once, when the class is initialized, so the text is whatever LanguageUtils
         * returns at that moment; the first three steps use the same keys as the endless tutorial.
         */
        private static final String MESSAGE = LanguageUtils.get("tutorial_1");

        public First(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            add(label);
            // Only alpha is zeroed and the current RGB is kept, so the actor starts invisible and
            // the visible action queued next reveals it.
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            addAction(new SequenceAction(ActionUtils.visible(true, 0.5f)));
            // Registers this step as a listener on the session's particle; the notify override
            // below is the callback through which the step ends.
            game.getParticle().addListener(this);
        }

        @Override
        public void notifyTap() {
            // The sequence runs strictly in order: the half-second hide finishes before
            // Tutorial.next is called, and removal comes last, so the next step is requested while
            // this one is still attached but invisible.
            addAction(new SequenceAction(ActionUtils.visible(false, 0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    // First.this is needed because a bare this would be the anonymous Action; game
                    // is the inherited field, since the constructor parameter is out of scope
                    // here.
                    Tutorial.next(game, First.this);
                    // Returning true finishes this one-shot action on its first frame, so the
                    // sequence moves straight on to removeActor.
                    return true;
                }
            }, Actions.removeActor()));
        }
    }

    public static class Two extends TutorialActor {
        private static final String MESSAGE = LanguageUtils.get("tutorial_2");

        public Two(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            add(label);
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            addAction(new SequenceAction(ActionUtils.visible(true, 0.5f)));
            game.getParticle().addListener(this);
        }

        @Override
        public void notifyHold() {
            addAction(new SequenceAction(ActionUtils.visible(false, 0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    Tutorial.next(game, Two.this);
                    return true;
                }
            }, Actions.removeActor()));
        }
    }

    public static class Three extends TutorialActor {
        private static final String MESSAGE = LanguageUtils.get("tutorial_3");

        public Three(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            add(label);
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            addAction(new SequenceAction(ActionUtils.visible(true, 0.5f)));
            game.getParticle().addListener(this);
        }

        @Override
        public void notifyTap() {
            addAction(new SequenceAction(ActionUtils.visible(false, 0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    Tutorial.next(game, Three.this);
                    return true;
                }
            }, Actions.removeActor()));
        }
    }

    public static class Four extends TutorialActor {
        /**
         * Steps four and five use chapter-specific message keys, unlike the shared keys of the
         * first three.
         */
        private static final String MESSAGE = LanguageUtils.get("chapter_tutorial_4");

        public Four(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            add(label);
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            addAction(new SequenceAction(ActionUtils.visible(true, 0.5f)));
            game.getParticle().addListener(this);
        }

        @Override
        public void notifyTap() {
            addAction(new SequenceAction(ActionUtils.visible(false, 0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    Tutorial.next(game, Four.this);
                    return true;
                }
            }, Actions.removeActor()));
        }
    }

    public static class Five extends TutorialActor {
        private static final String MESSAGE = LanguageUtils.get("chapter_tutorial_5");

        public Five(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            add(label);
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            addAction(new SequenceAction(ActionUtils.visible(true, 0.5f)));
            game.getParticle().addListener(this);
        }

        @Override
        public void notifyTap() {
            addAction(new SequenceAction(ActionUtils.visible(false, 0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    Tutorial.next(game, Five.this);
                    return true;
                }
            }, Actions.removeActor()));
        }
    }
}
