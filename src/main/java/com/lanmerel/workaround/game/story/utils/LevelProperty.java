package com.lanmerel.workaround.game.story.utils;

/**
 * Property keys a level file can set on "@" lines, matched by constant name.
 */
public enum LevelProperty {
    NAME, PARTICLE_SPEED, UNLOCKED, REFERENCE_PATH, BACKGROUND
}
