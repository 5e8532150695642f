package com.calvodex.sdpod.v3api.rulevalidator;

import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;

import java.util.Map;

/**
 * Checks that each condition of a rule names a field of the entity (or of the extra fields given).
 */
public class EntityRuleValidator {
    private final Entity entity;
    private final Map<String, Field> extraFields;

    public EntityRuleValidator(Entity entity, Map<String, Field> extraFields) {
        this.entity = entity;
        this.extraFields = extraFields;
    }

    public Field validateField(String fieldName) throws SDPAPIException {
        Field field = extraFields == null ? null : extraFields.get(fieldName);
        if (field == null) {
            field = EntityFields.getFieldByName(entity, fieldName);
        }
        if (field == null) {
            throw new SDPAPIException(4001, fieldName);
        }
        return field;
    }
}
