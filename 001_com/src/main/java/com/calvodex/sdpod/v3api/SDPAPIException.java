package com.calvodex.sdpod.v3api;

/**
 * v3 API failure with a numeric error code (4000 range) and, where one applies, the field at fault.
 */
public class SDPAPIException extends Exception {
    private final int errorCode;
    private String fieldName;

    public SDPAPIException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public SDPAPIException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SDPAPIException(int errorCode, String fieldName) {
        this(errorCode);
        this.fieldName = fieldName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFieldName() {
        return fieldName;
    }
}
