/*
 * Limits what a TextField accepts to ASCII letters and digits, space, the marks - , . ! ? ; < and
 * any ISO control character. For example, 'é', '@' and '>' are rejected.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class ChatCharFilter implements TextField.TextFieldFilter {
    final TextInputDialog dialog;

    ChatCharFilter(TextInputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {

        boolean good;
        switch (c) {
            case ' ':
            case '-':
            case ',':
            case '.':
            case '!':
            case '?':
            case ';':
            case '<':
                good = true;
                break;
            default:
                good = false;
                break;
        }
        good = good || (c >= 'a') && (c <= 'z') || (c >= 'A') && (c <= 'Z') || (c >= '0') && (c <= '9');
        // Control characters pass as well, so newline, carriage return and backspace are accepted
        // even though no printable rule covers them.
        return good || Character.isISOControl(c);
    }
}
