/*
 * Shows the tutorial's three tips one at a time in a centred label and steps through them as
 * gestures are reported. The field currentTip is shared by the gesture callbacks and the
 * text-update action. A tap moves tip 0 to 1 and a hold moves 1 to 2. A second tap then hides the
 * label, removes the actor, marks the tutorial complete and sets the index to -1, so later input
 * does nothing.
 */
package com.lanmerel.workaround.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.particle.ParticleListener;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class TutorialActor extends Table implements ParticleListener {
    /**
     * Resolved once, when the class loads, so the strings stay in the language that was active
     * then.
     */
    private static final String[] TIPS = {
            LanguageUtils.get("tutorial_1"),
            LanguageUtils.get("tutorial_2"),
            LanguageUtils.get("tutorial_3")};

    private int currentTip = 0;
    private final Label tip;

    public TutorialActor() {
        tip = new Label("", UIUtils.getMidTextStyle());
        tip.setAlignment(Align.center);
        // Alpha starts at 0, so the first text is set while nothing is shown.
        tip.setColor(tip.getColor().r, tip.getColor().g, tip.getColor().b, 0f);
        add(tip);
        tip.addAction(new SequenceAction(getUpdateTipAction(), ActionUtils.visible(true, 0.5f)));
    }

    @Override
    public void notifyTap() {
        // Taps while on tip 1 are ignored; only a hold moves past it.
        if (currentTip == 0) {
            currentTip = 1;
            tip.addAction(new SequenceAction(
                    ActionUtils.visible(false, 0.5f),
                    getUpdateTipAction(),
                    ActionUtils.visible(true, 0.5f)));
        } else if (currentTip == 2) {
            tip.addAction(new SequenceAction(
                    ActionUtils.visible(false, 0.5f),
                    new RemoveActorAction()));
            Tutorial.complete();
            currentTip = -1;
        }
    }

    @Override
    public void notifyHold() {
        if (currentTip == 1) {
            currentTip = 2;
            tip.addAction(new SequenceAction(
                    ActionUtils.visible(false, 0.5f),
                    getUpdateTipAction(),
                    ActionUtils.visible(true, 0.5f)));
        }
    }

    private Action getUpdateTipAction() {
        return new Action() {
            @Override
            public boolean act(float delta) {
                // Reads currentTip when the action runs, which is after the hide step, so the new
                // text appears only once the label is hidden. An out-of-range index leaves the
                // text unchanged and returns false, which keeps the action unfinished.
                if (currentTip < 0 || currentTip >= TIPS.length) return false;
                tip.setText(TIPS[currentTip]);
                return true;
            }
        };
    }
}
