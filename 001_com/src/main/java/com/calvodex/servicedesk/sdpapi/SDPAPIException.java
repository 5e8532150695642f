package com.calvodex.servicedesk.sdpapi;

/**
 * A failed v1/v2 API call: the message and the API error code (3000 range) it answers with.
 */
public class SDPAPIException extends Exception {
    private int errorCode = 3001;

    public SDPAPIException(String message) {
        super(message);
    }

    public SDPAPIException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
