/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * The error of a failed Graph API request, sorted into the SDK's categories.
 */
package com.facebook;

public final class FacebookRequestError {
    public enum Category {
        AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, PERMISSION, SERVER, THROTTLING, OTHER, BAD_REQUEST, CLIENT
    }

    public static final int INVALID_ERROR_CODE = -1;

    private final int errorCode;
    private final int subErrorCode;
    private final String errorType;
    private final String errorMessage;
    private final Exception exception;

    FacebookRequestError(int errorCode, int subErrorCode, String errorType, String errorMessage, Exception exception) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    /**
     * Sorts by error code alone, so this stub never returns BAD_REQUEST, and SERVER only for codes
     * 1 and 2; the SDK also sorts by the response's HTTP status (4xx as BAD_REQUEST, 5xx as
     * SERVER).
     */
    public Category getCategory() {
        if (exception != null) {
            return Category.CLIENT;
        }
        if (errorCode == 102 || errorCode == 190) {
            return subErrorCode == 459 || subErrorCode == 464 ? Category.AUTHENTICATION_RETRY
                    : Category.AUTHENTICATION_REOPEN_SESSION;
        }
        if (errorCode == 4 || errorCode == 17 || errorCode == 341) {
            return Category.THROTTLING;
        }
        if (errorCode == 10 || (errorCode >= 200 && errorCode <= 299)) {
            return Category.PERMISSION;
        }
        if (errorCode == 1 || errorCode == 2) {
            return Category.SERVER;
        }
        return Category.OTHER;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage != null ? errorMessage : (exception != null ? exception.toString() : null);
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: errorCode: " + errorCode + ", errorType: " + errorType
                + ", errorMessage: " + getErrorMessage() + "}";
    }
}
