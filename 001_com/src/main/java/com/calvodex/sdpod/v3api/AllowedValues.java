/*
 * Collects the pick list entries for one field, each a map of name to value, together with the
 * list info they were fetched under, and turns them into a JSON array of objects.
 */
package com.calvodex.sdpod.v3api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The values a reference field may take, as pick list entries.
 */
public class AllowedValues {
    private final String fieldName;
    private final ListInfo listInfo;
    private final List<HashMap<String, Object>> values = new ArrayList<>();

    public AllowedValues(String fieldName, ListInfo listInfo) {
        this.fieldName = fieldName;
        this.listInfo = listInfo;
    }

    public void add(HashMap<String, Object> value) {
        values.add(value);
    }

    /**
     * The live list, so entries added later show up in it.
     */
    public List<HashMap<String, Object>> get() {
        return values;
    }

    public String getFieldName() {
        return fieldName;
    }

    public ListInfo getListInfo() {
        return listInfo;
    }

    public JSONArray toJSON() {
        JSONArray arr = new JSONArray();
        for (HashMap<String, Object> value : values) {
            arr.put(new JSONObject(value));
        }
        return arr;
    }
}
