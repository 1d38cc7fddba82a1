package com.lanmerel.workaround.game.level;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class ChapterTest {

    private final GameLevel first = ChapterLevel.builder().id("c_1").build();
    private final GameLevel second = ChapterLevel.builder().id("c_2").build();
    private final GameLevel third = ChapterLevel.builder().id("c_3").build();
    private final Chapter chapter = new Chapter("c", "C", true, List.of(first, second, third));

    @Test
    public void nextAndPrevFollowTheListAndMatchById() {
        assertSame(second, chapter.next(ChapterLevel.builder().id("c_1").build()));
        assertSame(third, chapter.next(second));
        assertNull(chapter.next(third));
        assertSame(second, chapter.prev(third));
        assertNull(chapter.prev(first));
        assertSame(first, chapter.first());
        assertSame(third, chapter.get("c_3"));
        assertThrows(IllegalArgumentException.class, () -> chapter.get("c_9"));
    }

    @Test
    public void currentIsTheFirstLevelNotCompletedOrElseTheLast() {
        assertSame(first, chapter.current());
        first.completed(true);
        assertSame(second, chapter.current());
        second.completed(true);
        third.completed(true);
        assertSame(third, chapter.current());
    }
}
