/*
 * Lists the supported languages with their two-letter codes and text direction, and maps a
 * client's language code back to one of them.
 */
package com.prirevik.greedforglory.errors;

public enum Language {
    ENGLISH("en", false), GERMAN("de", false), FRENCH("fr", false), SPANISH("es", false),;

    private String  code;
    private boolean rightToLeft;

    Language(String code, boolean rightToLeft) {
        this.code = code;
        this.rightToLeft = rightToLeft;
    }

    public String getCode() {
        return code;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public static Language fromCode(String code) {
        // remove any localization from code, like "en-US" to "en"
        if (code.length() > 2) {
            code = code.substring(0, 2);
        }

        for (Language lang : Language.values()) {
            if (lang.getCode().equals(code)) {
                return lang;
            }
        }
        // Codes matching no entry fall back to ENGLISH instead of null, for example "e" or "it-IT"
        // (which is cut to "it"), while "de-AT" becomes GERMAN.
        return Language.ENGLISH;
    }
}
