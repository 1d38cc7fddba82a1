/*
 * Lombok-generated data holder pairing a chapter's progress with its unlocked flag.
 */
package com.lanmerel.workaround.game.story;

import lombok.Data;

@Data
public class ChapterStats {

    private float progress;
    private boolean unlocked;
}
