/*
 * Returns a random localized note, drawing keys note_0 through note_5, for AbstractWidget.addNote.
 */
package com.lanmerel.workaround.game.widget;

import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.RandomUtils;

public class NoteManager {

    public static String getNote() {
        return LanguageUtils.get("note_" + RandomUtils.RANDOM.nextInt(6));
    }

}
