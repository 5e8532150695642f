/*
 * Reads each property of a field straight from its JSON definition on every call, with defaults
 * where a key is absent; DynamicField overrides the table, column and dynamic-flag answers.
 */
package com.calvodex.sdpod.v3api.entity;

import org.json.JSONObject;

/**
 * One field of an entity, read from its definition in the API metadata (conf/api/entities.json):
 * name, table, column, type, entity (referred entity), default, and the flags below.
 */
public class Field {
    protected final Entity entity;
    protected final JSONObject def;

    public Field(Entity entity, JSONObject def) {
        this.entity = entity;
        this.def = def;
    }

    public String getName() {
        return def.optString("name");
    }

    public String getTableName() {
        // A field without its own table uses the entity's table, or null when it has no entity.
        return def.optString("table", entity == null ? null : entity.getTableName());
    }

    public String getColumnName() {
        return def.optString("column", null);
    }

    public String getType() {
        // An absent type means "string", which getFieldType and isHtml then read as such.
        return def.optString("type", "string");
    }

    public FieldType getFieldType() {
        return FieldType.of(getType());
    }

    public Entity getEntity() {
        return entity;
    }

    public String getRefEntityName() {
        return def.optString("entity", null);
    }

    /**
     * Looks up the referred entity by name on each call, returning null for a name the metadata
     * lacks.
     */
    public Entity getRefEntity() {
        String ref = getRefEntityName();
        return ref == null ? null : Entity.getByName(ref);
    }

    /**
     * A value or a placeholder such as $(created_by) that the framework fills in (see
     * PreDefaultEntityHandler.convertToDO).
     */
    public String getDefaultValue() {
        return def.optString("default", null);
    }

    public String getGroup() {
        return def.optString("group", null);
    }

    public String getUdfModuleName() {
        return def.optString("udf_module", null);
    }

    public String getUdfTemplateTableName() {
        return def.optString("udf_template_table", null);
    }

    public boolean canFillAllowedValues() {
        // Defaults to true exactly for reference fields, so a reference field fills allowed values
        // unless its definition sets allowed_values false, and a plain field only if it sets it
        // true.
        return def.optBoolean("allowed_values", getRefEntityName() != null);
    }

    public boolean isCollection() {
        return def.optBoolean("collection");
    }

    public boolean isDummyColumn() {
        return def.optBoolean("dummy");
    }

    public boolean isDynamicField() {
        return false;
    }

    public boolean isGroupHolder() {
        return def.optBoolean("group_holder");
    }

    public boolean isHtml() {
        // Compares the raw type text without case, so "HTML" and "html" both count.
        return "html".equalsIgnoreCase(getType());
    }

    public boolean isIdentifier() {
        return def.optBoolean("identifier");
    }

    public boolean isNullable() {
        // Fields are nullable unless the definition sets nullable to false.
        return def.optBoolean("nullable", true);
    }

    public boolean isMandatory() {
        return def.optBoolean("mandatory");
    }

    public boolean isReadOnly() {
        // An identifier field is always read-only and, below, always partial, whatever its flags
        // say.
        return def.optBoolean("readonly") || isIdentifier();
    }

    public boolean isPartial() {
        return def.optBoolean("partial") || isIdentifier();
    }

    public boolean isStandaloneCRUD() {
        return def.optBoolean("standalone_crud");
    }

    public boolean isUDFFieldHolder() {
        return def.optBoolean("udf_holder");
    }

    public boolean isInternal() {
        return def.optBoolean("internal");
    }

    public boolean needIndex() {
        return def.optBoolean("index");
    }

    public String toString() {
        return getName();
    }
}
