/*
 * Receives the language picked in a LanguagePopup.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.errors.Language;

interface LanguageSelectListener {

	void onLanguageSelected(Language language);
}
