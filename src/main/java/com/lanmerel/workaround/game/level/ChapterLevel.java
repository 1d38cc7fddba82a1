/*
 * Models a level built from a list of obstructions, which it hands to the game one at a time
 * through an iterator and checks for collisions. reset must run before play: it creates a fresh
 * LevelPath, reactivates every obstruction and rebuilds the iterator that hasNext, next and remove
 * use. During play, taps and holds are recorded on the path once the tutorial is complete. When
 * the level is completed, the path is compared with a reference path to decide mastery.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.tutorial.Tutorial;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.UIUtils;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Iterator;
import java.util.List;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ChapterLevel implements GameLevel {

    private String id;
    private String name;
    private String chapterId;
    private List<Obstruction> obstructions;
    private float particleSpeed;
    /**
     * Null until reset runs, because hasNext, next and remove all delegate to it.
     */
    private Iterator<Obstruction> iterator;
    private Label label;
    private LevelPath referencePath;
    /**
     * Counts the player's inputs for the current attempt; reset replaces it.
     */
    private LevelPath path;
    private boolean completed;
    private boolean unlocked;
    private boolean mastered;
    private String background;

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Obstruction next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        iterator.remove();
    }

    @Override
    public void reset() {
        path = new LevelPath(0, 0);
        for (Obstruction obstruction : obstructions) {
            obstruction.setActive(true);
            obstruction.reset();
        }
        iterator = obstructions.iterator();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int length() {
        return obstructions.size();
    }

    @Override
    public String chapter() {
        return chapterId;
    }

    @Override
    public Label getLabel() {
        // Builds a new Label on every call and stores it in the field, so earlier labels are not
        // reused.
        label = new Label(Chapters.byValue(chapterId).getChapterName() + " - " + getName(), UIUtils.getHeaderStyle());
        label.setAlignment(Align.center, Align.center);
        return label;
    }

    @Override
    public void completed(boolean value) {
        this.completed = value;
    }

    @Override
    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public void unlock() {
        this.unlocked = true;
    }

    @Override
    public boolean isMastered() {
        return mastered;
    }

    @Override
    public void mastered(boolean mastered) {
        this.mastered = mastered;
    }

    @Override
    public float getParticleSpeed() {
        return particleSpeed;
    }

    @Override
    public boolean checkMastered() {
        // Mastered when the player used no more inputs than the reference: a reference of 3 taps
        // and 2 holds (5) against a player's 4 taps and 1 hold (5) gives true, while 6 inputs
        // would give false.
        return referencePath.getTaps() + referencePath.getHolds() >= path.getTaps() + path.getHolds();
    }

    @Override
    public boolean infinite() {
        return false;
    }

    @Override
    public boolean checkCollision(float x, float y, float radius) {

        for (Obstruction obstruction : obstructions) {
            if (obstruction.collision(x, y, radius)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void dispose() {
        for (Obstruction obstruction : obstructions) {
            // Only deactivates the obstructions; they stay in the list so reset can reactivate
            // them.
            obstruction.setActive(false);
        }
    }

    @Override
    public void resume() {
        for (Obstruction obstruction : obstructions) {

            // The action runs on the obstruction's next act, reactivates it and queues
            // ActionUtils.visible(true, 0); returning true ends the action after that single run.
            obstruction.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    obstruction.setActive(true);
                    obstruction.addAction(ActionUtils.visible(true, 0));
                    return true;
                }
            });
        }
    }

    @Override
    public void rollback() {
        for (Obstruction obstruction : obstructions) {
            // Moves each obstruction up by its own height plus the screen height over one second,
            // then removes the actor from its parent.
            obstruction.addAction(new SequenceAction(ActionUtils.moveTo(
                    obstruction.getX(),
                    obstruction.getY() + obstruction.getHeight() + Gdx.graphics.getHeight(),
                    1f),
                    new RemoveActorAction()));
        }
    }

    @Override
    public void notifyTap() {
        // Inputs made during the tutorial are not counted toward mastery.
        if (Tutorial.tutorialIsComplete()) { path.tap(); }
    }

    @Override
    public void notifyHold() {
        if (Tutorial.tutorialIsComplete()) { path.hold(); }
    }
}
