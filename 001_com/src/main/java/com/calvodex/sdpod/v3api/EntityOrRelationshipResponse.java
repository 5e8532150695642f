/*
 * Collects a call's answer as it is built: data set whole or added bean by bean, one message per
 * bean, allowed values per field, and an ETag. getResultJSON then assembles these into the
 * response JSON. ListResponse extends it to add list_info.
 */
package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.message.EntityMessages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a call answers: the data under the entity (or list) name, one message per bean acted on,
 * allowed values and the ETag of the data.
 */
public class EntityOrRelationshipResponse {
    /**
     * The key the data goes under in the result JSON.
     */
    protected final String name;
    /**
     * Null, one JSONObject or a JSONArray, depending on which setter was used.
     */
    protected Object data;
    private final List<EntityMessages> messages = new ArrayList<>();
    private final JSONObject allowedValues = new JSONObject();
    private String eTag;

    public EntityOrRelationshipResponse(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Goes through addData, so it appends to earlier data instead of replacing it.
     */
    public void setData(JSONObject data) {
        addData(data);
    }

    /**
     * Replaces any earlier data with an array of the given objects; an empty input gives an empty
     * array.
     */
    public void setData(JSONObject[] data) {
        JSONArray arr = new JSONArray();
        for (JSONObject obj : data) {
            arr.put(obj);
        }
        this.data = arr;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    /**
     * A second bean in the same call turns the data into an array.
     */
    private void addData(JSONObject obj) {
        if (data == null) {
            data = obj;
        } else if (data instanceof JSONArray) {
            ((JSONArray) data).put(obj);
        } else {
            // Example: after a and b, the data is [a, b]; a third call appends c to the same
            // array.
            data = new JSONArray().put(data).put(obj);
        }
    }

    public Object getData() {
        return data;
    }

    public void addMessages(EntityMessages em) {
        messages.add(em);
    }

    public List<EntityMessages> getMessages() {
        return messages;
    }

    public void addAllowedValues(String fieldName, Object values) {
        // AllowedValues are stored as their JSON array and anything else as given; a repeated
        // field name replaces the earlier entry.
        allowedValues.put(fieldName, values instanceof AllowedValues ? ((AllowedValues) values).toJSON() : values);
    }

    public void addAllowedValues(String fieldName, AllowedValues values, String group) {
        // Null values leave the field out.
        if (values != null) {
            allowedValues.put(fieldName, values.toJSON());
        }
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * The first failed message, or null when every bean succeeded.
     */
    public EntityMessages getFailure() {
        for (EntityMessages em : messages) {
            // Compares each message's final status with SUCCESS, in the order the messages were
            // added.
            if (em.getFinalStatus() != com.calvodex.sdpod.v3api.message.MessageType.SUCCESS) {
                return em;
            }
        }
        return null;
    }

    public JSONObject getResultJSON(EntityOperation operation) {
        JSONObject result = new JSONObject();
        // Null data leaves the name key out.
        if (data != null) {
            result.put(name, data);
        }
        if (allowedValues.length() > 0) {
            result.put("allowed_values", allowedValues);
        }
        // response_status is one object for one message, an empty message's JSON when there is
        // none, and an array in message order for two or more.
        if (messages.size() == 1) {
            result.put("response_status", messages.get(0).toJSON());
        } else if (messages.isEmpty()) {
            result.put("response_status", new EntityMessages().toJSON());
        } else {
            JSONArray arr = new JSONArray();
            for (EntityMessages em : messages) {
                arr.put(em.toJSON());
            }
            result.put("response_status", arr);
        }
        return result;
    }
}
