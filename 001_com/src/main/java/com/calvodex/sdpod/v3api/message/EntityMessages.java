/*
 * Collects the outcome of one bean for the response: a status that starts at success, the code of
 * the last failure, and one message entry per failure added. toJSON builds the JSON sent back, and
 * APIFrameworkUtil.getHttpStatusCode can map its code to an HTTP status.
 */
package com.calvodex.sdpod.v3api.message;

import com.calvodex.sdpod.v3api.SDPAPIException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Outcome of one bean: success unless a failure was added. A failure that is no SDPAPIException
 * counts as the internal error 4000.
 */
public class EntityMessages {
    private final Long id;
    private final JSONArray messages = new JSONArray();
    private MessageType status = MessageType.SUCCESS;
    /**
     * Starts at the success code; each failure overwrites it, so the last failure added decides
     * the code reported.
     */
    private int errorCode = 2000;

    public EntityMessages() {
        this(null);
    }

    public EntityMessages(Long id) {
        this.id = id;
    }

    public void addFailure(Exception ex) {
        if (ex instanceof SDPAPIException) {
            SDPAPIException apiEx = (SDPAPIException) ex;
            addFailure(apiEx.getErrorCode(), apiEx.getFieldName());
        } else {
            // Any exception that is not an SDPAPIException is reported as 4000 with no field.
            addFailure(4000, null);
        }
    }

    public void addFailure(int code, String field) {
        // Once failed, the status stays failed; no method sets it back to SUCCESS.
        status = MessageType.FAILED;
        errorCode = code;
        JSONObject msg = new JSONObject();
        msg.put("type", MessageType.FAILED.name().toLowerCase());
        msg.put("status_code", code);
        if (field != null) {
            msg.put("field", field);
        }
        messages.put(msg);
    }

    public MessageType getFinalStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Long getId() {
        return id;
    }

    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        obj.put("status", status.name().toLowerCase());
        // e.g. failures 4001 then 4030 give status "failed", status_code 4030 and two entries
        // under messages; with no failure the code is 2000.
        obj.put("status_code", status == MessageType.SUCCESS ? status.getStatusCode() : errorCode);
        if (id != null) {
            obj.put("id", id);
        }
        if (messages.length() > 0) {
            obj.put("messages", messages);
        }
        return obj;
    }
}
