/*
 * Turns an error code into a message in the caller's language. It loads the errors resource bundle
 * for that language's locale and looks up the enum constant's name as the key. The exception
 * overload just takes the exception's error type and delegates.
 */
package com.prirevik.greedforglory.errors;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.terrain.BundleLoader;
import com.prirevik.greedforglory.terrain.Localizer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class ErrorMessages {

    public static String getMessage(Language language, ErrorCode error) {
        ResourceBundle properties = BundleLoader.loadBundle("com.prirevik.greedforglory.util.externalization.errors",
                Localizer.toLocale(language));
        String bundleString;
        try {
            bundleString = properties.getString(error.name());
        } catch (MissingResourceException e) {
            // A missing key falls back to the constant's own name, so an error added without a
            // bundle entry still shows something readable.
            bundleString = error.toString();
        }

        return bundleString;
    }

    public static String getMessage(Language language, ClientErrorException error) {
        return getMessage(language, error.getErrorType());
    }
}
