/*
 * Builds a list answer whose data is the rows under the plural name and whose JSON adds list_info.
 * The constructor writes the final row count and more-rows flag into the given ListInfo, so the
 * change is visible to anything else holding it.
 */
package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.message.EntityMessages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list answer: the rows under the plural name and list_info (has_more_rows, total_count).
 */
public class ListResponse extends EntityOrRelationshipResponse {
    private final ListInfo listInfo;

    public ListResponse(String pluralName, JSONArray rows, ListInfo listInfo, EntityMessages messages, int rowCount, boolean hasMoreRows) {
        super(pluralName);
        setData(rows);
        this.listInfo = listInfo;
        listInfo.setRowCount(rowCount);
        listInfo.setHasMoreRows(hasMoreRows);
        addMessages(messages);
    }

    /**
     * Makes total_count appear in list_info.
     */
    public void setTotalCount(long total) {
        listInfo.setTotalCount(total);
    }

    public JSONObject getResultJSON(EntityOperation operation) {
        JSONObject result = super.getResultJSON(operation);
        result.put("list_info", listInfo.toResponseJSON());
        return result;
    }
}
