/*
 * Wraps a JSON object together with the entity it belongs to and a partial flag, adding
 * field-based access that uses each field's name as the key.
 */
package com.calvodex.sdpod.v3api.bean;

import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;

import org.json.JSONObject;

/**
 * One instance of an entity as JSON. A partial object carries only the entity's partial fields.
 */
public class EntityBeanObject extends JSONObject {
    private final Entity entity;
    private boolean partialObject;

    public EntityBeanObject(Entity entity) {
        this.entity = entity;
    }

    public static EntityBeanObject getNewBeanObject(Entity entity, JSONObject json) {
        EntityBeanObject bean = new EntityBeanObject(entity);
        if (json != null) {
            // Copies only top-level keys: nested objects and arrays are shared with the source, so
            // changing one through the bean changes it in the source too.
            for (String key : json.keySet()) {
                bean.put(key, json.opt(key));
            }
        }
        return bean;
    }

    public Entity getEntity() {
        return entity;
    }

    public Long getId() {
        Object id = opt("id");
        if (id == null || id == JSONObject.NULL) {
            return null;
        }
        // Parses the value's text, so both 12 and "12" give 12L; a non-numeric id throws
        // NumberFormatException.
        return Long.valueOf(id.toString());
    }

    public Object get(Field field) {
        return opt(field.getName());
    }

    public EntityBeanObject put(Field field, Object value) {
        put(field.getName(), value);
        return this;
    }

    public void remove(Field field) {
        remove(field.getName());
    }

    public boolean isPartialObject() {
        return partialObject;
    }

    public void setPartialObject(boolean partialObject) {
        this.partialObject = partialObject;
    }

    @Override
    public EntityBeanObject clone() {
        // The copy is shallow like getNewBeanObject, and the partial flag is set afterwards
        // because that factory always leaves it false.
        EntityBeanObject copy = getNewBeanObject(entity, this);
        copy.partialObject = partialObject;
        return copy;
    }
}
