/*
 * Reads and writes the records of an entity kept in one table, turning rows into API beans and
 * beans back into rows. Reads build a query from getSelectQueryForPartialData or
 * getSelectQueryForEntityGet, then pass each row through rowToBean and toAPIValue. Writes run
 * convertToDO, which uses toDBValue and resolves references, before the DataAccessUtil call. add,
 * edit and delete keep one order: authorization, before-listeners, database change, ETag
 * invalidation, re-read, history, system log, after-listeners. Each record's outcome goes into its
 * own EntityMessages on the request's result, so one failing record does not stop the rest.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.AllowedValues;
import com.calvodex.sdpod.v3api.AuthInfo;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.FieldDiff;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.ListResponse;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.DynamicField;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.FieldType;
import com.calvodex.sdpod.v3api.etag.ETagStore;
import com.calvodex.sdpod.v3api.handler.APIHandler;
import com.calvodex.sdpod.v3api.handler.AbstractEntityHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.listener.EntityListenerUtil;
import com.calvodex.sdpod.v3api.message.EntityMessages;
import com.calvodex.sdpod.v3api.rule.RuleParser;
import com.calvodex.sdpod.v3api.rulevalidator.EntityRuleValidator;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;
import com.calvodex.sdpod.v3api.utils.DButilities;
import com.calvodex.servicedesk.v3api.utils.PlaceHolderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The generic record handler: an entity is one table (its "table") whose row the identifier field
 * keys; each plain field is a column of that table, a reference field holds the referred record's
 * id, a field of a sub entity's parent reference is filled from the path. Collections and UDF
 * holders are read and written by the subclasses that know them.
 */
public abstract class PreDefaultEntityHandler extends AbstractEntityHandler {

    /**
     * Names of built-in operations that a request may ask for by string; getOperation maps a name
     * back to its constant.
     */
    public enum DefaultOperations {
        UDF_ALLOWED_VALUES("udf_allowed_values"), ALLOWED_VALUES_FOR_FIELDS("allowed_values_for_fields"), METAINFO("metainfo"); //NO I18N

        private final String name;

        DefaultOperations(String name) {
            this.name = name;
        }

        /**
         * Compares the name exactly and case-sensitively against each constant, in declaration
         * order. An unknown or null name returns null, so callers must treat null as "not one of
         * these operations".
         */
        public static DefaultOperations getOperation(String name) {
            for (DefaultOperations op : values()) {
                if (op.name.equals(name)) {
                    return op;
                }
            }
            return null;
        }
    }

    /**
     * Turns one condition of a filter rule on this entity into a Criteria: is, is not, contains,
     * greater than, lesser than.
     */
    public class EntityCriteriaRuleConvertor {
        private final PreDefaultEntityHandler handler;
        private final Entity ruleEntity;
        private final SelectQuery query;

        public EntityCriteriaRuleConvertor(PreDefaultEntityHandler handler, Entity ruleEntity, SelectQuery query) {
            this.handler = handler;
            this.ruleEntity = ruleEntity;
            this.query = query;
        }

        /**
         * Resolves placeholders first, then picks the comparator from the condition. The condition
         * is lower-cased, so "IS NOT" and "is not" behave alike. Any condition outside the four
         * named ones falls to the default: an equality match, or IN for several values.
         */
        public Criteria convert(Field field, String condition, Object values) throws Exception {
            Object value = placeHolderValue(field, values);
            boolean many = false;
            // An array value is flattened into plain values: each element's own placeholder is
            // resolved, a resolved array is spread out, and an object contributes its "id". For
            // example, [{"id":"3"},"4"] becomes {"3","4"}.
            if (value instanceof JSONArray) {
                List<Object> vals = new ArrayList<>();
                for (Object v : (JSONArray) value) {
                    v = placeHolderValue(field, v);
                    for (Object one : v instanceof JSONArray ? (JSONArray) v : new JSONArray().put(v)) {
                        vals.add(one instanceof JSONObject ? ((JSONObject) one).opt("id") : one);
                    }
                }
                // Exactly one collected value is unwrapped, so equality applies rather than IN;
                // [{"id":"3"}] with "is" becomes EQUAL on "3". Zero or several values stay an
                // Object[] and turn "is" and "is not" into IN and NOT_IN.
                value = vals.size() == 1 ? vals.get(0) : vals.toArray();
                many = vals.size() != 1;
            }
            switch (condition.toLowerCase()) {
                case "is not": //NO I18N
                    return handler.getCriteriaForField(field, value, many ? QueryConstants.NOT_IN : QueryConstants.NOT_EQUAL);
                case "contains": //NO I18N
                    // The value is wrapped in asterisks to form the LIKE pattern, so it matches
                    // anywhere in the column.
                    return handler.getCriteriaForField(field, "*" + value + "*", QueryConstants.LIKE);
                case "greater than": //NO I18N
                    return handler.getCriteriaForField(field, value, QueryConstants.GREATER_THAN);
                case "lesser than": //NO I18N
                    return handler.getCriteriaForField(field, value, 7);
                default:
                    return handler.getCriteriaForField(field, value, many ? QueryConstants.IN : QueryConstants.EQUAL);
            }
        }

        /**
         * A "$(...)" value resolved as a field default is ($(today), $(LOGGED_IN_USER), ...); a
         * record or several values come back as an array.
         */
        private Object placeHolderValue(Field field, Object value) throws Exception {
            // Non-strings, and strings without a recognised "$(...)" holder, pass through
            // unchanged.
            if (!(value instanceof String) || PlaceHolderUtil.getHolder((String) value) == null) {
                return value;
            }
            Object val = APIFrameworkUtil.getApi().getPlaceHolderReplaceValue((String) value, field, EntityOperation.GET);
            // A single record becomes a one-element array and an Object[] becomes an array, so
            // convert's array branch reduces both to ids. A scalar replacement is returned as is.
            return val instanceof JSONObject ? new JSONArray().put(val) : val instanceof Object[] ? new JSONArray((Object[]) val) : val;
        }
    }

    protected PreDefaultEntityHandler(Entity entity) {
        super(entity);
    }

    // ---- reads

    public SelectQuery getSelectQueryForEntityGet(Long id) throws Exception {
        // Selects every column of the entity's table for the one row whose identifier column
        // equals id. getEntityDO runs this query, and get(Long) turns the row into a full bean.
        Field idField = EntityFields.getIdentifierField(entity);
        SelectQuery sq = new SelectQueryImpl(Table.getTable(entity.getTableName()));
        sq.addSelectColumn(Column.getColumn(entity.getTableName(), "*"));
        sq.setCriteria(new Criteria(Column.getColumn(idField.getTableName(), idField.getColumnName()), id, QueryConstants.EQUAL));
        return sq;
    }

    public DataObject getEntityDO(Long id) throws Exception {
        return DataAccessUtil.getInstance().get(getSelectQueryForEntityGet(id));
    }

    public EntityBeanObject get(Long id) throws Exception {
        DataObject dobj = getEntityDO(id);
        // A missing row yields null rather than an exception; getEntity, edit and delete turn that
        // null into 4007.
        if (dobj == null || !dobj.containsTable(entity.getTableName())) {
            return null;
        }
        return rowToBean(dobj.getFirstRow(entity.getTableName()), false);
    }

    /**
     * The record is chosen by the request's entity id; the result is null when that record does
     * not exist.
     */
    public JSONObject get(APIRequest apiRequest) throws Exception {
        return get(apiRequest.entityId);
    }

    /**
     * Copies only fields stored as a column of this entity's own table. Collections, UDF holders,
     * dummy fields, fields without a column and columns of other tables are skipped. partial
     * selects the short field list that getPartialData and getAllowedValues use.
     */
    protected EntityBeanObject rowToBean(Row row, boolean partial) throws Exception {
        EntityBeanObject bean = entity.getNewBeanObject();
        List<Field> fields = partial ? EntityFields.getPartialFields(entity) : EntityFields.getFields(entity);
        for (Field field : fields) {
            if (field.isCollection() || field.isDummyColumn() || field.isUDFFieldHolder() || field.getColumnName() == null
                    || !entity.getTableName().equalsIgnoreCase(field.getTableName())) {
                continue;
            }
            // Each value goes through toAPIValue, so references, dates and identifiers take their
            // API form.
            bean.put(field.getName(), toAPIValue(field, row.get(field.getColumnName())));
        }
        bean.setPartialObject(partial);
        return bean;
    }

    /**
     * Turns a stored column value into its API form, checking cases in this order: null,
     * reference, date, identifier, and then anything else unchanged.
     */
    protected Object toAPIValue(Field field, Object value) throws Exception {
        if (value == null) {
            // JSONObject.NULL keeps the key in the bean with an explicit null instead of dropping
            // it.
            return JSONObject.NULL;
        }
        // A numeric reference is expanded into the referred record's partial bean through that
        // entity's handler. If the handler is not a PreDefaultEntityHandler, or no row matches, a
        // stored 42 comes back as a bare {"id":"42"}.
        if (field.getRefEntityName() != null && value instanceof Number) {
            APIHandler handler = EntityLocator.getEntityHandler(field.getRefEntity());
            if (handler instanceof PreDefaultEntityHandler) {
                EntityBeanObject ref = ((PreDefaultEntityHandler) handler).getPartialData(((Number) value).longValue());
                if (ref != null) {
                    return ref;
                }
            }
            return new JSONObject().put("id", String.valueOf(value));
        }
        FieldType type = field.getFieldType();
        if (type == FieldType.DATE || type == FieldType.DATETIME) {
            try {
                // If the API helper cannot convert a date, the date is still returned, as
                // {"value": stored text}, instead of failing the whole read.
                return APIFrameworkUtil.getApi().getDateOrDateTimeObject(value, field);
            } catch (Exception e) {
                return new JSONObject().put("value", String.valueOf(value));
            }
        }
        if (field.isIdentifier()) {
            // Identifiers go out as strings; a stored 1001 becomes "1001".
            return String.valueOf(value);
        }
        return value;
    }

    /**
     * Converts an API value to the Java type of the field's column by parsing its string form.
     * Both null and JSONObject.NULL become SQL null.
     */
    protected Object toDBValue(Field field, Object value) throws SDPAPIException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        try {
            if (value instanceof JSONObject) {
                // An object, such as the {"value": ...} form that toAPIValue gives dates, is first
                // unwrapped to its "value" member, so a value read back can be written again
                // unchanged.
                value = ((JSONObject) value).opt("value");
            }
            switch (field.getFieldType()) {
                case LONG:
                case DATE:
                case DATETIME:
                case TIMEDIFF:
                    // Date and time-difference fields are stored as longs, so "250" becomes 250L.
                    // "abc" raises NumberFormatException, which is reported as 4001 naming the
                    // field.
                    return Long.valueOf(String.valueOf(value));
                case INTEGER:
                    return Integer.valueOf(String.valueOf(value));
                case DOUBLE:
                    return Double.valueOf(String.valueOf(value));
                case BOOLEAN:
                    // Boolean.valueOf never fails: "true" in any letter case gives true, and every
                    // other text gives false.
                    return Boolean.valueOf(String.valueOf(value));
                default:
                    return String.valueOf(value);
            }
        } catch (NumberFormatException e) {
            throw new SDPAPIException(4001, field.getName());
        }
    }

    /**
     * Looks the record up by its identifier field through the array form and returns the first
     * match. It returns null when id is null or nothing matches.
     */
    public EntityBeanObject getPartialData(Long id) throws Exception {
        if (id == null) {
            return null;
        }
        JSONArray arr = getPartialData(new Object[] {id}, EntityFields.getIdentifierField(entity).getName());
        return arr.length() > 0 ? (EntityBeanObject) arr.get(0) : null;
    }

    /**
     * The same lookup by any named field; when several rows share the value, only the first row
     * the query returns is used.
     */
    public EntityBeanObject getPartialData(Object value, String fieldName) throws Exception {
        JSONArray arr = getPartialData(new Object[] {value}, fieldName);
        return arr.length() > 0 ? (EntityBeanObject) arr.get(0) : null;
    }

    /**
     * Runs one IN query on the named field's column and returns a partial bean for each matching
     * row, in the order the DataObject yields them. No match gives an empty array, not null.
     */
    public JSONArray getPartialData(Object[] valArr, String fieldName) throws Exception {
        Field field = EntityFields.getFieldByName(entity, fieldName);
        SelectQuery sq = getSelectQueryForPartialData();
        sq.setCriteria(new Criteria(Column.getColumn(field.getTableName(), field.getColumnName()), valArr, QueryConstants.IN));
        DataObject dobj = DataAccessUtil.getInstance().get(sq);
        JSONArray arr = new JSONArray();
        if (dobj.containsTable(entity.getTableName())) {
            Iterator<?> rows = dobj.getRows(entity.getTableName());
            while (rows.hasNext()) {
                arr.put(rowToBean((Row) rows.next(), true));
            }
        }
        return arr;
    }

    /**
     * Base query for partial reads, lists and allowed values: every column of the entity's table,
     * with no criteria. Callers add their own criteria, sort and range.
     */
    public SelectQuery getSelectQueryForPartialData() throws Exception {
        SelectQuery sq = new SelectQueryImpl(Table.getTable(entity.getTableName()));
        sq.addSelectColumn(Column.getColumn(entity.getTableName(), "*"));
        return sq;
    }

    /**
     * Builds a partial bean from a full one without a database read, copying only the partial
     * fields the full bean has. putInPartialObject lets subclasses reshape each value.
     */
    public EntityBeanObject getPartialDataFromEntityJSON(Long id, EntityBeanObject entityJSON) throws Exception {
        EntityBeanObject partial = entity.getNewBeanObject();
        for (Field field : EntityFields.getPartialFields(entity)) {
            if (entityJSON.has(field.getName())) {
                putInPartialObject(partial, field.getName(), entityJSON.get(field.getName()));
            }
        }
        partial.setPartialObject(true);
        return partial;
    }

    protected void putInPartialObject(EntityBeanObject partial, String key, Object value) {
        partial.put(key, value);
    }

    /**
     * Never throws. A missing, foreign-parent or forbidden record becomes a failure message on
     * apiRequest.er, and the result is returned either way.
     */
    public APIResult getEntity(Long id, APIRequest apiRequest) {
        EntityMessages messages = new EntityMessages();
        try {
            EntityBeanObject bean = get(id);
            // A record whose parent reference differs from the parent in the path is reported as
            // not found (4007), the same as one that does not exist.
            if (bean == null || !isUnderParent(bean, apiRequest.navigationInfo)) {
                throw new SDPAPIException(4007);
            }
            if (!isAuthorized(getAuthInfo(apiRequest), null, bean, apiRequest)) {
                throw new SDPAPIException(4002);
            }
            apiRequest.er.setData(bean);
            // The ETag is computed only after authorization passes, from the bean, the entity
            // name, the id and all of the entity's tables.
            apiRequest.er.setETag(ETagStore.getETag(bean, entity.getName(), id, null, entity.getAllTables()));
        } catch (Exception ex) {
            messages.addFailure(ex);
        } finally {
            // Adding the messages in finally records success and failure alike.
            apiRequest.er.addMessages(messages);
        }
        return new APIResult(apiRequest.er);
    }

    /**
     * A record counts as under the parent when there is no path, no parent id, or no field
     * relating this entity to the parent entity. Otherwise the bean's parent reference must carry
     * that id as a string: parentId 5 matches {"id":"5"}, but a missing reference does not.
     */
    private boolean isUnderParent(EntityBeanObject bean, NavigationInfo nav) {
        Field parentField = nav == null ? null : EntityFields.getRelationshipField(entity, nav.getParentEntity());
        if (parentField == null || nav.getParentId() == null) {
            return true;
        }
        JSONObject ref = bean.optJSONObject(parentField.getName());
        return ref != null && String.valueOf(nav.getParentId()).equals(ref.optString("id"));
    }

    public ListResponse getList(ListInfo input, APIRequest apiRequest) throws Exception {
        EntityMessages messages = new EntityMessages();
        JSONArray rows = new JSONArray();
        boolean hasMore = false;
        SelectQuery sq = null;
        try {
            AuthInfo authInfo = getAuthInfo(apiRequest);
            // Marks the check as a list check, with no single record to judge, before isAuthorized
            // sees it.
            authInfo.isGetList = true;
            if (!isAuthorized(authInfo, null, null, apiRequest)) {
                throw new SDPAPIException(4002);
            }
            sq = getSelectQueryForPartialData();
            // Scoping is put on the query first so its criteria can be read back and combined with
            // the search below. Either part may be null; when both are present they are joined
            // with AND.
            applyScopingRulesForSelectQuery(sq, apiRequest);
            Criteria scope = sq.getCriteria();
            Criteria crit = getSearchCriteria(input, apiRequest.navigationInfo);
            sq.setCriteria(scope == null ? crit : crit == null ? scope : scope.and(crit));
            String sortField = input.getSortField();
            // Without a sort_field, the list is ordered by the identifier. A name that matches no
            // field fails with 4001 on "sort_field".
            Field sort = sortField == null ? EntityFields.getIdentifierField(entity) : EntityFields.getFieldByName(entity, sortField);
            if (sort == null) {
                throw new SDPAPIException(4001, "sort_field");
            }
            sq.addSortColumn(new SortColumn(Column.getColumn(sort.getTableName(), sort.getColumnName()), input.isAscending()));
            // Fetches one row more than the page holds: with a row count of 10, eleven rows are
            // asked for, and reaching the eleventh sets hasMore instead of adding that row.
            sq.setRange(new Range(input.getStartIndex(), input.getRowCount() + 1));
            DataObject dobj = DataAccessUtil.getInstance().get(sq);
            if (dobj.containsTable(entity.getTableName())) {
                Iterator<?> it = dobj.getRows(entity.getTableName());
                while (it.hasNext()) {
                    Row row = (Row) it.next();
                    if (rows.length() == input.getRowCount()) {
                        hasMore = true;
                        break;
                    }
                    rows.put(rowToBean(row, false));
                }
            }
        } catch (Exception ex) {
            // Any failure, including authorization, becomes a failure message; the response is
            // still built from whatever rows were read.
            messages.addFailure(ex);
        }
        ListResponse response = new ListResponse(entity.getPluralName(), rows, input, messages, rows.length(), hasMore);
        // The total is counted only when list_info asks for it and every step succeeded. The count
        // query reuses the list's scope and search criteria but has no range, so it counts all
        // matches rather than just the page.
        if (sq != null && input.getTotalCount() && messages.getFinalStatus() == com.calvodex.sdpod.v3api.message.MessageType.SUCCESS) {
            SelectQuery countQuery = new SelectQueryImpl(Table.getTable(entity.getTableName()));
            countQuery.addSelectColumn(Column.getColumn(entity.getTableName(), "*").count());
            countQuery.setCriteria(sq.getCriteria());
            response.setTotalCount(DButilities.getInstance().executeAndGetCountFromDB(countQuery, 1));
        }
        return response;
    }

    /**
     * Narrows a list to the records the caller may see, before the search is added: every record.
     */
    public void applyScopingRulesForSelectQuery(SelectQuery query, APIRequest apiRequest) throws Exception {
    }

    /**
     * search_fields and search_criteria of the list_info, and the parent of a sub entity's path.
     */
    protected Criteria getSearchCriteria(ListInfo input, NavigationInfo navInfo) throws Exception {
        Criteria crit = null;
        // Each search_fields entry must name a field of this entity, or it fails with 4001. A
        // reference search compares by the given object's "id".
        if (input != null && input.getSearchInput() != null) {
            for (ListInfo.SearchInput search : input.getSearchInput()) {
                Field field = EntityFields.getFieldByName(entity, search.getFieldName());
                if (field == null) {
                    throw new SDPAPIException(4001, search.getFieldName());
                }
                Object value = search.getRefEntitySearch() != null ? search.getRefEntitySearch().opt("id") : search.getFieldValue();
                // Text fields match the raw value as a contains pattern, "*val*". Other types
                // match exactly after toDBValue, so "12" on an integer field compares as 12.
                int comparator = field.getFieldType() == FieldType.STRING ? QueryConstants.LIKE : QueryConstants.EQUAL;
                Object dbValue = comparator == QueryConstants.LIKE ? "*" + value + "*" : toDBValue(field, value);
                Criteria c = getCriteriaForField(field, dbValue, comparator);
                crit = crit == null ? c : crit.and(c);
            }
        }
        JSONArray criteria = input == null ? null : input.getSearchCriteria();
        if (criteria != null && criteria.length() > 0) {
            // search_criteria is parsed as a rule validated against this entity, and
            // EntityCriteriaRuleConvertor turns its conditions into a Criteria. That Criteria is
            // ANDed with the field search.
            Criteria c = RuleParser.getRule(criteria, new EntityRuleValidator(entity, null)).getAsCriteria(new EntityCriteriaRuleConvertor(this, entity, null));
            crit = crit == null ? c : crit.and(c);
        }
        // In a nested path, the list is confined to records whose relationship field holds the
        // parent id. If no field relates this entity to the parent entity, no such condition is
        // added.
        if (navInfo != null && navInfo.getParentId() != null) {
            Field parentField = EntityFields.getRelationshipField(entity, navInfo.getParentEntity());
            if (parentField != null) {
                Criteria c = new Criteria(getColumn(parentField), navInfo.getParentId(), QueryConstants.EQUAL);
                crit = crit == null ? c : crit.and(c);
            }
        }
        // null means no search at all; getList then keeps only the scoping criteria.
        return crit;
    }

    protected Column getColumn(Field field) {
        return Column.getColumn(field.getTableName(), field.getColumnName());
    }

    /**
     * Every field comparison passes through getAddtionalCriteria, so a subclass can attach
     * per-field conditions in one place; here that method returns the criteria unchanged.
     */
    protected Criteria getCriteriaForField(Field field, Object val, int comparator) throws Exception {
        return getAddtionalCriteria(new Criteria(getColumn(field), val, comparator, false), field);
    }

    protected Criteria getAddtionalCriteria(Criteria crit, Field field) throws Exception {
        return crit;
    }

    /**
     * Returns the column a reference points at: the referred entity's identifier column. When the
     * field refers to no entity, or that entity has no identifier field, the field's own column is
     * used.
     */
    protected String getReferringColumnName(Field field) {
        Entity ref = field.getRefEntity();
        Field idField = ref == null ? null : EntityFields.getIdentifierField(ref);
        return idField == null ? field.getColumnName() : idField.getColumnName();
    }

    /**
     * Returns a query on the referred table alone, with no columns or criteria chosen; callers add
     * the rest.
     */
    protected SelectQuery getSubQueryForRefEntity(Entity refEntity) throws Exception {
        SelectQuery sq = new SelectQueryImpl(Table.getTable(refEntity.getTableName()));
        return sq;
    }

    // ---- allowed values

    public Criteria getCriteriaForAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB, APIRequest apiRequest) throws Exception {
        // getAllowedValues hands this result straight to setCriteria, so returning null adds no
        // restriction of this handler's own.
        return null;
    }

    /**
     * Returns the partial field names in their declared order, the same fields that rowToBean(row,
     * true) fills.
     */
    protected String[] getFieldsForAllowedValues() {
        List<String> names = new ArrayList<>();
        for (Field field : EntityFields.getPartialFields(entity)) {
            names.add(field.getName());
        }
        return names.toArray(new String[0]);
    }

    /**
     * Lists every record that the allowed-values criteria let through, each as a map of its
     * partial fields.
     */
    public AllowedValues getAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject params, Long currentValueInDB, ListInfo listInfo) throws SDPAPIException {
        AllowedValues values = new AllowedValues(referringField.getName(), listInfo);
        try {
            SelectQuery sq = getSelectQueryForPartialData();
            sq.setCriteria(getCriteriaForAllowedValues(referringEntity, referringField, referringEntityId, params, currentValueInDB, null));
            DataObject dobj = DataAccessUtil.getInstance().get(sq);
            if (dobj.containsTable(entity.getTableName())) {
                Iterator<?> it = dobj.getRows(entity.getTableName());
                while (it.hasNext()) {
                    EntityBeanObject bean = rowToBean((Row) it.next(), true);
                    values.add(new HashMap<String, Object>(bean.toMap()));
                }
            }
        } catch (SDPAPIException e) {
            // An SDPAPIException keeps its own code; any other failure is reported as 4004.
            throw e;
        } catch (Exception e) {
            throw new SDPAPIException(4004);
        }
        return values;
    }

    /**
     * Allowed values of a dynamic field are the list the field itself holds; no query is run.
     */
    protected JSONArray getAllowedValues(DynamicField field) {
        return field.getAllowedValues();
    }

    /**
     * The record of this entity the JSON names by id, or else by the first field given.
     */
    public Long checkAllowedValueAndGetID(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB) throws Exception {
        // A null JSON clears the reference and returns null. An empty object names nothing and
        // fails with 4001 on the referring field.
        if (thisEntityJSON == null) {
            return null;
        }
        if (thisEntityJSON.length() == 0) {
            throw new SDPAPIException(4001, referringField.getName());
        }
        Field idField = EntityFields.getIdentifierField(entity);
        // The identifier is preferred when it is given. Otherwise the first name that
        // JSONObject.getNames returns is used, so {"name":"Sales"} looks the record up by its name
        // field. With several non-id keys, which one comes first follows JSONObject's key order.
        String given = thisEntityJSON.has(idField.getName()) ? idField.getName() : JSONObject.getNames(thisEntityJSON)[0];
        Field field = EntityFields.getFieldByName(entity, given);
        if (field == null) {
            throw new SDPAPIException(4001, referringField.getName());
        }
        // The given value is converted to the field's column type before the lookup. No matching
        // row gives 4001 naming the referring field, not this entity's field.
        EntityBeanObject ref = getPartialData(toDBValue(field, thisEntityJSON.get(given)), given);
        if (ref == null) {
            throw new SDPAPIException(4001, referringField.getName());
        }
        return ref.getId();
    }

    // ---- writes

    /**
     * The row of the current bean: a new row for ADD, the stored row changed for UPDATE.
     */
    protected DataObject convertToDO(APIRequest apiRequest) throws Exception {
        // Works on the bean set by setCurrentBeanObject, so add and edit must set it before
        // calling.
        EntityBeanObject bean = apiRequest.inputData.getCurrentBeanObject();
        DataObject dobj;
        Row row;
        if (apiRequest.operation == EntityOperation.UPDATE) {
            // UPDATE changes the stored row in place, so fields the input leaves out keep their
            // stored values. A record that no longer exists fails with 4007.
            dobj = getEntityDO(apiRequest.entityId);
            if (!dobj.containsTable(entity.getTableName())) {
                throw new SDPAPIException(4007);
            }
            row = dobj.getFirstRow(entity.getTableName());
        } else {
            dobj = DataAccessUtil.getInstance().constructDataObject();
            row = new Row(entity.getTableName());
            // ADD checks mandatory fields before converting any value: a mandatory field that is
            // absent or explicitly null fails with 4012 naming it. UPDATE skips this check.
            for (Field field : EntityFields.getFields(entity)) {
                if (field.isMandatory() && (!bean.has(field.getName()) || bean.isNull(field.getName()))) {
                    throw new SDPAPIException(4012, field.getName());
                }
            }
        }
        // Every input key must be a field of the entity, or it fails with 4001. Fields that are
        // read-only, collections, UDF holders, dummy, or in another table are accepted but not
        // written here.
        for (String key : bean.keySet()) {
            Field field = EntityFields.getFieldByName(entity, key);
            if (field == null) {
                throw new SDPAPIException(4001, key);
            }
            if (field.isReadOnly() || field.isCollection() || field.isUDFFieldHolder() || field.isDummyColumn()
                    || !entity.getTableName().equalsIgnoreCase(field.getTableName())) {
                continue;
            }
            Object value;
            if (field.getRefEntityName() != null) {
                // A reference is resolved to the referred record's id. On UPDATE, the id currently
                // stored is passed along as a Long for the allowed-values check.
                Object current = apiRequest.operation == EntityOperation.UPDATE ? row.get(field.getColumnName()) : null;
                value = APIFrameworkUtil.checkAllowedValueAndGetId(entity, field, apiRequest.entityId, bean.optJSONObject(key), current == null ? null : Long.valueOf(current.toString()));
            } else {
                // Other fields are converted by toDBValue; a JSON null is stored as SQL null.
                value = toDBValue(field, bean.get(key));
            }
            row.set(field.getColumnName(), value);
        }
        // A field's default fills a read-only field, or on ADD a field the input leaves out, on the
        // operations its placeholder serves ($(created_by) on ADD, $(updated_by) on UPDATE).
        for (Field field : EntityFields.getFields(entity)) {
            String auto = field.getDefaultValue();
            if (auto != null && (field.isReadOnly() || (apiRequest.operation == EntityOperation.ADD && !bean.has(field.getName())))
                    && APIFrameworkUtil.getApi().hasValueForOperation(auto, apiRequest.operation)) {
                row.set(field.getColumnName(), toDBValue(field, APIFrameworkUtil.getApi().getPlaceHolderReplaceValue(auto, field, apiRequest.operation)));
            }
        }
        // The loaded row is marked updated. A new row is added only when the DataObject has no row
        // of the table yet, which holds for a freshly constructed one.
        if (apiRequest.operation == EntityOperation.UPDATE) {
            dobj.updateRow(row);
        } else if (!dobj.containsTable(entity.getTableName())) {
            dobj.addRow(row);
        }
        // Runs after the row is in the DataObject, because the hook writes the parent id into that
        // row.
        addMappingRowsForSubEntity(apiRequest.navigationInfo, entity, dobj, null, apiRequest.operation);
        return dobj;
    }

    /**
     * A sub entity keeps its parent's id in the field that refers to the parent.
     */
    public void addMappingRowsForSubEntity(NavigationInfo navigationInfo, Entity entity, DataObject entityDO, Object idValue, EntityOperation ep) throws Exception {
        // Only an ADD in a nested path with a parent id sets anything; edit never moves an
        // existing record to another parent.
        if (navigationInfo == null || navigationInfo.getParentId() == null || ep != EntityOperation.ADD) {
            return;
        }
        Field parentField = EntityFields.getRelationshipField(entity, navigationInfo.getParentEntity());
        // Acts only when the relationship field is a column of this entity's own table. The parent
        // id is then set on the first row, so a record added under parent 5 stores 5 in that
        // column.
        if (parentField != null && entity.getTableName().equalsIgnoreCase(parentField.getTableName())) {
            Row row = entityDO.containsTable(entity.getTableName()) ? entityDO.getFirstRow(entity.getTableName()) : null;
            if (row == null) {
                return;
            }
            row.set(parentField.getColumnName(), navigationInfo.getParentId());
        }
    }

    /**
     * Each input bean is processed on its own, with its own messages: a failing bean is recorded
     * as a failure and the loop moves on to the next.
     */
    public void add(APIRequest apiRequest) throws Exception {
        for (EntityBeanObject bean : apiRequest.inputData.getBeanObjectArrayInInput()) {
            EntityMessages messages = new EntityMessages();
            try {
                // Set first, because authorization, the listeners and convertToDO all read the
                // current bean.
                apiRequest.inputData.setCurrentBeanObject(bean);
                if (!isAuthorized(getAuthInfo(apiRequest), null, bean, apiRequest)) {
                    throw new SDPAPIException(4002);
                }
                EntityListenerUtil.beforeDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, null, bean, null, messages));
                DataObject dobj = convertToDO(apiRequest);
                // The DataObject that add returns carries the generated identifier, which is read
                // back as a Long.
                dobj = DataAccessUtil.getInstance().add(dobj);
                Field idField = EntityFields.getIdentifierField(entity);
                Long id = Long.valueOf(dobj.getFirstValue(entity.getTableName(), idField.getColumnName()).toString());
                // ETags are invalidated before the re-read, so history, the system log, the
                // listeners and the response all see the record as stored, defaults and generated
                // values included.
                ETagStore.invalidate(entity.getAllTables());
                EntityBeanObject result = get(id);
                writeHistory(id, "add", dobj, null, apiRequest.navigationInfo, null, result);
                populateSystemLog(result, EntityOperation.ADD, null);
                EntityListenerUtil.afterDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, null, result, null, messages));
                apiRequest.er.setData(result);
            } catch (Exception ex) {
                messages.addFailure(ex);
            } finally {
                apiRequest.er.addMessages(messages);
            }
        }
    }

    public void edit(APIRequest apiRequest) throws Exception {
        // A missing id is thrown straight to the caller rather than recorded as a message.
        if (apiRequest.entityId == null) {
            throw new SDPAPIException(4007);
        }
        EntityBeanObject bean = apiRequest.inputData.getBeanObjectInInput();
        EntityMessages messages = new EntityMessages(apiRequest.entityId);
        try {
            apiRequest.inputData.setCurrentBeanObject(bean);
            // The old bean is read first: it gates the parent check, goes to authorization as
            // oldBean, and is compared with the result afterwards.
            EntityBeanObject oldBean = get(apiRequest.entityId);
            if (oldBean == null || !isUnderParent(oldBean, apiRequest.navigationInfo)) {
                throw new SDPAPIException(4007);
            }
            AuthInfo authInfo = getAuthInfo(apiRequest);
            authInfo.oldBean = oldBean;
            if (!isAuthorized(authInfo, null, bean, apiRequest)) {
                throw new SDPAPIException(4002);
            }
            EntityListenerUtil.beforeDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, oldBean, bean, null, messages));
            // The stored DataObject is captured before the update so history can compare old and
            // new rows.
            DataObject olddo = getEntityDO(apiRequest.entityId);
            DataObject dobj = convertToDO(apiRequest);
            DataAccessUtil.getInstance().update(dobj);
            ETagStore.invalidate(entity.getAllTables());
            EntityBeanObject result = get(apiRequest.entityId);
            writeHistory(apiRequest.entityId, "edit", dobj, olddo, apiRequest.navigationInfo, oldBean, result);
            Map<String, FieldDiff> diff = new LinkedHashMap<>();
            // Compares the string form of each key of the new bean with the old bean's value; a
            // reference changed from {"id":"1"} to {"id":"2"} yields a FieldDiff. Keys present
            // only in the old bean are not compared.
            for (String key : result.keySet()) {
                if (APIFrameworkUtil.valueDiffers(String.valueOf(oldBean.opt(key)), String.valueOf(result.opt(key)), null)) {
                    diff.put(key, new FieldDiff(key, oldBean.opt(key), result.opt(key)));
                }
            }
            populateSystemLog(result, EntityOperation.UPDATE, diff);
            EntityListenerUtil.afterDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, oldBean, result, diff, messages));
            apiRequest.er.setData(result);
        } catch (Exception ex) {
            messages.addFailure(ex);
        } finally {
            apiRequest.er.addMessages(messages);
        }
    }

    public APIResult delete(APIRequest apiRequest) throws Exception {
        // A bulk request with ids in its input deletes those ids; otherwise only the path's entity
        // id is deleted. Each id is handled and reported separately, and a null id fails with
        // 4007.
        Long[] ids = apiRequest.isBulkOperation() && apiRequest.inputData.getEntityIDs() != null ? apiRequest.inputData.getEntityIDs() : new Long[] {apiRequest.entityId};
        Field idField = EntityFields.getIdentifierField(entity);
        for (Long id : ids) {
            EntityMessages messages = new EntityMessages(id);
            try {
                EntityBeanObject oldBean = id == null ? null : get(id);
                if (oldBean == null || !isUnderParent(oldBean, apiRequest.navigationInfo)) {
                    throw new SDPAPIException(4007);
                }
                AuthInfo authInfo = getAuthInfo(apiRequest);
                authInfo.oldBean = oldBean;
                if (!isAuthorized(authInfo, null, oldBean, apiRequest)) {
                    throw new SDPAPIException(4002);
                }
                EntityListenerUtil.beforeDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, oldBean, null, null, messages));
                DataObject olddo = getEntityDO(id);
                // The old DataObject is read before the row is deleted by a condition on the
                // identifier column, so history receives the record as it was.
                DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn(idField.getTableName(), idField.getColumnName()), id, QueryConstants.EQUAL));
                ETagStore.invalidate(entity.getAllTables());
                // With no new state, the old DataObject is passed as both the new and the old one.
                writeHistory(id, "delete", olddo, olddo, apiRequest.navigationInfo, oldBean, null);
                populateSystemLog(oldBean, EntityOperation.DELETE, null);
                EntityListenerUtil.afterDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, oldBean, null, null, messages));
            } catch (Exception ex) {
                messages.addFailure(ex);
            } finally {
                apiRequest.er.addMessages(messages);
            }
        }
        return new APIResult(apiRequest.er);
    }

    // ---- history and system log, which DefaultEntityHandler fills in

    /**
     * The history of an add, edit or delete: the rows addHistoryForOperation puts into the record's
     * DataObject are written (only when it put some), and the parent gets its share.
     */
    private void writeHistory(Long id, String operation, DataObject newdo, DataObject olddo, NavigationInfo info, EntityBeanObject oldBean, EntityBeanObject newBean) throws Exception {
        // The list the history hook returns is handed on to the parent propagation; here the hook
        // returns null.
        List<FieldDiff> diff = addHistoryForOperation(id, operation, null, newdo, olddo, info, oldBean, newBean);
        // The DataObject is written again only when the entity keeps history and the hook placed
        // rows of its history table into it.
        if (entity.isHistoryNeeded() && newdo.containsTable(entity.getHistoryTable())) {
            DataAccessUtil.getInstance().update(newdo);
        }
        // The parent receives the new bean, or the old one on delete, together with the ids along
        // the path.
        propagateHistoryToParent(id, operation, null, newdo, info, diff, newBean != null ? newBean : oldBean, APIFrameworkUtil.getEntityIDMap(info), null);
    }

    /**
     * Hook that adds history rows into newdo and returns the differences it recorded; here nothing
     * is recorded.
     */
    protected List<FieldDiff> addHistoryForOperation(Object id, String operation, String desc, DataObject newdo, DataObject olddo, NavigationInfo info, EntityBeanObject oldBean, EntityBeanObject newBean) throws Exception {
        return null;
    }

    protected void propagateHistoryToParent(Object id, String operation, String desc, DataObject childDO, NavigationInfo info, List<FieldDiff> historyDiffValues, EntityBeanObject partialObj, Map<String, Long> entityIDMap, JSONObject additionalInfo) throws Exception {
    }

    /**
     * Hook for the system log after each add, edit and delete; it does nothing here.
     */
    protected void populateSystemLog(EntityBeanObject resultJSON, EntityOperation operation, Map<String, FieldDiff> fieldDiff) {
    }

    protected HashMap<String, String> getSysLogInfo(EntityBeanObject resultJSON, EntityOperation operation, Map<String, FieldDiff> fieldDiff) {
        HashMap<String, String> info = new HashMap<>();
        // The module falls back to the entity name. The message is the name, the lower-cased
        // operation and the id, such as "task update 9", with the id left empty for a null bean.
        info.put("module", entity.getModule() != null ? entity.getModule() : entity.getName());
        info.put("sub_module", entity.getName());
        info.put("message", entity.getName() + " " + operation.name().toLowerCase() + " " + (resultJSON == null ? "" : resultJSON.optString("id")));
        info.put("cause", "API");
        return info;
    }

    /**
     * No dynamic fields here; the result is an empty, ordered map.
     */
    public Map<String, Field> getDynamicFields(Field udfHolder) throws Exception {
        return new LinkedHashMap<>();
    }

    protected void addHistoryForChildUpdate(Long id, Entity childEntity, String operationName, String desc, List<FieldDiff> differingValues, DataObject newdo, Map<String, Long> entityIDMap, JSONObject additionalInfo) throws Exception {
    }

    /**
     * Appends a FieldDiff for each HTML field whose old and new values differ according to
     * APIFrameworkUtil.valueDiffers. Does nothing when any argument is null.
     */
    protected void getDiffForHtmlField(EntityBeanObject oldBean, EntityBeanObject newBean, List<FieldDiff> diffs) throws Exception {
        if (oldBean == null || newBean == null || diffs == null) {
            return;
        }
        for (Field field : EntityFields.getFields(entity)) {
            if (field.isHtml() && APIFrameworkUtil.valueDiffers(oldBean.opt(field.getName()), newBean.opt(field.getName()), field)) {
                diffs.add(new FieldDiff(field.getName(), oldBean.opt(field.getName()), newBean.opt(field.getName())));
            }
        }
    }

    /**
     * Returns milliseconds since the epoch at the moment of the call.
     */
    protected Long getOperTimeForHistory() {
        return System.currentTimeMillis();
    }

    // ---- no trash for the generic entity

    protected boolean isTrashable() {
        // Records are never trashed here; moveToTrash and restoreFromTrash reply with 4007.
        return false;
    }

    protected boolean isTrashedInstance(EntityBeanObject ebo) {
        return false;
    }

    protected void moveToTrash(APIRequest request) throws Exception {
        throw new SDPAPIException(4007);
    }

    protected void restoreFromTrash(APIRequest request) throws Exception {
        throw new SDPAPIException(4007);
    }

    protected void addCriteriaForTrashEntities(SelectQuery sq, boolean excludeTrashCriteria) {
    }

    /**
     * null: no trash condition is added to queries.
     */
    protected Criteria getCriteriaForTrashEntities(boolean excludeTrashCriteria) {
        return null;
    }
}
