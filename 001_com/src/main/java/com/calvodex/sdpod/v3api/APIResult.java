/*
 * Wraps a call's response object to pick its HTTP status, build its JSON, and strip internal
 * fields from its data before it is sent.
 */
package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.message.EntityMessages;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIResult {
    public EntityOrRelationshipResponse er;

    public APIResult(EntityOrRelationshipResponse er) {
        this.er = er;
    }

    /**
     * Starts a response named by the entity, with one message already in it.
     */
    public APIResult(String entityName, EntityMessages messages) {
        this.er = new EntityOrRelationshipResponse(entityName);
        er.addMessages(messages);
    }

    /**
     * 201 for a successful add, 200 for any other success, else the status of the first failure's
     * code.
     */
    public int getFinalHttpStatusCode(EntityOperation operation) {
        EntityMessages failure = er.getFailure();
        if (failure != null) {
            // The status is the one mapped from the error code of the first non-success message;
            // later failures don't affect it.
            return APIFrameworkUtil.getHttpStatusCode(failure.getErrorCode());
        }
        return operation == EntityOperation.ADD ? 201 : 200;
    }

    public JSONObject getResultJSON(EntityOperation operation) {
        return er.getResultJSON(operation);
    }

    /**
     * Fields the metadata marks internal never leave the server.
     */
    public void removeInternalFields(Entity entity) {
        if (entity == null) {
            return;
        }
        Object data = er.getData();
        // Single-object data is wrapped in a new array only to share the loop; the object itself
        // is changed in place. Null data gets an empty object, so nothing is removed from it.
        JSONArray rows = data instanceof JSONArray ? (JSONArray) data : new JSONArray().put(data == null ? new JSONObject() : data);
        for (Field field : entity.getFieldMap().values()) {
            // Each internal field's name is removed from every row that is a JSON object; other
            // rows are skipped.
            if (field.isInternal()) {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    if (row != null) {
                        row.remove(field.getName());
                    }
                }
            }
        }
    }
}
