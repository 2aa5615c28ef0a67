package com.prirevik.greedforglory.ui2;

/**
 * Text buffer with spans and a cursor.
 */
public interface EditableText {
   char charAt(int index);

   CharSequence subSequence(int start, int end);

   void clear();

   /** The name FocusedEditable calls clear by. */
   default void clearText() {
      clear();
   }

   void replace(int start, int end, CharSequence text, int textStart, int textEnd);

   void removeSpan(Object span);

   void setSpan(Object span, int start, int end, int flags);

   int length();

   int getSpanStart(Object span);

   int getSpanEnd(Object span);

   void clearSpans();

   int getSpanFlags(Object span);

   int getCursorPosition();

   void setCursorPosition(int position);
}
