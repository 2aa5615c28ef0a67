/*
 * Applies a language chosen in the picker: it updates the game's settings, persists the language
 * code under "languageKey", then closes the options window.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.errors.Language;

class LanguageSelectedListener implements LanguageSelectListener {

    final LanguageOptionListener parent;
    
    LanguageSelectedListener(LanguageOptionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLanguageSelected(Language selectedLanguage) {
        // This handles the actual change to the language.
        this.parent.game.getAudioSettings().setLanguage(selectedLanguage, true);
        this.parent.preferences.putString("languageKey", selectedLanguage.getCode());
        // flush writes the stored preference out; without it the choice may not survive a restart.
        this.parent.preferences.flush();
        this.parent.screen.close();
    }
}
