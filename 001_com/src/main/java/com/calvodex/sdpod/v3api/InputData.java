/*
 * Parses a call's input JSON into entity beans and a ListInfo, and keeps the ids the call acts on
 * plus the bean a handler is currently processing. A single bean comes from the entity's name key.
 * An array comes from the plural name key, or from the name key when that key holds an array.
 * Handlers read beans through getBeanObjectInInput or getBeanObjectArrayInInput, which fall back
 * to an empty bean when the input holds none.
 */
package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parsed input of a call: the entity JSON under the entity's name (or an array under its plural
 * name for a bulk call), list_info, and the ids it acts on.
 */
public class InputData {
    private final Entity entity;
    private JSONObject inputJSON = new JSONObject();
    private EntityBeanObject bean;
    private EntityBeanObject[] beans;
    private EntityBeanObject current;
    private Long entityId;
    private Long[] entityIds;
    public ListInfo listInfoObj;

    /**
     * For list calls with no entity JSON; inputJSON stays empty, so isAllowedValuesNeeded is
     * false.
     */
    public InputData(Entity entity, JSONObject listInfo) {
        this.entity = entity;
        this.listInfoObj = new ListInfo(listInfo);
    }

    public InputData(JSONObject input, Entity entity, Long entityId, Boolean trackKeys) {
        this.entity = entity;
        this.entityId = entityId;
        // An input that is already an EntityBeanObject is taken as the bean itself, with empty
        // list info and no parsing, and inputJSON stays empty.
        if (input instanceof EntityBeanObject) {
            bean = (EntityBeanObject) input;
            listInfoObj = new ListInfo(null);
        } else {
            // A null input behaves like an empty object.
            input = input == null ? new JSONObject() : input;
            inputJSON = input;
            listInfoObj = new ListInfo(input.optJSONObject("list_info"));
            // The entity must not be null here, since its names are read.
            if (input.optJSONObject(entity.getName()) != null) {
                bean = EntityBeanObject.getNewBeanObject(entity, input.getJSONObject(entity.getName()));
            }
            // Example: for the names request and requests, {"requests":[{..},{..}]} gives two
            // beans and no single bean.
            JSONArray arr = input.optJSONArray(entity.getPluralName());
            if (arr == null) {
                arr = input.optJSONArray(entity.getName());
            }
            if (arr != null) {
                beans = new EntityBeanObject[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    beans[i] = EntityBeanObject.getNewBeanObject(entity, arr.getJSONObject(i));
                }
            }
        }
    }

    public JSONObject getInputJSON() {
        return inputJSON;
    }

    /**
     * The caller asked for the allowed values of the entity's fields with the answer.
     */
    public boolean isAllowedValuesNeeded() {
        return inputJSON.optBoolean("allowed_values");
    }

    public static InputData getInputDataForCustomOperation(JSONObject input, Entity entity, Long entityId) {
        return new InputData(input, entity, entityId, false);
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityBeanObject getBeanObjectInInput() {
        // Without a single bean, the first array bean stands in; with neither, a new empty bean of
        // the entity is returned, a fresh one on each call.
        if (bean == null && beans != null && beans.length > 0) {
            return beans[0];
        }
        return bean == null ? new EntityBeanObject(entity) : bean;
    }

    public EntityBeanObject[] getBeanObjectArrayInInput() {
        // The parsed array if there is one, even an empty one; otherwise a one-element array
        // holding the single or empty bean.
        return beans != null ? beans : new EntityBeanObject[] {getBeanObjectInInput()};
    }

    public boolean hasBeanArray() {
        return beans != null;
    }

    /**
     * Set by the caller as it processes each bean; null until then.
     */
    public EntityBeanObject getCurrentBeanObject() {
        return current;
    }

    public void setCurrentBeanObject(EntityBeanObject current) {
        this.current = current;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long[] getEntityIDs() {
        return entityIds;
    }

    public void setEntityIds(Long[] entityIds) {
        this.entityIds = entityIds;
    }

    public ListInfo getListInfo() {
        return listInfoObj;
    }
}
