/*
 * Extends the API entry point with a lookup of the allowed values that a referring entity's field
 * may take from this handler's entity.
 */
package com.calvodex.sdpod.v3api.handler;

import com.calvodex.sdpod.v3api.AllowedValues;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;

import org.json.JSONObject;

public interface EntityHandler extends APIHandler {
    AllowedValues getAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject params, Long currentValueInDB, ListInfo listInfo) throws SDPAPIException;
}
