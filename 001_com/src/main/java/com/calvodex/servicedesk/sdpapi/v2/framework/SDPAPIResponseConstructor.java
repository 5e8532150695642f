/*
 * Walks every list in the form's operational status map and turns each StatusMessageForm into an
 * entry with type, message and params. From those entries it decides success or failure. It then
 * writes list_info, when a row count is set, and response_status into the form's output JSON, so
 * it has to run after the module has produced its output.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.calvodex.servicedesk.framework.form.StatusMessageForm;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts response_status into the form's output: success (2000) unless a status message of type
 * operation_failed (MessageUtil's name for an error) was recorded, then failed (4000) with the messages.
 */
public class SDPAPIResponseConstructor {
    private static SDPAPIResponseConstructor instance = null;

    public static synchronized SDPAPIResponseConstructor getInstance() {
        if (instance == null) {
            instance = new SDPAPIResponseConstructor();
        }
        return instance;
    }

    public void invokeResponseConstruction(SDPAPIForm apiForm) throws Exception {
        JSONArray messages = new JSONArray();
        boolean failed = false;
        Map statuses = apiForm.getOperationalStatus();
        // Entries that are not a StatusMessageForm are passed over, and messages appear in the
        // order the map and its lists yield them.
        for (Iterator it = statuses.values().iterator(); it.hasNext();) {
            for (Object obj : (List) it.next()) {
                if (obj instanceof StatusMessageForm) {
                    StatusMessageForm msg = (StatusMessageForm) obj;
                    JSONObject m = new JSONObject();
                    m.put("type", msg.getStatusType());
                    // The message text comes from the default locale bundle, not from the caller's
                    // locale.
                    m.put("message", msg.getMSGi8nValue(SDResourceBundle.getDefaultLocaleResourceBundle()));
                    if (msg.getParamsList() != null) {
                        m.put("params", new JSONArray(msg.getParamsList()));
                    }
                    messages.put(m);
                    // One failed message is enough: an info message plus an operation_failed
                    // message give status failed and code 4000, with both messages listed.
                    failed = failed || "operation_failed".equals(msg.getStatusType());
                }
            }
        }
        JSONObject status = new JSONObject();
        status.put("status", failed ? "failed" : "success");
        status.put("status_code", failed ? 4000 : 2000);
        // When there are no messages the key is left out rather than written as an empty array.
        if (messages.length() > 0) {
            status.put("messages", messages);
        }
        if (apiForm.getRowCount() != null) {
            JSONObject listInfo = new JSONObject();
            listInfo.put("row_count", apiForm.getRowCount());
            apiForm.getOutputJson().put("list_info", listInfo);
        }
        // This is put, not appended, so a second call replaces the earlier response_status.
        apiForm.getOutputJson().put("response_status", status);
    }
}
