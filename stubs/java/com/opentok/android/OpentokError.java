// Stand-in for the OpenTok Android SDK's OpentokError: an error code with its message, as passed to
// the session, publisher and subscriber error callbacks.
package com.opentok.android;

public class OpentokError {

    public enum ErrorCode {
        UnknownError(-99),
        ConnectionFailed(1023),
        ConnectionRefused(1500),
        ConnectionDropped(1022),
        SessionDisconnected(1010);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final ErrorCode errorCode;
    private final String message;

    public OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
