/*
 * Resolves values that point at other records, using each data key's refer_entities declaration to
 * pick the table and its id and name columns. declaration fetches that entry, find turns the first
 * given value into one query and one row, and display shapes a row as {id, name}. The public
 * methods combine these for one value, for a list of ids, or for the whole table. A key with no
 * declaration, or a declarations object that is not an SDPAPIDeclarationsUtil, throws.
 */
package com.calvodex.servicedesk.sdpapi.v2.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;
import com.calvodex.servicedesk.sdpapi.v2.framework.APIReferEntityInterface;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records a v2 input refers to, by the declaration of its data key:
 * {"table":..,"id_column":..,"name_column":..}. A value is a record's name (or its id).
 */
public class SDPAPIReferEntityUtil implements APIReferEntityInterface {
    private static SDPAPIReferEntityUtil instance = null;

    public static synchronized SDPAPIReferEntityUtil getInstance() {
        if (instance == null) {
            instance = new SDPAPIReferEntityUtil();
        }
        return instance;
    }

    /**
     * Both cases give null here and so raise the same exception, which names the key.
     */
    private JSONObject declaration(String dataKey) throws Exception {
        JSONObject decl = SDPAPIV2Util.getInstance().getDeclarationsUtilInstance() instanceof SDPAPIDeclarationsUtil
                ? ((SDPAPIDeclarationsUtil) SDPAPIV2Util.getInstance().getDeclarationsUtilInstance()).getReferEntity(dataKey) : null;
        if (decl == null) {
            throw new Exception("No refer entity declared for " + dataKey);
        }
        return decl;
    }

    private DataObject rows(JSONObject decl, String column, Object value, int comparator) throws Exception {
        // A null value builds no Criteria and the column is then unused.
        // getReferEntityAllowedValues passes null for both.
        Criteria crit = value == null ? null : new Criteria(Column.getColumn(decl.getString("table"), column), value, comparator, false);
        return DataAccessUtil.getInstance().get(decl.getString("table"), crit);
    }

    private JSONObject display(JSONObject decl, Row row) {
        JSONObject obj = new JSONObject();
        // The id is always written as a string, so 42 becomes "42", while the name keeps the
        // column's own type.
        obj.put("id", String.valueOf(row.get(decl.getString("id_column"))));
        obj.put("name", row.get(decl.getString("name_column")));
        return obj;
    }

    private Row find(JSONObject decl, Object[] value) throws Exception {
        // Only the first element is used. A null array, an empty array or a null first element
        // finds nothing without running a query.
        if (value == null || value.length == 0 || value[0] == null) {
            return null;
        }
        String given = String.valueOf(value[0]);
        // A value made only of digits is taken as an id: "15" looks up id_column 15, while
        // "Network", "-3" or "15a" looks up name_column by equality. A name made only of digits is
        // therefore sought as an id, and more than 19 digits makes Long.valueOf throw
        // NumberFormatException.
        DataObject dobj = given.matches("\\d+") ? rows(decl, decl.getString("id_column"), Long.valueOf(given), QueryConstants.EQUAL)
                : rows(decl, decl.getString("name_column"), given, QueryConstants.EQUAL);
        // With several matches only the first row is used, and no match gives null.
        return dobj.containsTable(decl.getString("table")) ? dobj.getFirstRow(decl.getString("table")) : null;
    }

    public Long getReferEntityID(String dataKey, Object[] value) throws Exception {
        JSONObject decl = declaration(dataKey);
        Row row = find(decl, value);
        // The id is read back through String.valueOf so that any numeric column type converts to a
        // Long.
        return row == null ? null : Long.valueOf(String.valueOf(row.get(decl.getString("id_column"))));
    }

    public JSONObject getReferEntityDisplayJson(String dataKey, Object[] value) throws Exception {
        JSONObject decl = declaration(dataKey);
        Row row = find(decl, value);
        return row == null ? null : display(decl, row);
    }

    /**
     * Returns the ids that match no record, in input order, and an empty array means all of them
     * exist. For example, [3, "x"] with only 3 present gives ["x"].
     */
    public JSONArray checkIfEntityExists(String dataKey, JSONArray ids) throws Exception {
        JSONObject decl = declaration(dataKey);
        JSONArray failed = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            if (find(decl, new Object[] {ids.get(i)}) == null) {
                failed.put(ids.get(i));
            }
        }
        return failed;
    }

    /**
     * The result is keyed by each id's string form, so an id with no record has no key, and
     * duplicate ids collapse into one key.
     */
    public JSONObject getEntityDisplayJson(String key, JSONArray ids) throws Exception {
        JSONObject decl = declaration(key);
        JSONObject result = new JSONObject();
        for (int i = 0; i < ids.length(); i++) {
            Row row = find(decl, new Object[] {ids.get(i)});
            if (row != null) {
                result.put(String.valueOf(ids.get(i)), display(decl, row));
            }
        }
        return result;
    }

    /**
     * Each row of the declared table becomes one {id, name} entry, and a result without that table
     * gives an empty array.
     */
    public JSONArray getReferEntityAllowedValues(String entityID, SDPBaseForm data) throws Exception {
        JSONObject decl = declaration(entityID);
        DataObject dobj = rows(decl, null, null, QueryConstants.EQUAL);
        JSONArray arr = new JSONArray();
        if (dobj.containsTable(decl.getString("table"))) {
            Iterator<?> it = dobj.getRows(decl.getString("table"));
            while (it.hasNext()) {
                arr.put(display(decl, (Row) it.next()));
            }
        }
        return arr;
    }
}
