/*
 * Fills a scene2d group with twinkling star actors scattered at random positions inside the given
 * width and height. About three quarters use the "star" region and one quarter the "red_star"
 * region. Each star gets a random starting visibility, a fade period of 0.5 to 2.5 seconds and a
 * visible timeout of 1 to 3 seconds. Star size is one hundredth of the screen width, whatever the
 * group's size.
 */
package com.lanmerel.workaround.stage.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lanmerel.workaround.utils.AssetsUtils;

import java.util.Random;

public class LiveBackground extends Group {

    private static final Random RANDOM = new Random(System.currentTimeMillis());

    public LiveBackground(int width, int height, int starsNumber) {
        // Integer division rounds down before multiplying: for 10 stars, 10 / 4 = 2, giving 6
        // plain and 2 red, so 8 in total.
        for (int i = 0; i < starsNumber / 4 * 3; i++) {
            Star star = Star.builder()
                    .img(AssetsUtils.findRegion("star"))
                    .invisible(RANDOM.nextBoolean())
                    .invisiblePeriod(RANDOM.nextFloat() * 2 + .5f)
                    .invisibleTimeout(RANDOM.nextFloat() * 2 + 1f)
                    .build();
            addActor(star);
            // Random.nextInt requires a positive bound, so width and height must both be greater
            // than zero.
            star.setBounds(RANDOM.nextInt(width), RANDOM.nextInt(height), Gdx.graphics.getWidth() / 100f, Gdx.graphics.getWidth() / 100f);
        }
        //generate special red stars
        for (int i = 0; i < starsNumber / 4; i++) {
            Star star = Star.builder()
                    .img(AssetsUtils.findRegion("red_star"))
                    .invisible(RANDOM.nextBoolean())
                    .invisiblePeriod(RANDOM.nextFloat() * 2 + .5f)
                    .invisibleTimeout(RANDOM.nextFloat() * 2 + 1f)
                    .build();
            addActor(star);
            star.setBounds(RANDOM.nextInt(width), RANDOM.nextInt(height), Gdx.graphics.getWidth() / 100f, Gdx.graphics.getWidth() / 100f);
        }
    }
}
