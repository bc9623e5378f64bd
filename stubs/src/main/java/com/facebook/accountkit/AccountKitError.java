// Stand-in for AccountKitError (account-kit-sdk, kept out of the build).
package com.facebook.accountkit;

public class AccountKitError {

    public enum Type {
        /**
         * Only LOGIN_INVALIDATED exists here; Account Kit also defines network, server and
         * internal errors.
         */
        LOGIN_INVALIDATED("No user is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    public String getUserFacingMessage() {
        return errorType.getMessage();
    }

    @Override
    public String toString() {
        return errorType + ": " + errorType.getMessage();
    }
}
