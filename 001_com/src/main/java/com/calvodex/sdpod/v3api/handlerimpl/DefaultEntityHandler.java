/*
 * Extends the base entity handler with user-defined field discovery, change-history recording and
 * filter-criteria building. Dynamic fields come either from column-alias rows or from template
 * field definitions. Each becomes a DynamicField keyed by its API name, and each non-empty result
 * is cached per entity and holder field. For history, getDiff compares old and new DataObjects and
 * addHistoryForOperation adds a history row and diff rows to the new DataObject.
 * propagateHistoryToParent then passes child diffs to the parent entity's handler, which writes
 * them in a DataObject of its own. getCriteriaForField turns a field condition into a Criteria,
 * using subqueries for reference and collection fields.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DerivedColumn;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.QueryConstructor;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.FieldDiff;
import com.calvodex.sdpod.v3api.SDPMetaDataUtil;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.DynamicField;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.APIHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;
import com.calvodex.sdpod.v3api.utils.DButilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.sdpod.v3api.utils.SDPersonalityUtil;
import com.calvodex.servicedesk.customfilter.util.CustomFilterMetaDataUtil;
import com.calvodex.servicedesk.utils.CustomModuleConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultEntityHandler extends PreDefaultEntityHandler {
    /**
     * Upper bound on picklist size: values are loaded only when the counted rows are at most this
     * many. For example, 100 values are listed, but with 101 the field keeps null allowed values.
     */
    private static final long PICKLIST_MAXSIZE = 100;
    /**
     * Holds the module names project, task and change; getCriteriaForFilter tests the same three
     * names directly.
     */
    private static final List<String> CUSTOMFILTERMODULES = new ArrayList<>(Arrays.asList(new String[]{"project",
            "task", "change"}));

    public DefaultEntityHandler(Entity entity) {
        super(entity);
    }

    @Override
	protected DataObject convertToDO(APIRequest apiRequest) throws Exception {
		// The base conversion builds the DataObject first; the grandparent mapping is only layered
		// on top of it.
		DataObject entityDO = super.convertToDO(apiRequest);

		// isGrandparentMappingNeeded returns false in this class, so this block runs only for
		// subclasses that override it.
		if (apiRequest.navigationInfo != null && isGrandparentMappingNeeded(apiRequest.navigationInfo)) {
			NavigationInfo parentNaviInfo = apiRequest.navigationInfo.getGrandParentInfo();
			Field referringField = apiRequest.navigationInfo.getRefField();
			Row row = null;
			String gpMappingTable = null;
			String parrentMappingTable = referringField.getTableName();
			Long gpEntityId = parentNaviInfo.getParentId();
			Entity gpEntity = parentNaviInfo.getParentEntity();
			// Relationship field between this entity and the grandparent's entity; when it is null
			// no grandparent row is written.
			Field gpReferringField = EntityFields.getRelationshipField(entity, gpEntity);

			if (gpReferringField != null) {
				gpMappingTable = gpReferringField.getTableName();

				// When parent and grandparent share one mapping table and the DataObject already
				// holds it, the grandparent id goes onto that existing first row instead of adding
				// a second row. Otherwise a new row in the grandparent mapping table is added as a
				// child row.
				if (parrentMappingTable.equals(gpMappingTable) && entityDO.containsTable(gpMappingTable)) {
					row = entityDO.getFirstRow(gpMappingTable);
					row.set(gpReferringField.getColumnName(), gpEntityId);

					entityDO.updateRow(row);
				} else {
					row = new Row(gpMappingTable);
					row.set(gpReferringField.getColumnName(), gpEntityId);

					SDPersonalityUtil.addChildRowIntoDO(entityDO, row);
				}
			}
		}

		return entityDO;
	}

	/**
	 * Hook for subclasses; returning true makes convertToDO also record the grandparent's id.
	 */
	protected boolean isGrandparentMappingNeeded(NavigationInfo navigationInfo) {
		return false;
	}

	protected void populateSystemLog(EntityBeanObject resultJSON, EntityOperation operation, Map<String, FieldDiff> fieldDiff) {
		// Does nothing unless the entity enables system logging.
		if(entity.isSysLogEnabled()) {
			// Action codes are 1 for add, 2 for update and 3 for delete; any other operation keeps
			// 0.
			int action = 0;
			switch (operation) {
				case ADD:
					action = 1;
					break;
				case UPDATE:
					action = 2;
					break;
				case DELETE:
					action = 3;
					break;
				default:
					break;
			}
			
			// The returned map is read by the keys module, sub_module, message and cause; a
			// missing key yields null for that argument.
			HashMap<String, String> sysLogInfo = getSysLogInfo(resultJSON, operation, fieldDiff);
			
			String module = sysLogInfo.get("module");
			String subModule = sysLogInfo.get("sub_module");
			String message = sysLogInfo.get("message");
			String cause = sysLogInfo.get("cause");
			
			try {
				// Failures are caught and logged here, so a logging error does not propagate to
				// the caller of the entity operation.
				ServiceDeskUtil.getInstance().populateSystemLog(module , subModule,  message, cause, ErrorLogUtil.INFO, action);
			} 
			catch (Exception e) {
				LOGGER.info("System log population not happenend");
				e.printStackTrace();
			}
		}
	}

	public Map<String, Field> getDynamicFields(Field udfHolder) throws Exception {
		Map<String, Field> fields = null;
		// Cache key joins entity and holder names, for example entity "a" with holder "b" gives
		// "a_b".
		String cachekey = udfHolder.getEntity().getName() + "_" + udfHolder.getName();
		String module = udfHolder.getUdfModuleName();
		// This class always returns "COLUMNALIASES", so the template branch runs only when a
		// subclass returns "CUSTOMMODULES".
		String tableName = getUDFConfigTable(module);

		fields = (LinkedHashMap<String, Field>) CacheUtil.getFromCache(cachekey, null); //checking for cache

		// tableList names the tables handed to the cache together with the loaded fields.
		if (fields == null) {
			List<String> tableList = new ArrayList<String>(2);

			if (tableName.equals("COLUMNALIASES")) {
				tableList.add("ColumnAliases");
				tableList.add("UDF_PickListValues");
				// The module name is passed as the alias table name, so ColumnAliases rows are
				// matched by TABLENAME equal to it.
				fields = getDynamicFieldsForTable(udfHolder, module);
			} else if (tableName.equals("CUSTOMMODULES")) {
				tableList.add("TemplateFields");
				tableList.add("CustomFieldDefinition");
				fields = getDynamicFieldsForTemplate(udfHolder);
			}

			// An empty map is not cached, so the next call queries the database again.
			if (!fields.isEmpty()) {
				CacheUtil.addToCache(cachekey, fields, null, tableList);
			}
		}

		return fields;
	}

	/**
	 * Overridable per module; "CUSTOMMODULES" switches getDynamicFields to template-based
	 * definitions.
	 */
	public String getUDFConfigTable(String module) {
		return "COLUMNALIASES";
	}

	protected LinkedHashMap<String, Field> getDynamicFieldsForTable(Field udfHolder, String udfTableName) throws Exception {
		LinkedHashMap<String, Field> dynamicFields = new LinkedHashMap<String, Field>();
		// Rows are sorted by COLUMNNAME, and the LinkedHashMap keeps that order for the returned
		// fields.
		DataObject dob = getUDFFieldDetails(udfTableName);

		if (dob.containsTable("ColumnAliases")) {
			Iterator<Row> udfRows = dob.getRows("ColumnAliases");

			while (udfRows.hasNext()) {
				Row row = udfRows.next();
				Long id = (Long) row.get("COLUMNALIASESID");
				String fieldType = (String) row.get("FIELD_TYPE");
				CustomModuleConstants.CustomFieldType cusFieldType = CustomModuleConstants.CustomFieldType.getFieldType(fieldType);
				// The API name is the field type's API name plus the alias id, for example API
				// name "x" and id 301 give "x_301". This name is also the map key.
				String name = cusFieldType.getApiName() + "_" + id;
				JSONObject fieldJson = new JSONObject();
				fieldJson.put("name", name);
				fieldJson.put("type", cusFieldType.getApiType());
				fieldJson.put("display_name", (String) row.get("ALIASNAME"));

				String tableName = (String) row.get("TABLENAME");
				String relTable = tableName;
				String columnName = (String) row.get("COLUMNNAME");

				// The holder's template table overrides the alias table only in
				// relational_mapping; the picklist lookup below still uses the alias's own table.
				if (udfHolder.getUdfTemplateTableName() != null) {
					relTable = udfHolder.getUdfTemplateTableName();
				}

				fieldJson.put("relational_mapping", relTable + "." + columnName);

				String defVal = (String) row.get("DEFAULT_VALUE");
				if (defVal != null && !"".equals(defVal)) {
					fieldJson.put("default", defVal);
				}

				JSONArray allowedValues = null;

				// Picklist values are counted first with no row limit, and loaded only when the
				// count is within PICKLIST_MAXSIZE.
				if (cusFieldType.isSelectable()) {
					SelectQuery sq = new SelectQueryImpl(Table.getTable("UDF_PickListValues"));
					sq.addSelectColumn(Column.getColumn("UDF_PickListValues", "PickListID").count());
					sq.setRange(null);
					Criteria crit = new Criteria(Column.getColumn("UDF_PickListValues", "TABLENAME"), tableName, QueryConstants.EQUAL);
					crit = crit.and(new Criteria(Column.getColumn("UDF_PickListValues", "COLUMNNAME"), columnName, QueryConstants.EQUAL));
					sq.setCriteria(crit);
					long size = DButilities.getInstance().executeAndGetCountFromDB(sq, 1);
					if (size <= PICKLIST_MAXSIZE) {
						allowedValues = loadPickListValues("UDF_PickListValues", "VALUE", allowedValues, sq);
					}
				}

				// A positive fixed length pins both bounds, for example 10 gives min-len 10 and
				// max-len 10. Otherwise the constraints object is still added, but empty.
				Integer fixedLength = (Integer) row.get("FIXED_LENGTH");
				JSONObject constraints = new JSONObject();
				if (fixedLength > 0) {
					constraints.put("min-len", fixedLength);
					constraints.put("max-len", fixedLength);
				}
				fieldJson.put("constraints", constraints);
				DynamicField field = new DynamicField(udfHolder, fieldJson, allowedValues, id, fieldType);
				dynamicFields.put(name, field);
			}
		}

		return dynamicFields;
	}

	/**
	 * Reuses the count query: its select columns are swapped for all columns while its criteria
	 * stay. The array is created lazily, so zero matching rows return the array passed in, which
	 * is null from both callers.
	 */
	private JSONArray loadPickListValues(String tableName, String columnName, JSONArray allowedValues, SelectQuery sq) throws Exception {
		sq = SDPMetaDataUtil.removeSelectColumns(sq);
		sq.addSelectColumn(Column.getColumn(tableName, "*"));
		DataObject pickListdob = DataAccessUtil.getInstance().get(sq);
		Iterator<Row> pickListRows = pickListdob.getRows(tableName);

		while (pickListRows.hasNext()) {
			if (allowedValues == null) {
				allowedValues = new JSONArray();
			}
			Row row1 = pickListRows.next();
			allowedValues.put(new JSONObject().put("value", (String) row1.get(columnName)));
		}
		return allowedValues;
	}

	/**
	 * Template-based variant: the entity's group name and the holder's UDF module name select the
	 * template whose fields are read.
	 */
	protected LinkedHashMap<String, Field> getDynamicFieldsForTemplate(Field udfHolder) throws Exception {
		LinkedHashMap<String, Field> dynamicFields = new LinkedHashMap<String, Field>();
		String entGroupName = udfHolder.getEntity().getEntityGroup();
		String templateName = udfHolder.getUdfModuleName();
		// One joined DataObject holds both TemplateFields and CustomFieldDefinition rows, and each
		// template row is matched to its definition row by FIELDID.
		DataObject dob = getDynamicFieldDetails(entGroupName, templateName);

		if (dob.containsTable("TemplateFields")) {
			Iterator<Row> udfRows = dob.getRows("TemplateFields");

			while (udfRows.hasNext()) {
				Row row = udfRows.next();
				Long id = (Long) row.get("FIELDID");

				Criteria rowCrit = new Criteria(Column.getColumn("CustomFieldDefinition", "FIELDID"), row.get("FIELDID"), QueryConstants.EQUAL);
				Row fieldRow = dob.getRow("CustomFieldDefinition", rowCrit);

				String fieldType = (String) fieldRow.get("FIELD_TYPE");
				CustomModuleConstants.CustomFieldType cusFieldType = CustomModuleConstants.CustomFieldType.getFieldType(fieldType);
				String name = cusFieldType.getApiName() + "_" + id;
				JSONObject fieldJson = new JSONObject();
				fieldJson.put("name", name);
				fieldJson.put("type", cusFieldType.getApiType());
				fieldJson.put("display_name", (String) fieldRow.get("NAME"));

				// Reference-entity fields also carry the referenced entity's name under "entity".
				if (cusFieldType == CustomModuleConstants.CustomFieldType.REF_ENTITY) {
					fieldJson.put("entity", (String) fieldRow.get("REF_ENTITY"));
				}

				String relMapping = (String) fieldRow.get("RELATIONAL_MAPPING");
				fieldJson.put("relational_mapping", relMapping);

				// The template's default is applied after the field definition's, so it wins when
				// both are non-empty. For example, field "A" and template "B" give "B".
				String fieldDefVal = (String) fieldRow.get("DEFAULT_VALUE");
				String tempDefVal = (String) row.get("DEFAULT_VALUE");

				if (fieldDefVal != null && !"".equals(fieldDefVal)) {
					fieldJson.put("default", fieldDefVal);
				}

				if (tempDefVal != null && !"".equals(tempDefVal)) {
					fieldJson.put("default", tempDefVal);
				}

				fieldJson.put("collection", fieldRow.get("COLLECTION"));
				// nullable is the inverse of MANDATORY: a null or false MANDATORY makes the field
				// nullable.
				fieldJson.put("nullable", !Boolean.TRUE.equals(row.get("MANDATORY")));
				fieldJson.put("readonly", row.get("READONLY"));

				JSONArray allowedValues = null;

				if (cusFieldType.isSelectable()) {
					// Same count-then-load sequence as the alias path, but deleted picklist values
					// are left out.
					SelectQuery sq = new SelectQueryImpl(Table.getTable("CustomPickListValues"));
					sq.addSelectColumn(Column.getColumn("CustomPickListValues", "PICKLISTID").count());
					sq.setRange(null);
					Criteria crit1 = new Criteria(Column.getColumn("CustomPickListValues", "FIELDID"), id, QueryConstants.EQUAL);
					crit1 = crit1.and(new Criteria(Column.getColumn("CustomPickListValues", "DELETED"), false, QueryConstants.EQUAL));
					sq.setCriteria(crit1);
					long size = DButilities.getInstance().executeAndGetCountFromDB(sq, 1);
					if (size <= PICKLIST_MAXSIZE) {
						allowedValues = loadPickListValues("CustomPickListValues", "VALUE", allowedValues, sq);
					}
				}

				// Constraints are stored as JSON text. When absent, no constraints key is set at
				// all, unlike the alias path, which always sets an object.
				String constraintStr = (String) fieldRow.get("CONSTRAINTS");
				if (constraintStr != null) {
					JSONObject constraints = new JSONObject(constraintStr);
					fieldJson.put("constraints", constraints);
				}

				DynamicField field = new DynamicField(udfHolder, fieldJson, allowedValues, id, fieldType);
				dynamicFields.put(name, field);
			}
		}

		return dynamicFields;
	}

	/**
	 * All four tables are left-joined, and the criteria keep only UDF, non-deleted field
	 * definitions of the named entity group and template.
	 */
	public DataObject getDynamicFieldDetails(String entGroupName, String templateName) throws Exception {
		List<String> tableNames = new ArrayList<String>(4);
		tableNames.add("EntityDefinition");
		tableNames.add("TemplateDefinition");
		tableNames.add("TemplateFields");
		tableNames.add("CustomFieldDefinition");

		boolean[] isLeftJoins = new boolean[tableNames.size()];
		Arrays.fill(isLeftJoins, true);

		SelectQuery query = QueryConstructor.get(tableNames, isLeftJoins, null);
		Criteria crit = new Criteria(Column.getColumn("EntityDefinition", "NAME"), entGroupName, QueryConstants.EQUAL, false);
		crit = crit.and(new Criteria(Column.getColumn("TemplateDefinition", "NAME"), templateName, QueryConstants.EQUAL, false));
		crit = crit.and(new Criteria(Column.getColumn("CustomFieldDefinition", "ISUDF"), true, QueryConstants.EQUAL));
		crit = crit.and(new Criteria(Column.getColumn("CustomFieldDefinition", "DELETED"), false, QueryConstants.EQUAL));
		query.setCriteria(crit);

		return DataAccessUtil.getInstance().get(query);
	}

	/**
	 * Returns every column of the ColumnAliases rows for one table, ordered by COLUMNNAME.
	 */
	public DataObject getUDFFieldDetails(String tableName) throws Exception {
		SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("ColumnAliases"));
		SortColumn sc = new SortColumn(Column.getColumn("ColumnAliases", "COLUMNNAME"), true);
		sq.addSortColumn(sc);
		sq.addSelectColumn(Column.getColumn("ColumnAliases", "*"));
		Criteria c = new Criteria(Column.getColumn("ColumnAliases", "TABLENAME"), tableName, QueryConstants.EQUAL);
		sq.setCriteria(c);

		return DataAccessUtil.getInstance().get(sq);
	}

	/**
	 * Resolves a referenced id to a display name through the referenced entity's handler. When the
	 * partial data has no "name", the id is returned unchanged. The value must be a Long id.
	 */
	protected Object getNameForReferEntity(Object value, Field field) throws JSONException, Exception {
		DefaultEntityHandler referEntityHandler = (DefaultEntityHandler) EntityLocator.getEntityHandler(Entity.getByName(field.getRefEntityName()));
		EntityBeanObject partialData = referEntityHandler.getPartialData((Long) value);
		if (partialData.has("name")) {
			value = partialData.get("name");
		}
		return value;
	}

	protected List<FieldDiff> getDiff(DataObject olddo, DataObject newdo) throws Exception {
		List<FieldDiff> historyDiffValues = new ArrayList<FieldDiff>();

		// With either side missing there is nothing to compare, so an empty list is returned
		// rather than null.
		if(newdo == null || olddo == null) {
			return historyDiffValues;
		}

		List<Field> list = EntityFields.getFields(entity);

		for (Field field : list) {
			// Collection, dummy and HTML fields skip the scalar comparison. UDF holders expand
			// into their dynamic fields, and collections that are not standalone CRUD are compared
			// as value sets. The rest produce no diff here; HTML fields are diffed separately by
			// getDiffForHtmlField.
			if (field.isCollection() || field.isDummyColumn() || field.isHtml()) {
				if (field.isUDFFieldHolder()) {
					Map<String, Field> fields = getDynamicFields(field);

					for (Map.Entry<String, Field> fieldEntry : fields.entrySet()) {
						Field udfField = fieldEntry.getValue();
						Object oldVal = null;

						if (olddo.containsTable(udfField.getTableName())) {
							oldVal = olddo.getFirstValue(udfField.getTableName(), udfField.getColumnName());
						}

						Object newVal = null;
						if (newdo.containsTable(udfField.getTableName())) {
							newVal = newdo.getFirstValue(udfField.getTableName(), udfField.getColumnName());
						}
						String fieldOrColName = null;
						if (APIFrameworkUtil.valueDiffers(oldVal, newVal, field)) {
							// Dynamic-field diffs are named by the generated API name, such as
							// "x_301", not by the column name.
							fieldOrColName = ((DynamicField) udfField).getName();
							historyDiffValues.add(new FieldDiff(fieldOrColName, oldVal, newVal));
						}
					}
				} 
				else if (field.isCollection() && !field.isStandaloneCRUD()) {
					if (field.getTableName() != null && field.getColumnName() != null) {
						String tableName = field.getTableName();
						String columnName = field.getColumnName();
						// Collect each row's value in the collection's table from both sides so
						// they can be compared by membership.
						ArrayList oldList = new ArrayList();
						ArrayList newList = new ArrayList();

						Iterator oldIter = olddo.getRows(tableName);

						while (oldIter.hasNext()) {
							Row row = (Row) oldIter.next();
							oldList.add(row.get(columnName));

						}

						Iterator newIter = newdo.getRows(tableName);

						while (newIter.hasNext()) {
							Row row = (Row) newIter.next();
							newList.add(row.get(columnName));

						}

						String fieldOrColName = null;

						if(entity.isFieldNameInHistoryDiff()) {
							fieldOrColName = field.getName();
						}
						else {	
							fieldOrColName = field.getColumnName();
						}

						// Values only in the old list become removals and values only in the new
						// list become additions. For example, old [1,2] and new [2,3] give
						// (1→null) and (null→3). Each duplicate occurrence is reported on its own.
						for (Object temp : oldList) {
							if (!newList.contains(temp)) {
								historyDiffValues.add(new FieldDiff(fieldOrColName, temp, null));
							}
						}

						for (Object temp : newList) {
							if (!oldList.contains(temp)) {
								historyDiffValues.add(new FieldDiff(fieldOrColName, null, temp));
							}
						}
					}
				}
				// These fields must never reach the single-value comparison below.
				continue;
			}

			Object oldVal = null;

			// A table missing from one side leaves that value null, so the change shows as going
			// from or to null.
			if (olddo.containsTable(field.getTableName())) {
				oldVal = olddo.getFirstValue(field.getTableName(), field.getColumnName());

				// Reference ids are replaced by the referenced names before comparing, so the
				// stored diff shows names; JSONObject.NULL is left as is.
				if (oldVal != null && JSONObject.NULL != oldVal && field.getRefEntityName() != null) {
					oldVal = getNameForReferEntity(oldVal, field);
				}
			}

			Object newVal = null;

			if (newdo.containsTable(field.getTableName())) {
				newVal = newdo.getFirstValue(field.getTableName(), field.getColumnName());

				if (newVal != null && JSONObject.NULL != newVal && field.getRefEntityName() != null) {
					newVal = getNameForReferEntity(newVal, field);
				}
			}
			String fieldOrColName = null;

			if (APIFrameworkUtil.valueDiffers(oldVal, newVal, field)) {
				fieldOrColName = getColumnNameForHistoryDiff(field);
				historyDiffValues.add(new FieldDiff(fieldOrColName, oldVal, newVal));
			}
		}
		return historyDiffValues;
	}

	public String getColumnNameForHistoryDiff(Field field) {
		String fieldOrColName;
		if (entity.isFieldNameInHistoryDiff()) {
		    fieldOrColName = field.getName();
		}
		else {	
		    fieldOrColName = field.getColumnName();
		}
		return fieldOrColName;
	}

	/**
	 * Diffs are computed when this entity or its parent keeps history and are returned so the
	 * caller can propagate them. A history row is added only when this entity itself keeps
	 * history.
	 */
	protected List<FieldDiff> addHistoryForOperation(Object id, String operation, String desc, DataObject newdo, DataObject olddo, NavigationInfo info, EntityBeanObject oldBean, EntityBeanObject newBean) throws Exception {
		Long userId = APIContext.getLoggedInUserId();
		String historyTable = entity.getHistoryTable();
		String hisdiff = entity.getHistoryDiffTable();
		List<FieldDiff> historyDiffValues = null;

		if (entity.isHistoryNeeded() || (info != null && info.getParentEntity().isHistoryNeeded())) {		
		    historyDiffValues = getDiff(olddo, newdo);
		    getDiffForHtmlField(oldBean, newBean, historyDiffValues);
		}

		if (entity.isHistoryNeeded()) {
			if (newdo != null) {
				Map<String, Long> entityIDMap = APIFrameworkUtil.getEntityIDMap(info);
				Row r=null;

				// No history row is added for delete, nor for an edit with no diffs. r then stays
				// null, which also suppresses diff rows.
				if(!(operation.equals("delete")) && !(operation.equals("edit") && historyDiffValues.isEmpty())) {
					r = new Row(historyTable);
					fillHistoryRow(r, getOperationNameForHistory(operation, entityIDMap), userId, desc, newdo, null, entityIDMap, null);
					// The foreign key to the entity record is set after fillHistoryRow, so it
					// overrides any same-named value from additional info.
					r.set(entity.getHistoryFKCol(), id);
					newdo.addRow(r);
				}

				if (hisdiff != null && historyDiffValues != null && r != null) {
					// Diff rows point to the new history row through the HISTORYID value read back
					// from r.
					fillHistoryDiffRow(historyDiffValues, hisdiff, newdo, r.get("HISTORYID"));
				}
			} 
			else {
				LOGGER.log(Level.INFO, "no new do may be delete. need to check.");
			}
		}
		return historyDiffValues;
	}

	protected void propagateHistoryToParent(Object id, String operation, String desc, DataObject childDO, NavigationInfo info, List<FieldDiff> historyDiffValues, EntityBeanObject partialObj, Map<String, Long> entityIDMap, JSONObject additionalInfo) throws Exception {
		// Only runs when a parent exists that keeps both its own history and sub-entity history.
		if (info != null && info.getParentEntity() != null && info.getParentEntity().isHistoryNeeded() && info.getParentEntity().isSubEntityHistoryNeeded()) {
			// The map is copied before this entity's id is added, so the caller's map is not
			// changed. For example, {A:5} becomes a new map {A:5, B:12}.
			if (!entityIDMap.containsKey(entity.getName())) {
				Map tmp = new LinkedHashMap();
				tmp.putAll(entityIDMap);
				entityIDMap = tmp;
				entityIDMap.put(entity.getName(), (Long) id);
			}

			String transfomedOperationName = getOperationNameForHistory(operation, entityIDMap);
			APIHandler handler = EntityLocator.getEntityHandler(info.getParentEntity());

			// For add and delete, every attribute of the partial object is recorded as a new
			// value. Other operations forward the diffs already computed. A parent handler of
			// neither type records nothing.
			if (operation.equals("add") || operation.equals("delete")) {
				if (handler instanceof DefaultEntityHandler) {
					((DefaultEntityHandler) handler).addHistoryForChildOperation(info.getParentId(), entity, transfomedOperationName, desc, getHistoryDiffValuesForChildOperation(partialObj, childDO), childDO, entityIDMap);
				}
			} 
			else {
				if (handler instanceof PreDefaultEntityHandler) {
					((PreDefaultEntityHandler) handler).addHistoryForChildUpdate(info.getParentId(), entity, transfomedOperationName, desc, historyDiffValues, childDO, entityIDMap, null);
				}
			}
		}
	}

	/**
	 * Each key of the partial object becomes a diff with a null old value, with reference ids
	 * turned into names.
	 */
	protected List<FieldDiff> getHistoryDiffValuesForChildOperation(EntityBeanObject partialObj, DataObject childDO) throws JSONException, Exception {
		List<FieldDiff> historyDiffValues = new ArrayList<FieldDiff>();
		Iterator<?> iterator = partialObj.keys();

		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Object value = partialObj.get(key);
			Field field = entity.getFieldByName(key);
			String fieldOrColName = getColumnNameForHistoryDiff(field);

			if (value != null && JSONObject.NULL != value && field.getRefEntityName() != null) {
				value = getNameForReferEntity(value, field);
			}

			historyDiffValues.add(new FieldDiff(fieldOrColName, null, value));
		}

		return historyDiffValues;
	}

	/**
	 * Add and delete of a child, like updates below, end in addHistoryForChildEntity.
	 */
	protected void addHistoryForChildOperation(Long id, Entity childEntity, String operation, String desc, List<FieldDiff> differingValues, DataObject childDO, Map<String, Long> entityIDMap) throws Exception {
		addHistoryForChildEntity(childEntity, operation, desc, differingValues, childDO, entityIDMap);
	}

	@Override
	protected void addHistoryForChildUpdate(Long id, Entity childEntity, String operationName, String desc, List<FieldDiff> differingValues, DataObject newdo, Map<String, Long> entityIDMap, JSONObject additionalInfo) throws Exception {
		addHistoryForChildEntity(childEntity, operationName, desc, differingValues, newdo, entityIDMap);
	}

	/**
	 * Maps this entity's history foreign-key column to its id from entityIDMap; fillHistoryRow
	 * copies that pair onto the history row.
	 */
	protected JSONObject fillFKMappingsForChildHistory(String operation, String childEntityName, Map<String, Long> entityIDMap) {
		JSONObject additionalInfo = new JSONObject();
		additionalInfo.put(entity.getHistoryFKCol(), entityIDMap.get(entity.getName()));
		return additionalInfo;
	}

	/**
	 * Unlike addHistoryForOperation, this writes through its own DataObject and persists it at
	 * once. It stops early when no history table is defined, and persists nothing when there are
	 * no diffs.
	 */
	private void addHistoryForChildEntity(Entity childEntity, String operationName, String desc, List<FieldDiff> differingValues, DataObject newdo, Map<String, Long> entityIDMap) throws DataAccessException, Exception {
		if (entity.isHistoryNeeded() && entity.isSubEntityHistoryNeeded()) {
			String historyTable = entity.getHistoryTable();
			String hisdiff = entity.getHistoryDiffTable();

			if (historyTable == null) {
				return;
			}

			DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
			Long userId = APIContext.getLoggedInUserId();
			Row r = new Row(historyTable);
			fillHistoryRow(r, operationName, userId, desc, newdo, null, entityIDMap, fillFKMappingsForChildHistory(operationName, childEntity.getName(), entityIDMap));
			dobj.addRow(r);

			if (hisdiff != null) {
				fillHistoryDiffRow(differingValues, hisdiff, dobj, r.get("HISTORYID"));
			}

			if(!differingValues.isEmpty()) {
				DataAccessUtil.getInstance().add(dobj);
			}
		}
	}

	/**
	 * Adds one diff row per FieldDiff; a null old or new value leaves that column unset.
	 */
	private void fillHistoryDiffRow(List<FieldDiff> differingValues, String hisdiff, DataObject dobj, Object historyID) throws DataAccessException {
		for (FieldDiff fieldDiff : differingValues) {
			Row diffRow = new Row(hisdiff);
			Object oldVal = fieldDiff.getOldValue();
			Object newVal = fieldDiff.getNewValue();
			diffRow.set("COLUMNNAME", fieldDiff.getFieldOrColName());
			if (oldVal != null) {
				diffRow.set("PREV_VALUE", oldVal);
			}

			if (newVal != null) {
				diffRow.set("CURRENT_VALUE", newVal);
			}

			diffRow.set("HISTORYID", historyID);
			dobj.addRow(diffRow);
		}
	}

	/**
	 * Keys of additionalInfo are used as column names on the history row, and null values are
	 * skipped. Description is set only when given.
	 */
	protected void fillHistoryRow(Row r, String operation, Long userId, String desc, DataObject currentOrChildEntityDO, EntityBeanObject partialChildObj, Map<String, Long> entityIDMap, JSONObject additionalInfo) throws Exception {
		r.set("OPERATION", operation);
		r.set("OPERATIONOWNERID", userId);
		r.set("OPERATIONTIME", getOperTimeForHistory());

		if (additionalInfo != null) {
			Iterator<?> additionalValues = additionalInfo.keySet().iterator();
			while (additionalValues.hasNext()) {
				String key = (String) additionalValues.next();
				Object value = additionalInfo.opt(key);

				if (value != null) {
					r.set(key, value);
				}
			}
		}

		if (desc != null) {
			r.set("DESCRIPTION", desc);
		}
	}

	/**
	 * Prefixes the operation with the entity name, for example entity "a" and operation "add" give
	 * "a_add".
	 */
	protected String getOperationNameForHistory(String operation, Map<String, Long> entityIDMap) {
		return entity.getName() + "_" + operation;
	}

	@Override
	protected Criteria getCriteriaForField(Field field, Object val, int comparator) throws Exception {
		Column criCol;

		// Inside an API request the field's own column is used. Otherwise custom-filter metadata
		// may supply "table:column", split at the first colon, so "T:C" gives table T and column
		// C.
		if (APIContext.getAPIRequest() != null) {
			criCol = Column.getColumn(field.getTableName(), field.getColumnName());
		} 
		else {
			String entity_column_name = CustomFilterMetaDataUtil.getInstance().getEntityTableAndColumnName(field.getName(), field.getEntity().getName());

			if (entity_column_name != null && entity_column_name.contains(":")) {
				String entityTable = entity_column_name.substring(0, entity_column_name.indexOf(":"));
				String columnName = entity_column_name.substring(entity_column_name.indexOf(":") + 1);
				criCol = Column.getColumn(entityTable, columnName);
			} 
			else {
				criCol = Column.getColumn(field.getTableName(), field.getColumnName());
			}
		}

		Entity refEntity = field.getRefEntity();

		// A nested condition on a single reference field becomes "column compared with a subquery
		// of referenced ids matching that condition".
		if (val instanceof Criteria && (refEntity != null && !field.isCollection())) {
			Field idField = EntityFields.getIdentifierField(refEntity);
			SelectQuery sq = getSubQueryForRefEntity(refEntity);
			sq.addSelectColumn(Column.getColumn(idField.getTableName(), idField.getColumnName()));
			sq.setCriteria((Criteria) val);
			DerivedColumn derivedCol = new DerivedColumn(idField.getColumnName(), sq);

			return new Criteria(criCol, derivedCol, comparator);
		}

		// A dynamic collection field matches entity ids that appear in the field's table with a
		// matching value: id IN (subquery).
		if (field.isDynamicField() && field.isCollection()) {
			Field idField = EntityFields.getIdentifierField(entity);
			String fieldTable = field.getTableName();
			String fieldColumn = field.getColumnName();
			SelectQuery subQuery = new SelectQueryImpl(Table.getTable(fieldTable));
			subQuery.addSelectColumn(Column.getColumn(fieldTable, idField.getColumnName()));
			subQuery.setCriteria(new Criteria(Column.getColumn(fieldTable, fieldColumn), val, comparator));
			DerivedColumn dc = new DerivedColumn(idField.getColumnName(), subQuery);
			return new Criteria(Column.getColumn(idField.getTableName(), idField.getColumnName()), dc, QueryConstants.IN);
		}

		// Reference collections also resolve to "entity id IN subquery". The subquery's shape
		// depends on whether the field's table is a separate relationship table or the referenced
		// entity's own table.
		if (refEntity != null && field.isCollection()) {
			Field idField = EntityFields.getIdentifierField(entity);
			Field refEntityIDField = EntityFields.getIdentifierField(refEntity);
			String refEntityTable = refEntityIDField.getTableName();
			String refColumn = getReferringColumnName(field);
			String fieldTable = field.getTableName();
			SelectQuery subQuery;

			if (!fieldTable.equals(refEntityTable)) {
				String relationshipTable = field.getTableName();
				subQuery = new SelectQueryImpl(Table.getTable(relationshipTable));
				subQuery.addSelectColumn(Column.getColumn(relationshipTable, refColumn));
				
				// On a relationship table, a nested condition can be applied only when it targets
				// the referenced entity's identifier. Any other nested condition falls back to the
				// base implementation.
				if (val instanceof Criteria) {
					Criteria origCrit = (Criteria) val;
					String colName = origCrit.getColumn().getColumnName();
					Field criteriaField = EntityFields.getFieldByColumnName(refEntity, colName);
					
					if (criteriaField != null && criteriaField.getName().equals(refEntityIDField.getName())) {
						subQuery.setCriteria(new Criteria(Column.getColumn(relationshipTable, field.getColumnName()), origCrit.getValue(), origCrit.getComparator()));
					} 
					else {
						return super.getCriteriaForField(field, val, comparator);
					}
				} 
				else {
					subQuery.setCriteria(new Criteria(Column.getColumn(relationshipTable, field.getColumnName()), val, comparator));
				}
			} 
			else {
				// The referenced entity's own query is used with no row limit, so the IN list is
				// not truncated.
				subQuery = getSubQueryForRefEntity(refEntity);
				subQuery.setRange(null);
				
				if (val instanceof Criteria) {
					subQuery.setCriteria((Criteria) val);
				} 
				else {
					subQuery.setCriteria(new Criteria(Column.getColumn(refEntityIDField.getTableName(), refEntityIDField.getColumnName()), val, comparator));
				}
				subQuery.addSelectColumn(Column.getColumn(refEntityIDField.getTableName(), refColumn));
			}

			DerivedColumn dc = new DerivedColumn(idField.getColumnName(), subQuery);
			return new Criteria(Column.getColumn(idField.getTableName(), idField.getColumnName()), dc, QueryConstants.IN);
		}

		// Plain case for any other field: a direct column comparison.
		Criteria crit = new Criteria(criCol, val, comparator, false);
		
		// Negative comparisons on nullable fields also match rows where the column is null
		if (val != null && field.isNullable() && (comparator == QueryConstants.NOT_EQUAL || comparator == QueryConstants.NOT_IN)) {
			// Without this OR, SQL's != skips rows where the column is null, so "status != 5"
			// would silently drop them.
			crit = crit.or(new Criteria(criCol, null, QueryConstants.EQUAL));
		}
		
		// getAddtionalCriteria receives the built criteria and the field, and its result is what
		// is returned.
		return getAddtionalCriteria(crit, field);
	}

	/**
	 * Only project, task and change modules use saved filters. The filter's "id" loads a
	 * list_view_filter record whose "criteria" JSON is returned. Any other module, a null filter
	 * or any failure returns null.
	 */
	protected Object getCriteriaForFilter(JSONObject filterBy, String module) {
		JSONObject criteriaJSON = null;
		if ("project".equals(module) || "task".equals(module) || "change".equals(module)) {
			try {
				if (filterBy != null) {
					Long filterId = filterBy.getLong("id");
					PreDefaultEntityHandler handler = (PreDefaultEntityHandler)EntityLocator.getEntityHandler(Entity.getByName("list_view_filter"));
					EntityBeanObject partialData = handler.getPartialData(filterId);
					if(partialData != null) {
						criteriaJSON = partialData.getJSONObject("criteria");
					}
				}
			}
			catch(Exception e) {
				// an unresolvable filter yields no criteria
			}
		}
		return criteriaJSON;
	}
}
