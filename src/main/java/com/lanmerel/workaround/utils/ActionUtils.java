/*
 * Builds libGDX scene2d actions that resize, move, fade, remove and loop actors. Each helper
 * creates new action objects, sets the target values and duration, and returns them. The compound
 * helpers nest moveTo and sizeTo inside SequenceAction, ParallelAction and RepeatAction, so one
 * call returns a whole action tree that is ready to add to an actor.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;

public class ActionUtils {

    /**
     * Targets are absolute sizes, not deltas. A duration of 0 snaps to the target on the first
     * act.
     */
    public static SizeToAction sizeTo(float width, float height, float duration) {
        SizeToAction size = new SizeToAction();
        size.setSize(width, height);
        size.setDuration(duration);
        return size;
    }

    /**
     * Square shortcut: both width and height animate to side.
     */
    public static SizeToAction sizeTo(float side, float duration) {
        return sizeTo(side, side, duration);
    }

    public static MoveToAction moveTo(float x, float y, float duration) {
        MoveToAction position = new MoveToAction();
        position.setPosition(x, y);
        position.setDuration(duration);
        return position;
    }


    /**
     * Each cycle splits duration in half: a move to (initialX, initialY), then a move to
     * (relativeX, relativeY). Both points are absolute positions, because MoveToAction takes
     * coordinates. For example, duration 1 and repeatCount 3 give six 0.5 s moves, 3 s in all.
     */
    public static RepeatAction wobble(float initialX, float initialY, float relativeX, float relativeY,
                                      float duration, int repeatCount){
        MoveToAction one = new MoveToAction();
        one.setPosition(initialX, initialY);
        one.setDuration(duration / 2f);

        MoveToAction two = new MoveToAction();
        two.setPosition(relativeX, relativeY);
        two.setDuration(duration / 2f);

        RepeatAction repeat = new RepeatAction();
        repeat.setAction(new SequenceAction(one, two));
        repeat.setCount(repeatCount);

        return repeat;
    }

    public static Action visible(boolean visible) {
        VisibleAction action = new VisibleAction();
        action.setVisible(visible);
        return action;
    }

    /**
     * Fades alpha instead of toggling the visible flag, so a faded-out actor is still visible and
     * still hit-testable.
     */
    public static Action visible(boolean visible, float duration) {
        AlphaAction action = new AlphaAction();
        action.setAlpha(visible ? 1f : 0f);
        action.setDuration(duration);
        return action;
    }

    /**
     * The sequence makes removal wait until the fade has fully finished.
     */
    public static Action disappear(float duration){
        AlphaAction alphaAction = new AlphaAction();
        alphaAction.setAlpha(0F);
        alphaAction.setDuration(duration);

        return new SequenceAction(alphaAction, new RemoveActorAction());
    }

    /**
     * Each cycle shrinks to initialSide while moving inward, then grows back to finalSide at the
     * initial position, so the centre stays fixed. For example, x 100, initialSide 40 and
     * finalSide 60: the first half goes to x 110 with size 40 (centre 130), and the second half
     * goes to x 100 with size 60 (centre 130).
     */
    public static Action flicker(float initialX, float initialY, float initialSide , float finalSide,
                                 float time, int repeatCount){

        RepeatAction flicker = new RepeatAction();
        flicker.setAction(new SequenceAction(
                new ParallelAction(
                        ActionUtils.moveTo(
                                initialX + (finalSide - initialSide) / 2f,
                                initialY + (finalSide - initialSide) / 2f,
                                time / 2f
                        ),

                        ActionUtils.sizeTo(initialSide , time / 2f)
                ),
                new ParallelAction(
                        ActionUtils.moveTo(
                                initialX,
                                initialY,
                                time / 2f
                        ),

                        ActionUtils.sizeTo(finalSide , time / 2f)
                )
        ));

        flicker.setCount(repeatCount);
        return flicker;
    }
}
