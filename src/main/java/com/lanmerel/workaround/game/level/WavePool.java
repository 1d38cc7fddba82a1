/*
 * Singleton cache of reusable waves, keyed by difficulty and then by type, built and filled by
 * WaveReader on first access. fetch removes a random cached wave, or reads a new one when none is
 * left, and free returns a wave to its list for reuse.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.utils.Array;
import com.lanmerel.workaround.game.utils.WaveReader;
import com.lanmerel.workaround.utils.RandomUtils;

import java.util.EnumMap;
import java.util.Map;

public class WavePool {

    private static WavePool instance;

    private final EnumMap<Difficulty, Map<WaveType, Array<Wave>>> cache = new EnumMap<>(Difficulty.class);

    public static synchronized WavePool getInstance(){
        if(instance == null){
            instance = new WavePool();
            instance.init();
        }
        return instance;
    }

    private void init(){
        WaveReader.getInstance().readAll(cache);
    }

    public Wave fetch(WaveType type, Difficulty difficulty){
        Wave wave = null;
        if(cache.containsKey(difficulty)){
            Array<Wave> wavesOfType = cache.get(difficulty).get(type);
            if(wavesOfType != null && wavesOfType.size > 0) {
                // Removing the wave rather than reading it keeps it from being fetched again until
                // free returns it.
                wave = wavesOfType.removeIndex(RandomUtils.RANDOM.nextInt(wavesOfType.size));
            }
        }

        if(wave == null)
            wave = WaveReader.getInstance().read(type, difficulty);

        // Shuffling reorders obstructions in place, so each fetch of a SHUFFLE wave can stack them
        // differently.
        if(wave.getProps().contains(WaveProperty.SHUFFLE))
            wave.getObstructions().shuffle();

        return wave;
    }

    public void free(Wave wave){
        // The difficulty and type entries must already exist in the cache for the wave to be added
        // back.
        cache.get(wave.difficulty).get(wave.type).add(wave);
    }

}
