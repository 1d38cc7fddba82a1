/*
 * Plays a particle effect loaded from a file with the shared texture atlas, started at the given
 * point when constructed. act advances it by each frame's delta and draw renders it; parentAlpha
 * is not applied.
 */
package com.lanmerel.workaround.game.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanmerel.workaround.utils.AssetsUtils;

public class ParticleExplode extends Actor {

    ParticleEffect particleEffect;

    public ParticleExplode(float x, float y) {
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("graphics/particle_expl.p"), AssetsUtils.getTextureAtlas());
        particleEffect.setPosition(x, y);
        particleEffect.start();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        particleEffect.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        particleEffect.update(delta);
    }
}
