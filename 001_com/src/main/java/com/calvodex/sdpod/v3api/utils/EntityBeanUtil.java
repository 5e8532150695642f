package com.calvodex.sdpod.v3api.utils;

import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;

/**
 * A bean that stands for a record by its id alone, for values not read from the database.
 */
public class EntityBeanUtil {

    public static EntityBeanObject getTempObject(String entityName, Long id) {
        return getTempObject(Entity.getByName(entityName), id);
    }

    public static EntityBeanObject getTempObject(Entity entity, Long id) {
        EntityBeanObject bean = new EntityBeanObject(entity);
        String idName = entity == null || EntityFields.getIdentifierField(entity) == null ? "id" : EntityFields.getIdentifierField(entity).getName();
        bean.put(idName, id == null ? null : String.valueOf(id));
        bean.setPartialObject(true);
        return bean;
    }
}
