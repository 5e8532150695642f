/*
 * Answers the summary call for one support group with a JSON object holding the given id and the
 * number of Queue_Technician rows whose QUEUEID equals that id; the parent, list and field
 * arguments are not read.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.utils.DButilities;

import java.util.List;

import org.json.JSONObject;

/**
 * The summary a support group declares (/support_groups/{id}/summary): the number of its
 * technicians (Queue_Technician).
 */
public class SupportGroupSummaryHandler extends SummaryHandler {

    public SupportGroupSummaryHandler(Entity entity) {
        super(entity);
    }

    @Override
    public JSONObject getSummaryData(Long id, NavigationInfo parentInfo, ListInfo listInfo, List<Field> requiredFields) throws Exception {
        SelectQuery countQuery = new SelectQueryImpl(Table.getTable("Queue_Technician"));
        // COUNT over the rows is the only select column, which is why column 1 is read back below.
        countQuery.addSelectColumn(Column.getColumn("Queue_Technician", "*").count());
        countQuery.setCriteria(new Criteria(Column.getColumn("Queue_Technician", "QUEUEID"), id, QueryConstants.EQUAL));
        // technician_count is a long, and a group with no technician rows gives 0; the id is
        // echoed back as given, even when no such group exists.
        return new JSONObject().put("id", id).put("technician_count", DButilities.getInstance().executeAndGetCountFromDB(countQuery, 1));
    }
}
