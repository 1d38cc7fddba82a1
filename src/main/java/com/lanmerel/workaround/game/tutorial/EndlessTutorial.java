/*
 * Four tutorial prompts for endless play. Each is a TutorialActor step that fades in a localized
 * message and listens to the session's particle. On the player's tap or hold it fades out, calls
 * Tutorial.next and removes itself. The first three steps reuse the chapter tutorial's message
 * keys and gestures. The fourth shows two messages around a row of two shield images separated by
 * a localized "or". Control leaves a step only through its notify override, whose sequence calls
 * Tutorial.next after the hide finishes and before the actor is detached.
 */
package com.lanmerel.workaround.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.GameSession;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

@SuppressWarnings("unchecked")
public class EndlessTutorial {

    public static class First extends TutorialActor {
        private static final String MESSAGE = LanguageUtils.get("tutorial_1");

        public First(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            // Alpha is zeroed before the label is added here; the order relative to add does not
            // matter as long as it comes before the visible action is queued.
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            add(label);
            addAction(new SequenceAction(ActionUtils.visible(true, 0.5f)));
            game.getParticle().addListener(this);
        }

        @Override
        public void notifyTap() {
            addAction(new SequenceAction(ActionUtils.visible(false, 0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    // First.this rather than this, because inside the anonymous Action a bare this
                    // names the Action itself.
                    Tutorial.next(game, First.this);
                    // Returning true ends this one-shot action at once, so the sequence proceeds
                    // to removeActor.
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
            // Added directly instead of inside a SequenceAction; a sequence holding one action
            // behaves the same, so this step fades in like the others.
            addAction(ActionUtils.visible(true, 0.5f));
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
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            add(label);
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
        private static final String MESSAGE = LanguageUtils.get("endless_tutorial_4");
        /**
         * Second message, placed below the shield row.
         */
        private static final String MESSAGE_2 = LanguageUtils.get("endless_tutorial_4_2");

        public Four(GameSession<? extends LevelState> game) {
            super(game);
            Label label = new Label(MESSAGE, UIUtils.getMidTextStyle());
            label.setAlignment(Align.center);
            // spaceBottom plus row() closes the first line of the layout, so the shield row and
            // the second label stack underneath it.
            add(label).spaceBottom(BaseScreen.WIDGET_ROW_SPACE).row();
            // Both images share one drawable; only the first is tinted with SHIELD_COLOR, and the
            // second keeps its default color.
            TextureRegionDrawable drawable = new TextureRegionDrawable(AssetsUtils.findRegion("shield"));
            Table row = new Table();
            Image image = new Image(drawable);
            image.setColor(UIUtils.SHIELD_COLOR);
            // expand gives both image cells the spare width, so the "or" label sits between two
            // spread-out shields of fixed WIDGET_ROW_SPACE size.
            row.add(image).size(BaseScreen.WIDGET_ROW_SPACE).expand();
            row.add(new Label(LanguageUtils.get("or"), UIUtils.getMidTextStyle()));
            row.add(new Image(drawable)).size(BaseScreen.WIDGET_ROW_SPACE).expand();
            // The row's height is fixed to WIDGET_ROW_SPACE and expandX lets it span the actor's
            // width; row() then starts the line for the second message.
            add(row).height(BaseScreen.WIDGET_ROW_SPACE).spaceBottom(BaseScreen.WIDGET_ROW_SPACE).expandX().row();
            Label secondLabel = new Label(MESSAGE_2, UIUtils.getMidTextStyle());
            secondLabel.setAlignment(Align.center);
            setColor(getColor().r, getColor().g, getColor().b, 0f);
            add(secondLabel);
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
}
