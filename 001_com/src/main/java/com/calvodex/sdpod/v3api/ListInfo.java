/*
 * Reads paging, sorting, search and field-selection options from a list_info JSON, with defaults,
 * and builds the list_info part of a list answer. Row count, has-more-rows and total count are
 * mutable state that ListResponse sets after the query. Start index and sort are read from the
 * JSON on each call.
 */
package com.calvodex.sdpod.v3api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list_info of a GET-list call: row_count (10), start_index (1), sort_field, sort_order
 * (asc|desc), get_total_count, search_fields {field: value | {refField: value}}, search_criteria,
 * fields_required.
 */
public class ListInfo {
    private final JSONObject json;
    private int rowCount;
    private boolean hasMoreRows;
    private Long totalCount;

    public ListInfo(JSONObject json) {
        // A null JSON becomes an empty one, so every getter falls back to its default.
        this.json = json == null ? new JSONObject() : json;
        // The row count is copied once here and can later be overwritten by setRowCount.
        this.rowCount = this.json.optInt("row_count", 10);
    }

    /**
     * One search_fields entry; a JSONObject value is a search on the referred entity's fields
     * instead of a plain value.
     */
    public static class SearchInput {
        private final String fieldName;
        private final Object value;

        SearchInput(String fieldName, Object value) {
            this.fieldName = fieldName;
            this.value = value;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldValue() {
            // Null for a nested object or JSON null; any other value as its string form, e.g. 5
            // gives "5".
            return value instanceof JSONObject || value == JSONObject.NULL ? null : String.valueOf(value);
        }

        public JSONObject getRefEntitySearch() {
            return value instanceof JSONObject ? (JSONObject) value : null;
        }
    }

    public JSONObject getJSON() {
        return json;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getStartIndex() {
        return json.optInt("start_index", 1);
    }

    public String getSortField() {
        // Null when sort_field is absent.
        return json.optString("sort_field", null);
    }

    public boolean isAscending() {
        // Anything other than desc, in any letter case, counts as ascending, including a missing
        // sort_order.
        return !"desc".equalsIgnoreCase(json.optString("sort_order"));
    }

    public JSONObject getSortJSON() {
        JSONObject sort = new JSONObject();
        if (getSortField() != null) {
            sort.put("sort_field", getSortField());
            sort.put("sort_order", isAscending() ? "asc" : "desc");
        }
        return sort;
    }

    /**
     * Whether the caller asked for the total count, not the count itself.
     */
    public boolean getTotalCount() {
        return json.optBoolean("get_total_count");
    }

    /**
     * total_count appears in the response only after this is called.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setHasMoreRows(boolean hasMoreRows) {
        this.hasMoreRows = hasMoreRows;
    }

    public List<SearchInput> getSearchInput() {
        JSONObject fields = json.optJSONObject("search_fields");
        if (fields == null) {
            // Null, not an empty list, when search_fields is absent; entries follow the JSON
            // object's key set.
            return null;
        }
        List<SearchInput> list = new ArrayList<>();
        for (String key : fields.keySet()) {
            list.add(new SearchInput(key, fields.get(key)));
        }
        return list;
    }

    /**
     * search_criteria: one condition or an array of them, as rule/RuleParser reads them.
     */
    public JSONArray getSearchCriteria() {
        JSONObject one = json.optJSONObject("search_criteria");
        // A single object is wrapped in a one-element array; otherwise the array as given, or
        // null.
        return one != null ? new JSONArray().put(one) : json.optJSONArray("search_criteria");
    }

    public List<String> getRequiredFields() {
        JSONArray arr = json.optJSONArray("fields_required");
        if (arr == null) {
            // Null when fields_required is absent; a non-string entry makes getString throw.
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            list.add(arr.getString(i));
        }
        return list;
    }

    public JSONObject toResponseJSON() {
        JSONObject obj = new JSONObject();
        // has_more_rows, start_index and row_count are always present; sort and total appear only
        // when set.
        obj.put("has_more_rows", hasMoreRows);
        obj.put("start_index", getStartIndex());
        obj.put("row_count", rowCount);
        if (getSortField() != null) {
            obj.put("sort_field", getSortField());
            obj.put("sort_order", isAscending() ? "asc" : "desc");
        }
        if (totalCount != null) {
            obj.put("total_count", totalCount);
        }
        return obj;
    }
}
