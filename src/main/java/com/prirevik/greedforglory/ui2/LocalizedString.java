/*
 * Wraps a localization key as a CharSequence whose text is looked up once, at construction, and
 * then stays fixed, while format asks Localizer again on every call and fills the key's pattern
 * with the given arguments.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.terrain.Localizer;

public class LocalizedString implements CharSequence {
    
    private final String key, value;

    public LocalizedString(String key) {
        this.key = key;
        this.value = Localizer.getGenericString(key);
    }
    
    @Override
    public char charAt(int index) {
        return value.charAt(index);
    }
    @Override
    public int length() {
        return value.length();
    }
    @Override
    public String toString() {
        return value;
    }
    @Override
    public CharSequence subSequence(int start, int end) {
        return value.subSequence(start, end);
    }
    
    public String format(Object... args) {
        return Localizer.getFormattedString(key, args);
    }
}
