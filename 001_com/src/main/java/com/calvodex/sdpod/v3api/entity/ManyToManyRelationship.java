package com.calvodex.sdpod.v3api.entity;

import org.json.JSONObject;

/**
 * A many-to-many relationship: one mapping table whose fields refer to the entities it joins.
 */
public class ManyToManyRelationship extends Entity {

    ManyToManyRelationship(JSONObject def) {
        super(def);
    }

    public String getTableName() {
        return def.optString("table");
    }

    /**
     * The mapping table's column that refers to the given table's rows: the column of the field
     * whose referred entity lives in that table.
     */
    public String getReferringColumnName(String table) {
        for (Field field : getFieldMap().values()) {
            Entity ref = field.getRefEntity();
            if (ref != null && table.equalsIgnoreCase(ref.getTableName())) {
                return field.getColumnName();
            }
        }
        return null;
    }
}
