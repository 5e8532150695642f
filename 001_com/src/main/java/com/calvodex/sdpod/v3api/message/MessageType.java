/*
 * Outcome of a bean with its default code: 2000 for success, 4000 for failure.
 */
package com.calvodex.sdpod.v3api.message;

public enum MessageType {
    SUCCESS(2000), FAILED(4000);

    private final int statusCode;

    MessageType(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
