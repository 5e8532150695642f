/*
 * Converts between the input bean of a many-to-many relationship call and rows of its mapping
 * table. It builds a new row for an add, a criteria that finds the existing row, an edit of a
 * fetched row's plain columns, and the JSON rows of a select query. Each method that takes the
 * request casts apiRequest.entity to ManyToManyRelationship, so any other entity type throws
 * ClassCastException. All but the query conversion read the bean from
 * inputData.getCurrentBeanObject, which must be set first.
 */
package com.calvodex.sdpod.v3api;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.ManyToManyRelationship;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import java.sql.Connection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A mapping row and its JSON: the parent of the path fills the column that refers to it, each
 * reference field of the JSON ({"technician":{"id":..}}) the column of that field, plain fields
 * their own column.
 */
public class MtoNJSONDOConverter {

    private static ManyToManyRelationship relationship(APIRequest apiRequest) {
        return (ManyToManyRelationship) apiRequest.entity;
    }

    /**
     * Builds an AND of equality conditions: the parent column for the path's parent id, then one
     * condition per reference field present in the bean. For /requests/5/technicians with
     * {"technician":{"id":7}}, the criteria is parent column = 5 AND technician column = the id
     * resolved from that object.
     */
    private static Criteria getRowCriteria(APIRequest apiRequest, boolean refFieldsOnly) throws Exception {
        ManyToManyRelationship rel = relationship(apiRequest);
        EntityBeanObject bean = apiRequest.inputData.getCurrentBeanObject();
        Criteria crit = null;
        NavigationInfo nav = apiRequest.navigationInfo;
        if (nav != null && nav.getParentId() != null) {
            // The column is looked up by the parent entity's table name, so the relationship must
            // have a column that refers to that table.
            String col = rel.getReferringColumnName(nav.getParentEntity().getTableName());
            crit = new Criteria(Column.getColumn(rel.getTableName(), col), nav.getParentId(), QueryConstants.EQUAL);
        }
        for (Field field : EntityFields.getRefEntityFields(rel)) {
            JSONObject ref = bean.optJSONObject(field.getName());
            // A reference field that is absent from the bean, or does not hold an object, adds no
            // condition.
            if (ref == null) {
                continue;
            }
            Long id = APIFrameworkUtil.checkAllowedValueAndGetId(rel, field, null, ref, null);
            Criteria c = new Criteria(Column.getColumn(rel.getTableName(), field.getColumnName()), id, QueryConstants.EQUAL);
            crit = crit == null ? c : crit.and(c);
        }
        // With neither a parent id nor any reference field, the row can't be pinned down, so error
        // 4001 names the relationship.
        if (crit == null) {
            throw new SDPAPIException(4001, rel.getName());
        }
        return crit;
    }

    /**
     * Builds one new mapping row in a new data object for an add; nothing is written to the
     * database here.
     */
    public static DataObject convertToDO(APIRequest apiRequest) throws Exception {
        ManyToManyRelationship rel = relationship(apiRequest);
        EntityBeanObject bean = apiRequest.inputData.getCurrentBeanObject();
        Row row = new Row(rel.getTableName());
        NavigationInfo nav = apiRequest.navigationInfo;
        // The parent id fills its referring column first, so a bean field mapped to the same
        // column would overwrite it later.
        if (nav != null && nav.getParentId() != null) {
            row.set(rel.getReferringColumnName(nav.getParentEntity().getTableName()), nav.getParentId());
        }
        for (Field field : EntityFields.getFields(rel)) {
            // Fields missing from the bean, or with no column, are left unset in the row.
            if (!bean.has(field.getName()) || field.getColumnName() == null) {
                continue;
            }
            if (field.getRefEntityName() != null) {
                // A reference field stores the id resolved from its JSON object, not the object
                // itself.
                row.set(field.getColumnName(), APIFrameworkUtil.checkAllowedValueAndGetId(rel, field, null, bean.optJSONObject(field.getName()), null));
            } else {
                row.set(field.getColumnName(), bean.get(field.getName()));
            }
        }
        DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
        dobj.addRow(row);
        return dobj;
    }

    public static DataObject getRelationshipDO(APIRequest apiRequest) throws Exception {
        // Fetches the existing mapping rows that match the parent and the reference fields of the
        // current bean.
        return DataAccessUtil.getInstance().get(relationship(apiRequest).getTableName(), getRowCriteria(apiRequest, true));
    }

    public static void updateDOForEdit(APIRequest apiRequest, DataObject dobj) throws Exception {
        ManyToManyRelationship rel = relationship(apiRequest);
        EntityBeanObject bean = apiRequest.inputData.getCurrentBeanObject();
        // Only the first mapping row of the fetched data object is edited.
        Row row = dobj.getFirstRow(rel.getTableName());
        for (Field field : EntityFields.getFields(rel)) {
            // Only plain fields present in the bean change; the reference columns, which define
            // the mapping, are left as they are.
            if (field.getRefEntityName() == null && field.getColumnName() != null && bean.has(field.getName())) {
                row.set(field.getColumnName(), bean.get(field.getName()));
            }
        }
        // Marks the row as updated in the data object; persisting it is up to the caller.
        dobj.updateRow(row);
    }

    /**
     * Each row of the query as JSON; a column named "field#partialField" goes into the object of
     * that reference field.
     */
    public static JSONArray convertToJSONArray(APIRequest apiRequest, SelectQuery query, ManyToManyRelationship rel, ListInfo listInfo) throws Exception {
        JSONArray arr = new JSONArray();
        List<?> cols = query.getSelectColumns();
        RelationalAPI api = RelationalAPI.getInstance();
        // try-with-resources closes the connection and the finally block closes the data set, even
        // when reading fails.
        try (Connection conn = api.getConnection()) {
            DataSet ds = api.executeQuery(query, conn);
            try {
                while (ds.next()) {
                    JSONObject obj = new JSONObject();
                    for (int i = 0; i < cols.size(); i++) {
                        String alias = ((Column) cols.get(i)).getColumnAlias();
                        Object value = ds.getValue(i + 1);
                        // Nulls become JSON null, and a value under an alias ending in #id becomes
                        // a string, so ids are sent out as text.
                        Object json = value == null ? JSONObject.NULL : (alias.endsWith("#id") ? String.valueOf(value) : value);
                        int hash = alias.indexOf('#');
                        // Example: alias technician#id with value 7 gives
                        // {"technician":{"id":"7"}}; an alias that starts with # stays a plain
                        // key.
                        if (hash > 0) {
                            String refName = alias.substring(0, hash);
                            JSONObject ref = obj.optJSONObject(refName);
                            if (ref == null) {
                                ref = new JSONObject();
                                obj.put(refName, ref);
                            }
                            ref.put(alias.substring(hash + 1), json);
                        } else {
                            obj.put(alias, json);
                        }
                    }
                    // Rows are appended in the query's result order.
                    arr.put(obj);
                }
            } finally {
                ds.close();
            }
        }
        return arr;
    }
}
