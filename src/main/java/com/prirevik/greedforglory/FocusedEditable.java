/*
 * Presents whichever EditableText holds keyboard focus on the game's stage as an Android Editable.
 * It looks the focus up again on every call, so a change of focus redirects all later calls. With
 * no such input focused, reads behave like empty text (length 0, char 0, empty subsequence, span
 * positions -1, flags 0) and edits do nothing. Every insert, delete and append is routed into the
 * five-argument replace, the only place where text changes. The selection start and end markers
 * map onto the input's single cursor position.
 */
package com.prirevik.greedforglory;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.ui2.EditableText;

public class FocusedEditable implements Editable {
    
    private MainGame game;
    
    public FocusedEditable(MainGame game) {
        this.game = game;
    }
    
    /**
     * Null when the game or its stage is missing, or when the focused actor is not an
     * EditableText.
     */
    private EditableText getFocusedInput() {
        if (game == null || game.getStage() == null) {
            return null;
        }
        
        Actor focused = game.getStage().getKeyboardFocus();
        if (focused instanceof EditableText) {
            return (EditableText) focused;
        }
        return null;
    }

    @Override
    public int length() {
        EditableText input = getFocusedInput();
        if (input != null) {
            return input.length();
        }
        return 0;
    }

    @Override
    public char charAt(int index) {
        EditableText input = getFocusedInput();
        if (input != null) {
            return input.charAt(index);
        }
        return 0;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        EditableText input = getFocusedInput();
        if (input != null) {
            return input.subSequence(start, end);
        }
        return "";
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {
        // Copies end - start chars from subSequence into dest starting at destoff, so dest needs
        // room for that many.
        CharSequence cs = subSequence(start, end);
        for (int i = 0, n = end - start; i < n; destoff++, i++) {
            dest[destoff] = cs.charAt(i);
        }
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        EditableText input = getFocusedInput();
        if (input != null) {
            // Either selection marker moves the cursor to start, collapsing a selection into one
            // cursor; the span is still stored on the input.
            if (what == Selection.SELECTION_START || what == Selection.SELECTION_END) {
                input.setCursorPosition(start);
            }
            input.setSpan(what, start, end, flags);
        }
    }

    @Override
    public void removeSpan(Object what) {
        EditableText input = getFocusedInput();
        if (input != null) {
            input.removeSpan(what);
        }
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return null;
    }

    @Override
    public int getSpanStart(Object tag) {
        EditableText input = getFocusedInput();
        if (input != null) {
            // Both selection markers report the cursor position, matching setSpan's mapping.
            if (tag == Selection.SELECTION_START || tag == Selection.SELECTION_END) {
                return input.getCursorPosition();
            }
            return input.getSpanStart(tag);
        }
        return -1;
    }

    @Override
    public int getSpanEnd(Object tag) {
        EditableText input = getFocusedInput();
        if (input != null) {
            if (tag == Selection.SELECTION_START || tag == Selection.SELECTION_END) {
                return input.getCursorPosition();
            }
            return input.getSpanEnd(tag);
        }
        return -1;
    }

    @Override
    public int getSpanFlags(Object tag) {
        EditableText input = getFocusedInput();
        if (input != null) {
            return input.getSpanFlags(tag);
        }
        return 0;
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return 0;
    }

    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {
        EditableText input = getFocusedInput();
        if (input != null) {
            input.replace(st, en, source, start, end);
            if (source instanceof Spannable) {
                Spannable sp = (Spannable) source;
                // Spans of a spannable source are copied onto the input shifted by st; a span at
                // 0..3 inserted at st 5 lands at 5..8.
                for (Object spanObj : sp.getSpans(start, end, Object.class)) {
                    input.setSpan(spanObj,
                                  sp.getSpanStart(spanObj) + st,
                                  sp.getSpanEnd(spanObj) + st,
                                  sp.getSpanFlags(spanObj));
                }
            }
        }
        return this;
    }

    @Override
    public Editable replace(int st, int en, CharSequence text) {
        return replace(st, en, text, 0, text.length());
    }

    @Override
    public Editable insert(int where, CharSequence text, int start, int end) {
        return replace(where, where, text, start, end);
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        return replace(where, where, text, 0, text.length());
    }

    @Override
    public Editable delete(int st, int en) {
        // Deletion is a replace with empty text.
        return replace(st, en, "", 0, 0);
    }

    @Override
    public Editable append(CharSequence text) {
        // Appends at the current end by replacing the empty range length()..length().
        return replace(length(), length(), text, 0, text.length());
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        return replace(length(), length(), text, start, end);
    }

    @Override
    public Editable append(char text) {
        return append(String.valueOf(text));
    }

    @Override
    public void clear() {
        EditableText input = getFocusedInput();
        if (input != null) {
            input.clearText();
        }
    }

    @Override
    public void clearSpans() {
        EditableText input = getFocusedInput();
        if (input != null) {
            input.clearSpans();
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
    }

    @Override
    public InputFilter[] getFilters() {
        return null;
    }

}
