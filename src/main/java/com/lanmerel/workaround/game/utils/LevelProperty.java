/*
 * Property names that LevelReader recognizes in level-file lines starting with @.
 */
package com.lanmerel.workaround.game.utils;

public enum LevelProperty {
    NAME,
    PARTICLE_SPEED,
    UNLOCKED,
    REFERENCE_PATH,
    BACKGROUND
}
