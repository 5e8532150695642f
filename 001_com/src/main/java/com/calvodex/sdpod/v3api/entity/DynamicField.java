/*
 * Describes a user defined field whose table and column come from relational_mapping rather than
 * table and column keys, and whose accepted values can be limited to a list of allowed entries.
 */
package com.calvodex.sdpod.v3api.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user defined field that lives in a UDF holder field of an entity. relational_mapping in its
 * definition is "TABLE.COLUMN".
 */
public class DynamicField extends Field {
    private final Field udfHolder;
    private final JSONArray allowedValues;
    private final Long id;
    private final String udfType;

    public DynamicField(Field udfHolder, JSONObject def, JSONArray allowedValues, Long id, String udfType) {
        super(udfHolder.getEntity(), def);
        this.udfHolder = udfHolder;
        this.allowedValues = allowedValues;
        this.id = id;
        this.udfType = udfType;
    }

    private String mapping(int part) {
        String rel = def.optString("relational_mapping", null);
        if (rel == null || rel.indexOf('.') < 0) {
            return null;
        }
        // Splits at the first dot: "A.B" gives table "A" and column "B", and "A.B.C" gives "A" and
        // "B.C"; a missing mapping or one without a dot makes both null, with no fallback to the
        // entity's table.
        return part == 0 ? rel.substring(0, rel.indexOf('.')) : rel.substring(rel.indexOf('.') + 1);
    }

    public String getTableName() {
        return mapping(0);
    }

    public String getColumnName() {
        return mapping(1);
    }

    public JSONArray getAllowedValues() {
        return allowedValues;
    }

    public Long getId() {
        return id;
    }

    public String getUdf_type() {
        return udfType;
    }

    public Field getUdfHolder() {
        return udfHolder;
    }

    public boolean isDynamicField() {
        return true;
    }

    public boolean isNullable() {
        return def.optBoolean("nullable", true);
    }

    /**
     * A value fits a field with allowed values only when it is one of them.
     */
    public boolean isValidValue(Object value) {
        // No list of allowed values means any value fits, and a null or JSON null value passes
        // whatever the list holds; an empty list rejects every other value.
        if (allowedValues == null || value == null || value == JSONObject.NULL) {
            return true;
        }
        for (int i = 0; i < allowedValues.length(); i++) {
            // Compares text, so the number 5 matches an entry whose value is "5"; each entry must
            // be a JSON object or getJSONObject throws.
            if (String.valueOf(value).equals(allowedValues.getJSONObject(i).optString("value"))) {
                return true;
            }
        }
        return false;
    }
}
