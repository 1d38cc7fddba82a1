/*
 * Two difficulty levels, each carrying the lowercase string that ends a wave id.
 */
package com.lanmerel.workaround.game.level;

import lombok.Getter;

@Getter
public enum Difficulty {
    NORMAL("normal"),
    HARD("hard");

    private final String value;

    Difficulty(String value) {
        this.value = value;
    }
}
