/*
 * Base HUD table for a level: update() counts dodges, tap and hold hooks do nothing by default,
 * and Lombok generates the accessors for the active and reborn flags.
 */
package com.lanmerel.workaround.game;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lanmerel.workaround.game.particle.ParticleListener;
import lombok.Data;

@Data
public abstract class LevelState extends Table implements ParticleListener {

    protected boolean active;

    protected int dodges, countedDodges;

    private boolean reborn;

    public void update() {
        this.dodges++;
    }

    @Override
    public void notifyTap() {
    }

    @Override
    public void notifyHold() {
    }
}
