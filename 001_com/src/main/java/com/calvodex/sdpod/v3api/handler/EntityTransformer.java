/*
 * Walks an entity's fields in definition order and passes each value present in the record through
 * getTransformedValue, writing the result back in place.
 */
package com.calvodex.sdpod.v3api.handler;

import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;

import java.util.Map;

/**
 * Turns a record's stored values into what the API shows, field by field. The base shows each
 * value as read.
 */
public abstract class EntityTransformer {
    protected final Entity entity;

    protected EntityTransformer(Entity entity) {
        this.entity = entity;
    }

    public void transformEntityJSON(EntityBeanObject entityJSON, ListInfo listInfo, Map additionalData, NavigationInfo navInfo) throws Exception {
        for (Field field : EntityFields.getFields(entity)) {
            // Keys the record lacks stay absent, and keys that are not fields of the entity are
            // left untouched.
            if (entityJSON.has(field.getName())) {
                entityJSON.put(field.getName(), getTransformedValue(field, entityJSON.get(field.getName()), listInfo));
            }
        }
    }

    public Object getTransformedValue(Field field, Object value, ListInfo listInfo) throws Exception {
        // Returns the value unchanged, so the base pass writes each value back as it was.
        return value;
    }
}
