/*
 * Text field that also keeps span-style markers, one per key object, in a map alongside its text,
 * and exposes the character-sequence and span operations required by EditableText. Markers are
 * stored independently of the text: replace rewrites only the text and leaves every stored range
 * unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.greedforglory.MainGame;

import java.util.HashMap;
import java.util.Map;

public class MarkedTextField extends TextField
    implements EditableText
{

    private Map<Object, TextMarker> markers;

    public MarkedTextField(String msg, TextField.TextFieldStyle skin)
    {
        super(msg, skin);
        markers = new HashMap<>();
    }

    @Override
    public void clearText()
    {
        clearSpans();
        setText("");
    }

    @Override
    public int length()
    {
        return getText().length();
    }

    @Override
    public char charAt(int x)
    {
        return getText().charAt(x);
    }

    @Override
    public CharSequence subSequence(int i, int j)
    {
        return getText().subSequence(i, j);
    }

    @Override
    public void setSpan(Object obj, int i, int j, int flags)
    {
        // Setting a span with a key that is already present overwrites that key's previous marker.
        markers.put(obj, new TextMarker(obj, i, j, flags));
    }

    @Override
    public void removeSpan(Object obj)
    {
        markers.remove(obj);
    }

    @Override
    public int getSpanStart(Object obj)
    {
        // Unknown keys report -1 for start and end, and 0 for flags.
        return markers.containsKey(obj) ? markers.get(obj).getStart() : -1;
    }

    @Override
    public int getSpanEnd(Object obj)
    {
        return markers.containsKey(obj) ? markers.get(obj).getEnd() : -1;
    }

    @Override
    public int getSpanFlags(Object obj)
    {
        return markers.containsKey(obj) ? markers.get(obj).getFlags() : 0;
    }

    @Override
    public void replace(int st, int en, CharSequence replacement, int start, int end)
    {
        // Splices replacement[start, end) into the text in place of [st, en); for example, "hello"
        // with st=1, en=3, "XYZ", start=0 and end=2 gives "hXYlo".
        char chars[] = getText().toCharArray();
        char newChars[] = replacement.toString().toCharArray();
        int lengthChanged = end - start;
        char outChars[] = new char[(chars.length - (en - st)) + lengthChanged];
        System.arraycopy(chars, 0, outChars, 0, st);
        System.arraycopy(newChars, start, outChars, st, end - start);
        System.arraycopy(chars, en, outChars, st + lengthChanged, chars.length - en);
        String combined = "";
        for(int i = 0; i < outChars.length; i++)
        {
            combined = combined + outChars[i];
        }

        setText(combined);
    }

    @Override
    public void clearSpans()
    {
        markers.clear();
    }

    public void resetText()
    {
        // Clears the text and markers, then asks the running MainGame to reset keyboard
        // suggestions; the application listener must be a MainGame or the cast fails.
        setText("");
        clearSpans();
        ((MainGame) Gdx.app.getApplicationListener()).resetKeyboardSuggestions();
    }
}
