/*
 * Reads custom field definitions. A single get loads a column alias row together with its
 * pick-list values. For pick-list or radio fields under a request, the allowed values are read
 * from the pick-list table when the current API call is the UDF allowed-values operation. Every
 * other allowed-values request falls back to the default handler.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.entity.DynamicField;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.servicedesk.utils.CustomModuleConstants;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class UDFHandler extends DefaultEntityHandler {

    public UDFHandler(Entity entity) {
        super(entity);
    }

    @Override
    public SelectQuery getSelectQueryForEntityGet(Long id) throws Exception {

        SelectQuery query = new SelectQueryImpl(Table.getTable("ColumnAliases"));
        // A left join keeps the alias row even when the field has no pick-list values; matching
        // uses both table name and column name.
        Join join = new Join( "ColumnAliases", "UDF_PickListValues", new String[]{"TABLENAME", "COLUMNNAME"}, new String[]{"TABLENAME", "COLUMNNAME"}, Join.LEFT_JOIN );
        query.addJoin(join);
        query.addSelectColumn(Column.getColumn("ColumnAliases", "*"));
        query.addSelectColumn(Column.getColumn("UDF_PickListValues", "*"));
        // Only the alias whose COLUMNALIASESID equals id is selected, together with any pick-list
        // rows joined to it.
        query.setCriteria(new Criteria(Column.getColumn("ColumnAliases", "COLUMNALIASESID"), id, QueryConstants.EQUAL));

        return query;
    }

    @Override
    protected JSONArray getAllowedValues(DynamicField field) {
        APIRequest apiRequest = APIContext.getAPIRequest();
        // With no request in the current context, or no convenience operation name, the default
        // allowed values are used.
        if(apiRequest != null && apiRequest.convenienceOperationName != null) {
            PreDefaultEntityHandler.DefaultOperations op = PreDefaultEntityHandler.DefaultOperations.getOperation(apiRequest.convenienceOperationName);
            // All conditions must hold: the UDF_ALLOWED_VALUES operation, a request parent entity,
            // and a field whose udf type is pick list or radio.
            if(op != null && op == PreDefaultEntityHandler.DefaultOperations.UDF_ALLOWED_VALUES
                    && apiRequest.navigationInfo.getParentEntity().equals(Entity.getByName("request"))
                    && (CustomModuleConstants.CustomFieldType.PICK_LIST.getFieldName().equals(field.getUdf_type())
                    || CustomModuleConstants.CustomFieldType.RADIO.getFieldName().equals(field.getUdf_type()))
            ) {
                JSONArray allowedValues = new JSONArray();
                try{
                    SelectQuery query = null;
                    Criteria condition = null;
                    query = new SelectQueryImpl(Table.getTable("UDF_PickListValues"));
                    query.addSelectColumn(Column.getColumn("UDF_PickListValues", "*"));
                    // Pick-list rows belong to a field through its table and column name together,
                    // so both must match.
                    condition = new Criteria(Column.getColumn("UDF_PickListValues","TABLENAME"),field.getTableName(),QueryConstants.EQUAL);
                    condition = condition.and(new Criteria(Column.getColumn("UDF_PickListValues","COLUMNNAME"),field.getColumnName(),QueryConstants.EQUAL));

                    query.setCriteria(condition);
                    DataObject dataObject = DataAccessUtil.getInstance().get(query);
                    // An empty array is returned when the result holds no UDF_PickListValues
                    // table.
                    if(dataObject != null && dataObject.containsTable("UDF_PickListValues")) {
                        Iterator<Row> rowIter = dataObject.getRows("UDF_PickListValues");
                        while (rowIter.hasNext()) {
                            Row columnaliasisRow = rowIter.next();
                            JSONObject allowedValueJSON = new JSONObject();
                            // Only the VALUE column is copied, under the key name; no matching
                            // rows gives an empty array rather than the default values.
                            allowedValueJSON.put("name", columnaliasisRow.get("VALUE"));
                            allowedValues.put(allowedValueJSON);
                        }
                    }
                }catch (Exception e) {
                    // The exception is wrapped in a RuntimeException because the overridden method
                    // declares no checked exceptions.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
                return allowedValues;
            }
        }
        // Any other case uses the default allowed values.
        return super.getAllowedValues(field);
    }
}
