package com.calvodex.sdpod.v3api;

import com.adventnet.servicedesk.utils.SDResourceBundle;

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

    /** The message is an i18n key (the callers' use): its text is the exception's message. */
    public SDPAPIException(String message, int errorCode) {
        super(text(message));
        this.errorCode = errorCode;
    }

    private static String text(String key) {
        try {
            return SDResourceBundle.getDefaultLocaleResourceBundle().getString(key);
        } catch (Exception e) {
            return key;
        }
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
