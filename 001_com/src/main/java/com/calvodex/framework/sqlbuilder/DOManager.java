package com.calvodex.framework.sqlbuilder;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.UniqueKeyDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DOManager is used convert JSON to DataObject and vice versa based on module AQB objects.
 * 
 *
 */
public class DOManager
{
	/**
	 * Used for warnings when an input key matches no known field and for failures in the fallback
	 * child-row scan; other errors in this class are printed with printStackTrace instead.
	 */
	private final Logger logger = Logger.getLogger(DOManager.class.getName());
	
	/**
	 * Module whose metadata drives conversion. When null, the write entry points take it from the
	 * first key of the incoming JSON, and the private getJSONObject overwrites it on every read,
	 * so later calls on the same instance reuse the last value.
	 */
	private String moduleName=null;
	/**
	 * dateType and timeType are compared with ColumnDetails.type in formatData to decide how a
	 * stored long is rendered for output.
	 */
	private String stringType = "CHAR", dateType = "date", timeType = "time", newLine = "\n", newLineEscape = "\\\\n";
	/**
	 * Resource bundle rebuilt for the current user on each read by the private getJSONObject;
	 * getDisplayLabels depends on it having been set by that call first.
	 */
	private SDResourceBundle bnd = null;
	/**
	 * When set, updateChildTableDetails returns false as soon as it reaches this table (ignoring
	 * case), so its children are not filled from the input. getDataObject(JSONObject, String)
	 * assigns it on every call, including to null.
	 */
	private String ciTypeTable = null;
	/**
	 * The ciTypeTable alias followed by each ancestor alias, built by updateParentTableHierarchy;
	 * while non-null, dynamic child tables outside this list are skipped when rows are built.
	 */
	private List parentTableHierarchy = null;
	/**
	 * nonLoggedUser turns off role checks and yields an empty permissions list;
	 * isJsonForListViewData forces base-table rows into a JSON array; useDefaultDateFormat chooses
	 * yyyy-MM-dd over the user's own date format in formatData.
	 */
	private Boolean nonLoggedUser = false, isJsonForListViewData = Boolean.FALSE, useDefaultDateFormat = Boolean.TRUE;
	
	/**
	 * Tables of the current module keyed by alias (or name), each linked to its parent through
	 * parenttable. Loops over it look for the table whose parenttable is null, and if several
	 * qualify, the last one visited becomes the base.
	 */
	private Map<String, TableDetails> tableDetails = null;
	
	/**
	 * Initialize DOManager
	 * **/
	public DOManager(){}
	
	/**
	 * Initialize DOManager with module name.
	 * 
	 * @param moduleName  Name of the module
	 * **/
	public DOManager(String moduleName)
	{
		this.moduleName = moduleName;
		
		try
		{
			// If the module lookup throws or returns no module, the exception is only printed and
			// tableDetails stays null, so later methods that read the map fail.
			tableDetails = AQBManager.getInstance().getModuleDetails(moduleName).tableDetails;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Leaves moduleName and tableDetails unset, so the write entry points must resolve the module
	 * from the JSON's first key; role checks are skipped for this instance.
	 */
	public DOManager(Boolean isNonloggedUser) {
		nonLoggedUser = isNonloggedUser;
	}
	
	/**
	 * Builds the DataObject for updating record entityId. The stored rows are loaded for just the
	 * fields the JSON mentions, and base-table columns are compared and changed in place. Child
	 * tables are then walked in update mode, which also adds missing rows and deletes stored
	 * one-to-many rows that no array item matched. The payload has the form {<module>: {...}}.
	 */
	public DataObject getModifiedData(Long entityId, JSONObject jsonObj) throws Exception
	{
		ModuleDetails moduleObj = null;
		
		if (moduleName == null)
		{
			// Only the first key the iterator returns is used, so the payload is expected to carry
			// a single top-level key naming the module.
			moduleName = jsonObj.keys().next();
			
			if (moduleName == null)
			{
				throw new Exception("Module name cannot be null.");
			}
			
			// Resolving here also loads tableDetails below; the else branch keeps the map the
			// constructor loaded.
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
			
			tableDetails = moduleObj.tableDetails;
		}
		else
		{
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
		}
		
		// Checks the role mapped to the 'update' permission before any data is read; an
		// UnauthorizedAccessException stops the whole call.
		validateUserPermission(moduleObj,"update");
		
		// From here on jsonObj is the module's inner object, so every key lookup below is relative
		// to it.
		jsonObj = jsonObj.getJSONObject(moduleName);
		
		// Keys allowed to hold JSON arrays: the module name plus the alias of each one-to-many
		// table; getAllInputFields rejects any other array.
		List totalInputSections = new ArrayList();
		totalInputSections.add(moduleName);
		
		TableDetails tableObj = null;
		
		String baseTable = null, baseTableAlias = null;
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (tableObj.one2many)
			{
				totalInputSections.add(tableObj.alias);
			}
			
			// A table with no parent is the root; if the map has more than one, the last one
			// visited is kept.
			if (tableObj.parenttable == null)
			{
				baseTable = tableObj.name;
				baseTableAlias = tableObj.alias == null ? tableObj.name : tableObj.alias;
			}
		}
		
		// The base table is fetched by alias, the key tableDetails uses, not by name.
		tableObj = tableDetails.get(baseTableAlias);
		
		// Stored data must be loaded first, because both later steps compare input values with the
		// rows it returns and modify those rows in place.
		DataObject dObj = getExistingData(jsonObj, totalInputSections, tableObj, entityId);
		
		updateBaseTableDetails(dObj, jsonObj, totalInputSections, tableObj);
		
		// Runs after the base row has been updated, so child rows created here can copy the
		// relationship value from it; false selects update mode.
		updateChildTableDetails(baseTableAlias, jsonObj, dObj, totalInputSections, new ArrayList(), false);
		
		return dObj;
	}
	
	/**
	 * Applies base-table input to the stored row. Only columns whose inputField key appears in the
	 * JSON are considered, so absent keys keep their stored value while an explicit null or blank
	 * clears it. The row is passed to updateRow once, and only when at least one value really
	 * changed.
	 */
	private void updateBaseTableDetails(DataObject dObj, JSONObject jsonObj, List<String> totalInputSections, TableDetails tableObj) throws Exception
	{
		// The row may be held under the table name or, failing that, the alias, depending on how
		// the query named the table.
		Row rowObj = dObj.getFirstRow(tableObj.name);
		
		if (rowObj == null && tableObj.alias != null)
		{
			rowObj = dObj.getFirstRow(tableObj.alias);
		}
		
		// No base row means entityId matched nothing, so the update cannot proceed.
		if (rowObj == null)
		{
			throw new Exception("No record found in table '" + tableObj.name + "' for the given id.");
		}
		
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		
		ColumnDetails columnObj = null;
		
		Object jsonData = null;
		
		boolean isRowUpdated = false;
		
		Iterator it = columnDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			columnObj = columnDetails.get((String) it.next());
			
			if (columnObj.inputField != null)
			{
				if (! jsonObj.has(columnObj.inputField))
				{
					continue;
				}
				
				// getJsonData validates and converts the value for storage; blank text comes back
				// as null.
				jsonData = getJsonData(jsonObj, columnObj, tableObj);
				
				// Any change between null and non-null is written.
				if ((rowObj.get(columnObj.name) != null && jsonData == null) || (jsonData != null && rowObj.get(columnObj.name) == null))
				{
					rowObj.set(columnObj.name, jsonData);
					
					isRowUpdated = true;
				}
				
				else if (rowObj.get(columnObj.name) instanceof Double && rowObj.get(columnObj.name) != null	&& jsonData != null)
				{
					Double dbValue = Double.valueOf(rowObj.get(columnObj.name).toString());
					Double inputValue = Double.valueOf(jsonData.toString());
					
					if (dbValue.doubleValue() != inputValue.doubleValue())
					{
						rowObj.set(columnObj.name, jsonData);
						
						isRowUpdated = true;
					}
				}
				
				else if (rowObj.get(columnObj.name) != null && jsonData != null	&& !rowObj.get(columnObj.name).toString().equals(jsonData.toString()))
				{
					rowObj.set(columnObj.name, jsonData);
					
					isRowUpdated = true;
				}
			}
		}
		
		// Skipping updateRow for an unchanged row keeps it out of the pending updates.
		if (isRowUpdated)
		{
			dObj.updateRow(rowObj);
		}
	}
	
	/**
	 * Loads the stored record for the fields the JSON mentions. getAllInputFields collects every
	 * key and rejects unknown ones, getColumnDetails maps them to column aliases, and a
	 * QueryGenerator for the module selects them with showAllFields and showAllPrimaryFields
	 * enabled. Rows are filtered on the base table's first primary-key column equal to entityId;
	 * further key columns are not used.
	 */
	private DataObject getExistingData(JSONObject jsonObj, List<String> totalInputSections, TableDetails tableObj, Long entityId) throws Exception
	{
		List<String> tempInputFields=getAllInputFields(jsonObj, totalInputSections, new ArrayList<String>(), false);
		
		String[] allInputColumns=getColumnDetails(tempInputFields);
		
		QueryGenerator sqlgen = new QueryGenerator(moduleName);
		sqlgen.showAllFields(true);
		sqlgen.showAllPrimaryFields(true);
		
		// The generator builds the joins between the module's tables, so child rows come back in
		// the same DataObject as the base row.
		SelectQuery query = sqlgen.getSelectQuery(allInputColumns);
		
		String pkColumnName = (String) MetaDataUtil.getTableDefinitionByName(tableObj.name).getPrimaryKey().getColumnList().get(0);
		
		query.setCriteria(new Criteria(Column.getColumn(tableObj.name, pkColumnName), entityId , QueryConstants.EQUAL) );
		
		return DataAccessUtil.getInstance().get(query);
	}
	
	/**
	 * Get JSONObject from QueryGenerator
	 * 
	 * @param queryObj  QueryGenerator object
	 * @throws   Exception
	 * @return   JSONObject object
	 * **/
	public JSONObject getJSONObject(QueryGenerator queryObj) throws Exception
	{
		// Expands subset names among the requested fields into their member columns, runs the
		// generated query and converts the result through the private getJSONObject, using the
		// generator's base table, field list and option flags. The 'view' permission is checked
		// first.
		ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(queryObj.getModuleName());
		if (moduleObj == null)
		{
			throw new Exception("Module '" + queryObj.getModuleName() + "' is not found.");
		}

		boolean isSubsetFound = moduleObj.subsets.size() > 0;
		
		validateUserPermission(moduleObj,"view");
		
		/**
		 * Subset column list if any
		 * **/	
		List<String> selectedColumns = new ArrayList<String>();			
		// For fields [a, S], where S is a subset with columns c1 and c2, selectedColumns becomes
		// [a, c1, c2]; subset columns are added once each, while plain fields are copied as given.
		for (String selectedColumn : queryObj.getFields()) {
			if(isSubsetFound && moduleObj.subsets.containsKey(selectedColumn)){				
				TableDetails subsetTableObj = moduleObj.subsets.get(selectedColumn);
				if( subsetTableObj.columns != null ) {
					ColumnDetails tempColumnObj = null;
					String columnName = null;
									
					for (Iterator cols = subsetTableObj.columns.keySet().iterator(); cols.hasNext();) {
						tempColumnObj = (ColumnDetails) subsetTableObj.columns.get((String) cols.next());
						// A subset column is listed under its alias when it has one, matching how
						// output keys are filtered later.
						columnName = tempColumnObj.alias == null ? tempColumnObj.name : tempColumnObj.alias;
						
						if(!selectedColumns.contains(columnName)){
							selectedColumns.add(columnName);
						}
					}
				}
			}
			else{
				selectedColumns.add(selectedColumn);
			}
		}
		
		// The expanded list is handed back before the query is built, and getFields() read
		// afterwards is what filters the output keys.
		queryObj.addFields(selectedColumns);		

		DataObject dObj = getDataObject(queryObj);	
					
		// The generator's own flags decide whether allowed values, permissions and display labels
		// are added to the result.
		return getJSONObject(queryObj.getBaseTable(),queryObj.getFields(),queryObj.getModuleName(),dObj,false,queryObj.isDefaultBaseTableChanged(),queryObj.needAllowedValues(),queryObj.needPermissions(),queryObj.needDisplayLabels());
	}
	
	/**
	 * Set Table Details based on SelectQuery
	 * 
	 * @param queryObj  SelectQuery object
	 * @throws   Exception
	 * **/
	private void setTableDetails(SelectQuery queryObj) throws Exception
	{
		// Builds a throwaway module description from a raw SelectQuery: the first table becomes
		// the base, and each join adds a child whose parent is the join's base alias. It also adds
		// key and join columns to the query so rows can be related. The description is registered
		// with AQBManager under the current user id, the name the public
		// getJSONObject(SelectQuery) looks up and later removes.
		String baseTableAlias = ((Table) queryObj.getTableList().get(0)).getTableAlias();
		
		List<Join> joins = queryObj.getJoins();
		
		tableDetails = new LinkedHashMap<String, TableDetails>();
		
		TableDetails tableObj = new TableDetails();
		
		// Name and alias both take the first table's alias, since the query supplies no separate
		// name.
		tableObj.name = baseTableAlias;
		tableObj.alias = baseTableAlias;
		// The base column map is taken before the join loop, so key columns the loop adds for the
		// base table are not in it, while each child map, built after its own additions, includes
		// them.
		tableObj.columns = getColumnDetails(queryObj, tableObj.alias);
		
		tableDetails.put(baseTableAlias, tableObj);
		
		if (joins.size() > 0)
		{	
			for (Join join : joins)
			{
				addPrimaryKeyColumnInSelect(queryObj, join);
				
				addForeignKeyColumnInSelect(queryObj, join);
				
				tableObj = new TableDetails();
				
				tableObj.name = join.getReferencedTableName();
				tableObj.alias = join.getReferencedTableAlias();
				// The join's base alias becomes the parent, so nested joins form a tree that the
				// output walk follows.
				tableObj.parenttable = join.getBaseTableAlias();
				// Whether the child is one-to-many is decided from the first column pair of the
				// join only.
				tableObj.one2many = AQBManager.getInstance().hasManyRelationship(join.getBaseTableName(), join.getReferencedTableName(), join.getBaseTableColumn(0), join.getReferencedTableColumn(0));
				tableObj.columns = getColumnDetails(queryObj, tableObj.alias);
				tableObj.joinObj = join;
				
				tableDetails.put(join.getReferencedTableAlias(), tableObj);
			}
		}
		
		ModuleDetails obj = new ModuleDetails();
		obj.baseTable = ((Table) queryObj.getTableList().get(0)).getTableAlias();
		obj.tableDetails = tableDetails;
		
		// Stored under the user id string rather than a real module name.
		AQBManager.getInstance().setModuleDetails(ServiceDeskUtil.getInstance().getUserId().toString(), obj);
	}
	
	/**
	 * Adds the first join column of both sides to the select list unless an equal column is
	 * already there. Under GROUP BY each column is wrapped in maximum(), and its table alias, name
	 * and column alias are set back to the plain values, so the aggregated value is read back
	 * under the ordinary column name.
	 */
	private void addForeignKeyColumnInSelect(SelectQuery query, Join join) throws Exception
	{
		// The alias is preferred because the select list addresses tables by alias.
		String tableName = join.getBaseTableAlias() == null ? join.getBaseTableName() : join.getBaseTableAlias();
		String columnName = join.getBaseTableColumn(0);
		
		Column baseTableColumnObj =  Column.getColumn(tableName, columnName);
		
		if (query.getGroupByColumns().size() > 0)					// For group by
		{
			baseTableColumnObj = baseTableColumnObj.maximum();
			
			baseTableColumnObj.setTableAlias(tableName);
			baseTableColumnObj.setColumnName(columnName);
			baseTableColumnObj.setColumnAlias(columnName);
		}
		
		// The presence check relies on Column equality, so a grouped column wrapped in maximum()
		// is compared in that wrapped form.
		if (! query.getSelectColumns().contains(baseTableColumnObj))
		{
			query.addSelectColumn(baseTableColumnObj);
		}
		
		tableName = join.getReferencedTableAlias() == null ? join.getReferencedTableName() : join.getReferencedTableAlias();
		columnName = join.getReferencedTableColumn(0);
	
		Column refTableColumnObj = Column.getColumn(tableName, columnName);
		
		if (query.getGroupByColumns().size() > 0)					// For group by
		{
			refTableColumnObj = refTableColumnObj.maximum();
			
			refTableColumnObj.setTableAlias(tableName);
			refTableColumnObj.setColumnName(columnName);
			refTableColumnObj.setColumnAlias(columnName);
		}
		
		if (! query.getSelectColumns().contains(refTableColumnObj))
		{
			query.addSelectColumn(refTableColumnObj);
		}
	}
	
	/**
	 * Get JSONObject from SelectQuery
	 * 
	 * @param queryObj  SelectQuery object
	 * @throws   Exception
	 * @return   JSONObject object
	 * **/
	public JSONObject getJSONObject(SelectQuery queryObj) throws Exception
	{
		// Not the field: this local holds the current user id, the key under which setTableDetails
		// registers the temporary module and under which it is removed in finally.
		String moduleName = ServiceDeskUtil.getInstance().getUserId().toString();
		
		try
		{
			List<Column> selectColumnList = queryObj.getSelectColumns();
			
			// An empty select list is rejected before any metadata is built.
			if (selectColumnList.size() <= 0)
			{
				throw new Exception("No column(s) added in select query.");
			}
			
			String[] tempColumnDetails = new String[selectColumnList.size()];
			
			Column columnObj = null;
			
			int i = 0;
			
			for (Column c : selectColumnList)
			{
				columnObj = c;
				
				// Collected before setTableDetails adds key columns, so those extra columns stay
				// out of the output unless their alias was already selected.
				tempColumnDetails[i++] = columnObj.getColumnAlias();
			}
			
			// Must run before the query executes, because it adds the key and join columns that
			// row matching needs.
			setTableDetails(queryObj);
			
			DataObject dObj = DataAccessUtil.getInstance().get(queryObj);
			
			String baseTableAlias = ((Table) queryObj.getTableList().get(0)).getTableAlias();
			
			// Called with the base-table-changed flag set, so the output key is the base table
			// alias instead of a module jsonname, and without allowed values, permissions or
			// labels.
			return getJSONObject(baseTableAlias, tempColumnDetails, moduleName, dObj, false, true, false,false,false);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Runs on success and failure alike, so the per-user temporary module is gone once the
			// call ends.
			AQBManager.getInstance().removeModuleDetails(moduleName);
		}
	}
	
	/**
	 * Maps column alias to a ColumnDetails built from just the column name and alias, for select
	 * columns whose table alias equals tableName ignoring case; entries keep select-list order.
	 */
	private Map<String, ColumnDetails> getColumnDetails(SelectQuery queryObj, String tableName) throws Exception
	{
		List<Column> selectColumnList = queryObj.getSelectColumns();
		
		Map<String, ColumnDetails> columnDetails = new LinkedHashMap<String, ColumnDetails>();
		
		Column columnObj = null;
	
		for (Column c : selectColumnList)
		{
			columnObj = c;
			
			if (columnObj.getTableAlias().equalsIgnoreCase(tableName))
			{
				columnDetails.put(columnObj.getColumnAlias(), new ColumnDetails(columnObj.getColumnName(), columnObj.getColumnAlias()));
			}
		}
		
		return columnDetails;
	}
	
	/**
	 * Ensures the first primary-key column of the join's base table and of its referenced table is
	 * in the select list.
	 */
	private void addPrimaryKeyColumnInSelect(SelectQuery query, Join joinObj) throws Exception
	{
		String baseTable = joinObj.getBaseTableName();
		// Only the first primary-key column is considered, even for tables with composite keys.
		String baseTablePKColumn = (String) MetaDataUtil.getTableDefinitionByName(baseTable).getPrimaryKey().getColumnList().get(0);
		
		if (! isPKColumnAlreadyInSelect(query, baseTable, baseTablePKColumn))
		{
			addSelectColumn(query, joinObj.getBaseTableAlias(), baseTablePKColumn);
		}

		String referencedTable = joinObj.getReferencedTableName();
		String refTablePKColumn = (String) MetaDataUtil.getTableDefinitionByName(referencedTable).getPrimaryKey().getColumnList().get(0);
		
		if (! isPKColumnAlreadyInSelect(query, referencedTable, refTablePKColumn))
		{
			addSelectColumn(query, joinObj.getReferencedTableAlias(), refTablePKColumn);
		}
	}
	
	/**
	 * Adds tableName.columnName, wrapped in maximum() when the query groups, with its alias reset
	 * to the bare column name so reads by column name keep working.
	 */
	private void addSelectColumn(SelectQuery query, String tableName, String columnName) throws Exception
	{
		Column columnObj = Column.getColumn(tableName, columnName);
		
		if (query.getGroupByColumns().size() > 0)					// For group by
		{
			columnObj = columnObj.maximum();
			
			columnObj.setTableAlias(tableName);
			columnObj.setColumnName(columnName);
			columnObj.setColumnAlias(columnName);
		}
		
		query.addSelectColumn(columnObj);
	}
	
	/**
	 * Case-insensitive match on table alias and column alias; a column selected under a different
	 * alias is not recognised.
	 */
	private boolean isPKColumnAlreadyInSelect(SelectQuery query, String tableName, String pkColumnName) throws Exception
	{
		List<Column> selectColumnList = query.getSelectColumns();
		
		Column columnObj = null;
	
		for (Column c : selectColumnList)
		{
			columnObj = c;
			
			if (columnObj.getTableAlias().equalsIgnoreCase(tableName) && columnObj.getColumnAlias().equalsIgnoreCase(pkColumnName))
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns the allowed-value list of a lookup table in the module. Each fetched row becomes an
	 * object of its non-input columns, keyed by jsonname or else by alias or name, with values run
	 * through formatData. An unknown module throws; null is returned when the table is unknown,
	 * not flagged hasAllowedValues, has no columns, or has no column with a displayname.
	 */
	public JSONArray getJSONData(String moduleName, String tableAlias) throws Exception
	{
		ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
		
		if (moduleObj == null)
		{
			throw new Exception("Module '" + moduleName + "' is not found.");
		}
		
		if (moduleObj != null)
		{
			// Switches the shared tableDetails to this module, which affects any later helper call
			// on the instance.
			tableDetails = moduleObj.tableDetails;
			
			TableDetails tableObj = tableDetails.get(tableAlias);
			
			if (tableObj != null && tableObj.hasAllowedValues)
			{
				if (tableObj.columns != null)
				{
					ColumnDetails colObj = null;
					
					// Null here means no column of the table has a displayname, so there is
					// nothing to list.
					DataObject dObj = getDataObject(moduleName, tableObj);

					if (dObj == null)
					{
						return null;
					}
					
					JSONArray multiValues = new JSONArray();
					
					Map<String, ColumnDetails> columnDetails = tableObj.columns;
					
					Row rowObj = null;
					
					Iterator itr = dObj.getRows(tableAlias);
					
					while (itr.hasNext())
					{
						JSONObject childDetails = new JSONObject();
						
						rowObj =  (Row) itr.next();
						
						String columnName = null;
						
						ColumnDetails columnObj = null;
						
						Iterator it = columnDetails.keySet().iterator();
						
						while (it.hasNext())
						{
							columnName = (String) it.next();
							columnObj = columnDetails.get(columnName);
							
							// Input columns are left out; only descriptive columns form each
							// allowed value.
							if (columnObj.inputField == null)
							{
								columnName = columnObj.alias == null ? columnObj.name : columnObj.alias;
								
								childDetails.put(columnObj.jsonname == null ? columnName : columnObj.jsonname, formatData(tableAlias, columnObj, rowObj.get(columnObj.name)));
							}
						}
						
						multiValues.put(childDetails);
					}
					
					return multiValues;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Runs a QueryGenerator rooted at this table for the columns that have a displayname, paged
	 * with Range(0, 25); returns null when no column has one.
	 */
	private DataObject getDataObject(String moduleName, TableDetails tableObj) throws Exception
	{
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		
		List<String> displayColumnDetails = new ArrayList<String>();
		
		String columnName = null;
		
		ColumnDetails colObj = null;
		
		Iterator itr = columnDetails.keySet().iterator();
		
		while (itr.hasNext())
		{
			columnName = (String) itr.next();
			colObj = columnDetails.get(columnName);
			
			if (colObj.displayname != null)
			{
				displayColumnDetails.add(columnName);
			}
		}
		
		if (displayColumnDetails.size() > 0)
		{
			QueryGenerator queryObj = new QueryGenerator(moduleName, tableObj.alias);
			queryObj.addFields(displayColumnDetails);
			queryObj.setRange(new Range(0, 25));
			
			// Goes through getDataObject(QueryGenerator), which also turns on primary fields and
			// reference values for this generator.
			return getDataObject(queryObj);
		}
		
		return null;
	}
	
	/**
	 * Gets json object from data object.
	 * 
	 * @param moduleName Name of the module
	 * @param dObj       Data Object
	 * @throws Exception
	 * **/
	public JSONObject getJSONObject(String moduleName, DataObject dObj) throws Exception 
	{
		// Produces input-shaped JSON for a DataObject: keys are the columns' inputField names,
		// only columns having one are emitted, and the module's default base table is used.
		return getJSONObject(null, null, moduleName, dObj, true, false,false,false,false);
	}
	
	/**
	 * Core reader. It starts at baseTable (or the module default), turns every base row into an
	 * ordered map of formatted column values, and fills in child tables below it and, when the
	 * base table was changed, parent tables above it. The result is then wrapped with optional
	 * permissions, allowed_values and display_labels entries. Exceptions during conversion are
	 * only printed, so callers can receive a partly filled object.
	 */
	private JSONObject getJSONObject(String baseTable, String[] fieldNames, String moduleName, DataObject dObj, boolean inputFieldAlone, boolean isDefaultBaseTableChanged, boolean fetchAllowedValues,boolean fetchPermissions, boolean fetchDisplayLabels) throws Exception
	{
		Map alldetails = new LinkedHashMap();
		
		try {
			// The bundle is set before any conversion because getDisplayLabels reads it; if the
			// user bundle cannot be built, the default locale is used.
			bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());

		} catch (Exception e) {
			e.printStackTrace();
			bnd = SDResourceBundle.getDefaultLocaleResourceBundle();
		}
		
		ModuleDetails moduleObj = null;

		try {

			// Overwrites the instance module so helpers that read the field use this module.
			this.moduleName = moduleName;
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
			
			tableDetails = moduleObj.tableDetails;
			
			// With no explicit base table, the module default applies and changed-base handling is
			// turned off even if requested.
			if (baseTable == null) {				
				isDefaultBaseTableChanged = false;
				baseTable = moduleObj.baseTable;
			}

			TableDetails tableObj = tableDetails.get(baseTable);
			
			Map<String, ColumnDetails> columnDetails = tableObj.columns;
			ColumnDetails columnObj = null;
			
			Object jsonData = null;
			
			Row baseTableRow = null;
			
			// Top-level key: the module's jsonname if set, else the module name; with a changed
			// base it becomes the base table alias or name instead.
			String jsonKeyName = moduleObj.jsonname == null? moduleName: moduleObj.jsonname;
			
			if(isDefaultBaseTableChanged){
				jsonKeyName = tableObj.alias == null ? tableObj.name : tableObj.alias;
			}
	
			if (!dObj.isEmpty())
			{
				if (dObj.containsTable(baseTable))
				{
					List multiValues = new ArrayList(dObj.size(baseTable));
					
					Iterator itr = dObj.getRows(baseTable);
					
					while (itr.hasNext())
					{
						Map childDetails = new LinkedHashMap();
						
						baseTableRow = (Row) itr.next();
					
						String columnName = null;
						
						if (columnDetails != null)
						{
							Iterator it = columnDetails.keySet().iterator();
		
							while (it.hasNext())
							{
								columnName = (String) it.next();
								columnObj = columnDetails.get(columnName);
								
								// Two key schemes. In input-field mode only columns with an
								// inputField are written, keyed by it. Otherwise each column is
								// keyed by jsonname, else alias, else name, and is kept only if
								// its alias or name is in fieldNames; a null list keeps all.
								if (columnObj.inputField != null && inputFieldAlone)
								{	
									childDetails.put(columnObj.inputField, formatData(baseTable, columnObj, baseTableRow.get(columnObj.name)));
								}
								else if( !inputFieldAlone){
									columnName = columnObj.alias == null ? columnObj.name : columnObj.alias;
									
									if (isInSelectList(fieldNames, columnName))
									{
										childDetails.put(columnObj.jsonname == null ? columnName : columnObj.jsonname, formatData(baseTable, columnObj, baseTableRow.get(columnObj.name)));
									}
								}								
							}
						}
						
						multiValues.add(childDetails);
						
						// Children are attached to this row's own map, so nested data stays with
						// the base row it belongs to.
						updateChildInputFields(moduleObj.notifyObj, fieldNames, baseTable, baseTableRow,childDetails, dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
					}
					// Shape rules: list view always gives an array. With a changed base, a table
					// that is not one-to-many and has at most one row gives one object, and
					// anything else an array. In the default case two or more rows give an array
					// and one row a single object, so rows R1 and R2 give [{...},{...}] while R1
					// alone gives {...}.
					if(isOutputJsonContructForListView()){
						alldetails.put(jsonKeyName,multiValues);
					}
					else if(isDefaultBaseTableChanged){
						if(!tableObj.one2many && multiValues.size()<=1){
							alldetails.put(jsonKeyName,multiValues.get(0));
						}
						else{
							alldetails.put(jsonKeyName,multiValues);
						}
					}
					else if(multiValues.size()>1){
						alldetails.put(jsonKeyName,multiValues);
					}
					else {
						alldetails.put(jsonKeyName,multiValues.get(0));
					}
				}
				else
				{
					// Base table absent but other tables present: an empty map is published under
					// the key and children are still filled, though with no base row their lookups
					// get no criteria.
					Map childDetails = new LinkedHashMap();
					
					alldetails.put(jsonKeyName, childDetails);
					
					updateChildInputFields(moduleObj.notifyObj, fieldNames, baseTable, baseTableRow,childDetails, dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
				}
				
				// Parents are written at the top level of the output, next to the base-table key,
				// not inside a base row.
				if(isDefaultBaseTableChanged){
					updateParentInputFields(moduleObj.notifyObj, fieldNames, baseTable, baseTableRow,alldetails, dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
				}
			}
			else
			{
				// Nothing fetched: an empty array for list view or a one-to-many base table, else
				// an empty object, so the key is still present.
				if(isOutputJsonContructForListView()){
					alldetails.put(jsonKeyName,new ArrayList(1));
				}
				else if(tableObj.one2many){
					alldetails.put(jsonKeyName,new ArrayList(1));
				}
				else
				{
					alldetails.put(jsonKeyName,new LinkedHashMap(1));	
				}
			}
		
		}
	
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Added only when requested and the module defines permissions; lists the permission names
		// whose roles the user holds.
		if(fetchPermissions && moduleObj != null && moduleObj.permissions != null){
	    	
	    	alldetails.put("permissions", getPermissions(moduleObj, baseTable));
	    }
	    
	    if(fetchAllowedValues && moduleObj != null){
	    		    	
	    	// Each table flagged hasAllowedValues contributes a list under its inverse_jsonname
	    	// (changed base) or jsonname (default), falling back to subsetname. The module's
	    	// notification object supplies the values when it exists; otherwise getJSONData
	    	// queries them.
	    	TableDetails tableObj = null;	    	
	    	Map allowedValues = new LinkedHashMap();
	    	
	    	Iterator it = tableDetails.keySet().iterator();
					
			while (it.hasNext())
			{
				tableObj = tableDetails.get((String) it.next());
				
					if(tableObj.hasAllowedValues){
						String subsetname = tableObj.subsetname;
						
						if(isDefaultBaseTableChanged && tableObj.inverse_jsonname != null){
							subsetname = tableObj.inverse_jsonname;				
						}
						else if(!isDefaultBaseTableChanged && tableObj.jsonname != null){
							subsetname = tableObj.jsonname;	
						}
						
						if(moduleObj.notifyObj != null){
							allowedValues.put(subsetname, moduleObj.notifyObj.getAllowedValues(moduleName, tableObj.alias));
						}
						else{
							allowedValues.put(subsetname, getJSONData(moduleName, tableObj.alias));
						}	
					}					
			}
					
			// The allowed_values key is left out entirely when no table contributed.
			if(allowedValues.size()>0){
				alldetails.put("allowed_values", allowedValues);
			}
		}
		
	    // Labels cover every table of the module, not only those that produced output.
	    if(fetchDisplayLabels && tableDetails != null){
	    	alldetails.put("display_labels", getDisplayLabels());
	    }
	    
	    JSONObject output = new JSONObject(alldetails);
	    
	    // The module's notification object may adjust the finished output's permissions; skipped
	    // for non-logged users.
	    if(fetchPermissions && moduleObj.notifyObj != null && !nonLoggedUser){    		    	
	    	moduleObj.notifyObj.updatePermissions(moduleObj, baseTable, output);
	    }
	    
	    return output;
	}

	/**
	 * Maps each permission name to its role and keeps the names whose role the user holds; a null
	 * role keeps the name out. For permissions {add: R1, view: R2} and a user holding only R1, the
	 * result is ["add"]. Non-logged users get an empty array.
	 */
	private JSONArray getPermissions(ModuleDetails moduleObj, String baseTable) throws Exception{
		
		JSONArray permissions = new JSONArray();
		
		if(! nonLoggedUser)
		{
			String roleName = null;
			
			for(Iterator it = moduleObj.permissions.keySet().iterator(); it.hasNext(); )
			{				
				roleName = (String) it.next();
				String addRole = moduleObj.permissions.get(roleName);
			
				if(addRole != null && ServiceDeskUtil.getInstance().isUserContainsRole(addRole))
				{
					permissions.put(roleName);
				}			
			}
		}
		
		return permissions;
	}	
	/**
	 * Builds a label map for columns of tables that are not one-to-many and have both an alias and
	 * a displayname. The key is tableAlias.jsonname when jsonname is set, else the column alias.
	 * The value is the bundle text for displayname, or displayname itself when the lookup throws.
	 */
	private JSONObject getDisplayLabels() throws Exception
	{
		ColumnDetails columnObj = null;
		JSONObject fieldMapping = new JSONObject();
		
		TableDetails tableObj = null;
		
		for (Iterator it = tableDetails.keySet().iterator(); it.hasNext(); )
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (! tableObj.one2many)
			{
				Map<String, ColumnDetails> columnDetails = tableObj.columns;
				
				if (columnDetails != null)
				{
					for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
					{
						columnObj = columnDetails.get((String) itr.next());
						
						if (columnObj.alias != null && columnObj.displayname != null)
						{
							try
							{
								if (columnObj.jsonname != null)
								{
									fieldMapping.put(tableObj.alias + "." + columnObj.jsonname, bnd.getString(columnObj.displayname));
								}
								else
								{
									// Alias is known to be non-null here, so this key is the
									// alias.
									fieldMapping.put(columnObj.alias == null ? columnObj.name : columnObj.alias, bnd.getString(columnObj.displayname));
								}
							}
							catch (Exception exp)
							{
								if (columnObj.jsonname != null)
								{
									fieldMapping.put(tableObj.alias + "." + columnObj.jsonname, columnObj.displayname);
								}
								else
								{
									// Same key as in the try block: with alias non-null, the
									// nested expression resolves to the alias.
									fieldMapping.put( ((columnObj.jsonname == null ? columnObj.alias : columnObj.jsonname) == null ? columnObj.name : columnObj.alias), columnObj.displayname);
								}
							}
						}
					}
				}
			}
		}
		
		return fieldMapping;
	}
	
	/**
	 * Formats output by ColumnDetails.type. A date becomes {value: raw long, display_value:
	 * formatted}, a time becomes an hh:mm a string, and anything else, or a null value or type,
	 * passes through unchanged. Date and time values must be numeric text, or Long.valueOf throws.
	 */
	private Object formatData(String tableName, ColumnDetails columnObj, Object value) throws Exception
	{
		if (value != null && columnObj.type != null)
		{
			if (dateType.equals(columnObj.type))
			{
				// Zero or negative dates mean unset and come out as null, so 0 and -1 both give
				// null.
				if(Long.valueOf(value.toString())<=0l){
					return null;
				}
				
				Map dateDetails = new LinkedHashMap();
				
				dateDetails.put("value", value);				
				if(useDefaultDateFormat){
					value = DateTime.longdateToString(Long.valueOf(value.toString()), "yyyy-MM-dd");
				}
				else{
					value = ServiceDeskUtil.getDateAsString(ServiceDeskUtil.getInstance().getUserId(), Long.valueOf(value.toString()),"-");					
				}				
				
				// When the formatted text is "-", the map is dropped and the string "-" itself is
				// returned.
				if(!value.equals("-")){
					dateDetails.put("display_value", value);
					return dateDetails;
				}
			}
			else if (timeType.equals(columnObj.type))
			{
				value = DateTime.longdateToString(Long.valueOf(value.toString()), "hh:mm a");
			}
		}
		
		return value;
	}
	
	/**
	 * A null list means no filtering; otherwise matching is exact and case-sensitive.
	 */
	private boolean isInSelectList(String[] fieldNames, String columnName) throws Exception
	{
		if (fieldNames == null)
		{
			return true;
		}
		
		for (String fieldName : fieldNames)
		{
			if (fieldName.equals(columnName))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Recursively deletes keys whose value is an empty list or a map emptied by the same process,
	 * repeating until a pass removes nothing; returns true only when the map passed in was already
	 * empty. Trace {a: [], b: {c: []}}: the first pass removes a and empties b's map but keeps b;
	 * the repeat pass then removes b, leaving {}, while the call itself returns false. List
	 * elements are cast to Map.
	 */
	private boolean removeEmptyArrays(Map jsonObj) throws Exception
	{
		Object tempObj = null;
		
		String key = null;
		
		if (jsonObj.size() > 0)
		{
			List<String> removedKeys = new ArrayList<String>();
			
			for (Iterator it = jsonObj.keySet().iterator(); it.hasNext(); )
			{
				key = (String) it.next();
				tempObj = jsonObj.get(key);
				
				if (tempObj instanceof List)
				{
					List jsonArray = (List) tempObj;
					
					if (jsonArray.size() == 0)
					{
						removedKeys.add(key);
					}
					else
					{
						for (int i = 0; i < jsonArray.size(); i++)
						{
							if (removeEmptyArrays((Map) jsonArray.get(i)))
							{
								removedKeys.add(key);
							}
						}
					}
				}
				else if (tempObj instanceof Map)
				{
					if (removeEmptyArrays((Map) tempObj))
					{
						removedKeys.add(key);
					}
				}
			}
			
			if (removedKeys.size() > 0)
			{
				for (String tempKey : removedKeys)
				{
					jsonObj.remove(tempKey);
				}
				
				removeEmptyArrays(jsonObj);
			}
		}
		else
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Walks from baseTable up to its parent, used when output starts below the module's default
	 * base table. A one-to-one parent's columns go into a new nested map under inverse_jsonname or
	 * jsonname (else subsetname) when the parent creates a subset, or straight into
	 * baseTableDetails otherwise; a one-to-many parent becomes a list under its alias or name. The
	 * walk continues upward, and at the root turns to the root's other children, passing the table
	 * it came from so that branch is not output twice.
	 */
	private String updateParentInputFields(FrameworkNotification notifyObj,
													String[] fieldNames, String baseTable, Row baseTableRow, Map baseTableDetails, DataObject dObj, boolean inputFieldAlone, boolean fetchAllowedValues, boolean isDefaultBaseTableChanged) throws Exception
	{
		
		TableDetails tableObj = tableDetails.get(baseTable);
		
		// A table without a parent is already the root, so there is nothing above it to add.
		if (tableObj.parenttable == null)
		{
			return baseTable;
		}
		
		tableObj = tableDetails.get(tableObj.parenttable);
		
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		
		String parentTableName = tableObj.alias == null ? tableObj.name : tableObj.alias;
		
		if (! tableObj.one2many)
		{	
			ColumnDetails colDetails = null;
			
			Row parentTableRow = null;
			
			String tableName = null;
			Map subSet = null;		
			
			// The parent's rows may be held under its name or its alias; the name is tried first.
			if (dObj.containsTable(tableObj.name))
			{
				tableName = tableObj.name;
			}
			else if (dObj.containsTable(tableObj.alias))
			{
				tableName = tableObj.alias;
			}
			
			if (tableName != null)
			{
				// The lookup reuses getCriteria with the current table's relationship columns,
				// matching a column of the parent table in the DataObject against a value from the
				// current row.
				Criteria criteria = getCriteria(baseTable, tableName, baseTableRow);
				
				if (criteria != null)
				{
					parentTableRow = dObj.getRow(tableName, criteria);
				}
				
				if (columnDetails != null && parentTableRow != null)
				{
					
					if(tableObj.createsubset){
						subSet = new LinkedHashMap();
					}
					else{
						subSet = baseTableDetails;
					}			
					String columnName = null;
					
					for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
					{
						columnName = (String) itr.next();
						colDetails = columnDetails.get(columnName);
						
						if (colDetails.inputField != null && inputFieldAlone)
						{
							subSet.put(colDetails.inputField, formatData(tableName, colDetails, parentTableRow.get(colDetails.name)));
						}
						else if( !inputFieldAlone){
							columnName = colDetails.alias == null ? colDetails.name : colDetails.alias;
							
							if (isInSelectList(fieldNames, columnName))
							{
								if(tableObj.createsubset){
									subSet.put(colDetails.jsonname == null ? columnName : colDetails.jsonname, formatData(tableName, colDetails, parentTableRow.get(colDetails.name)));
								}
								else{
									// Without a subset, parent columns are keyed by alias or name
									// only; jsonname is not applied here.
									subSet.put(columnName, formatData(tableName, colDetails, parentTableRow.get(colDetails.name)));
								}								
							}
						}												
					}
					// An empty subset map is not published, so a parent with no selected columns
					// leaves no key.
					if(tableObj.createsubset && subSet.size()>0){
						if(isDefaultBaseTableChanged){
							if(tableObj.inverse_jsonname==null){
								baseTableDetails.put(tableObj.subsetname,subSet);
							}
							else{
								baseTableDetails.put(tableObj.inverse_jsonname,subSet);
							}
						}
						else{
							if(tableObj.jsonname==null){
								baseTableDetails.put(tableObj.subsetname,subSet);
							}
							else{
								baseTableDetails.put(tableObj.jsonname,subSet);
							}
						}						
					}
				}
				else if (columnDetails != null && tableObj.createsubset){
					// A missing parent row yields a null entry under the subset name, unless
					// allowed values for that table are being fetched, which are published under
					// allowed_values instead.
					if(!fetchAllowedValues || !tableObj.hasAllowedValues){
						fillEmptyValue(tableObj,fieldNames, baseTableDetails, isDefaultBaseTableChanged);
					}				
				}
			}
			else if (columnDetails != null && tableObj.createsubset){
				if(!fetchAllowedValues || !tableObj.hasAllowedValues){
					fillEmptyValue(tableObj,fieldNames, baseTableDetails, isDefaultBaseTableChanged);
				}
			}
			
			if (tableObj.parenttable != null)
			{
							
				if(tableObj.createsubset){
					// Grandparent columns go into the subset map when one was created, so nesting
					// follows the table chain.
					baseTable = updateParentInputFields(notifyObj, fieldNames, parentTableName, parentTableRow, subSet,dObj, inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
				}
				else{
					baseTable = updateParentInputFields(notifyObj, fieldNames, parentTableName, parentTableRow, baseTableDetails,dObj, inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
				}
			}
			else
			{
				// The parent is the root: its remaining children are output, skipping baseTable,
				// the branch just climbed.
				updateChildInputFields(notifyObj, fieldNames, parentTableName, baseTableRow, baseTableDetails,dObj, baseTable, inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
			}
		}
		else
		{
			ColumnDetails colDetails = null;
			
			String tableName = null;
			
			if (dObj.containsTable(tableObj.name))
			{
				tableName = tableObj.name;
			}
			else if (dObj.containsTable(tableObj.alias))
			{
				tableName = tableObj.alias;
			}
			
			if (dObj.containsTable(tableName))
			{
				Row parentTableRow = null;
				
				// Each parent row related to the current row becomes one map in a list stored
				// under the parent's alias or name; the list is attached only when non-empty.
				List multiValues = new ArrayList(dObj.size(tableName));

				Criteria criteria = getCriteria(baseTable, tableName, baseTableRow);
				
				Iterator dbrows = dObj.getRows(tableName, criteria);
				
				while (dbrows.hasNext())
				{
					parentTableRow = (Row) dbrows.next();
					
					Map parentDetails = new LinkedHashMap();
					
					if (columnDetails != null)
					{
						String columnName = null;
						
						for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
						{
							columnName = (String) itr.next();
							colDetails = columnDetails.get(columnName);
							
							if (colDetails.inputField != null && inputFieldAlone)
							{
								parentDetails.put(colDetails.inputField, formatData(tableName, colDetails, parentTableRow.get(colDetails.name)));
							}
							else if( !inputFieldAlone){
								columnName = colDetails.alias == null ? colDetails.name : colDetails.alias;
								
								if (isInSelectList(fieldNames, columnName))
								{
									parentDetails.put(colDetails.jsonname == null ? columnName : colDetails.jsonname, formatData(tableName, colDetails, parentTableRow.get(colDetails.name)));
								}									
							}														
						}
					}
					
					multiValues.add(parentDetails);
					
					if (tableObj.parenttable != null)
					{
						baseTable = updateParentInputFields(notifyObj, fieldNames, parentTableName, parentTableRow,parentDetails, dObj, inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
					}
					else
					{
						updateChildInputFields(notifyObj, fieldNames, parentTableName, baseTableRow, baseTableDetails,dObj, baseTable, inputFieldAlone, fetchAllowedValues,isDefaultBaseTableChanged);
					}
				}
				
				if (multiValues.size() > 0)
				{
					baseTableDetails.put(parentTableName, multiValues);
				}
			}
			else
			{
				// The parent table is not in the DataObject, so no row is found; the walk still
				// continues with an empty map, which is attached as a one-element list only if the
				// upward recursion put something in it.
				Row parentTableRow = null;
				
				if (dObj.containsTable(tableName))
				{
					Criteria criteria = getCriteria(baseTable, tableName, baseTableRow);
					
					parentTableRow = dObj.getRow(tableName, criteria);
				}
				
				Map parentDetails = new LinkedHashMap();
				
				if (tableObj.parenttable != null)
				{
					baseTable = updateParentInputFields(notifyObj, fieldNames, parentTableName, parentTableRow,parentDetails, dObj, inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
				}
				else
				{
					updateChildInputFields(notifyObj, fieldNames, parentTableName, baseTableRow, baseTableDetails,dObj, baseTable, inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
				}
				
				if (parentDetails.size() > 0)
				{
					List multiValues = new ArrayList(1);
					multiValues.add(parentDetails);
					
					baseTableDetails.put(parentTableName, multiValues);
				}
			}
		}
		
		return baseTable;
	}
	
	/**
	 * Entry used when no branch needs to be skipped.
	 */
	private void updateChildInputFields(FrameworkNotification notifyObj, String[] fieldNames, String baseTable, Row baseTableRow, Map baseTableDetails, DataObject dObj, boolean inputFieldAlone, boolean fetchAllowedValues,boolean isDefaultBaseTableChanged) throws Exception
	{
		updateChildInputFields(notifyObj,fieldNames,baseTable,baseTableRow,baseTableDetails,dObj,null,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
	}
	
	/**
	 * Fills baseTableDetails with every child table whose parent is baseTable, except
	 * lastTraversedTable, recursing into each child's own children. A one-to-one child contributes
	 * its columns flat or as a nested subset map (under inverse_jsonname, jsonname or subsetname),
	 * or a null placeholder when its row is missing. A one-to-many child contributes a list of
	 * maps under its alias or name, attached only when it has entries.
	 */
	private void updateChildInputFields(FrameworkNotification notifyObj, String[] fieldNames, String baseTable, Row baseTableRow, Map baseTableDetails, DataObject dObj,String lastTraversedTable, boolean inputFieldAlone, boolean fetchAllowedValues,boolean isDefaultBaseTableChanged) throws Exception
	{
		
		TableDetails tableObj = null;
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());
				
			if (tableObj.parenttable != null && tableObj.parenttable.equals(baseTable))
			{
				// Skips the table the upward walk came from, which updateParentInputFields has
				// already output.
				if(tableObj.alias.equals(lastTraversedTable)){
					continue;
				}
				
				Map<String, ColumnDetails> columnDetails = tableObj.columns;
				
				String childTableName = tableObj.alias == null ? tableObj.name : tableObj.alias;

				if (!tableObj.one2many)
				{	
					ColumnDetails colDetails = null;
					
					Row childTableRow = null;
					
					String tableName = null;
					Map subSet = null;	
					
					// Rows may be held under the table name or the alias, depending on how the
					// query named the table; the name is tried first.
					if (dObj.containsTable(tableObj.name))
					{
						tableName = tableObj.name;
					}
					else if (dObj.containsTable(tableObj.alias))
					{
						tableName = tableObj.alias;
					}
					
					if (tableName != null)
					{
						Criteria criteria = getCriteria(childTableName, tableName, baseTableRow);
						
						if (criteria != null)
						{
							childTableRow = dObj.getRow(tableName, criteria);
							
							// Fallback when the criteria lookup finds nothing: rows are scanned
							// and the criteria column (alias, else name) is compared by text, so a
							// stored Long 5 matches an Integer 5 in the criteria; the first such
							// row is used. Errors during the scan are logged and leave the row
							// null.
							if(childTableRow == null){
								if(dObj.containsTable(tableName)){
									
									try {
										
										Iterator itr = dObj.getRows(tableName);		
										
										while(itr.hasNext()){
											Row rowObject = (Row) itr.next();
											String columnAlias = criteria.getColumn().getColumnAlias() != null ? criteria.getColumn().getColumnAlias() : criteria.getColumn().getColumnName();
											Object columnValue = criteria.getValue();
											if(columnAlias != null && columnValue != null && rowObject.get(columnAlias) != null && columnValue.toString().equals(rowObject.get(columnAlias).toString())){
												
												childTableRow = rowObject;
												break;
											}
										}
										
									} catch (Exception e) {
										logger.log(Level.INFO, "Error Occured while put a value in childTableRow");
										e.printStackTrace();
									}
									
								}
							}
								
						}
						
						if (columnDetails != null && childTableRow != null)
						{
							// With createsubset the child's columns get their own map; otherwise
							// they are merged into the parent's map.
							if(tableObj.createsubset){
								subSet = new LinkedHashMap();
							}
							else{
								subSet = baseTableDetails;
							}			
							String columnName = null;
							
							for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
							{
								columnName = (String) itr.next();
								colDetails = columnDetails.get(columnName);
								
								if (colDetails.inputField != null && inputFieldAlone)
								{
									subSet.put(colDetails.inputField, formatData(tableName, colDetails, childTableRow.get(colDetails.name)));
								}
								else if( !inputFieldAlone){
									columnName = colDetails.alias == null ? colDetails.name : colDetails.alias;
									
									if (isInSelectList(fieldNames, columnName))
									{
										if(tableObj.createsubset){
											subSet.put(colDetails.jsonname == null ? columnName : colDetails.jsonname, formatData(tableName, colDetails, childTableRow.get(colDetails.name)));
										}
										else{
											subSet.put(colDetails.jsonname == null ? columnName : colDetails.jsonname, formatData(tableName, colDetails, childTableRow.get(colDetails.name)));
										}								
									}
								}														
							}
							// An empty subset map is not published, so a child with no selected
							// columns leaves no key.
							if(tableObj.createsubset && subSet.size()>0){
								if(isDefaultBaseTableChanged){
									if(tableObj.inverse_jsonname==null){
										baseTableDetails.put(tableObj.subsetname,subSet);
									}
									else{
										baseTableDetails.put(tableObj.inverse_jsonname,subSet);
									}
								}
								else{
									if(tableObj.jsonname==null){
										baseTableDetails.put(tableObj.subsetname,subSet);
									}
									else{
										baseTableDetails.put(tableObj.jsonname,subSet);
									}
								}
								
							}
						}
						else if (columnDetails != null && tableObj.createsubset){
							// Missing row: a null placeholder is written, unless allowed values
							// for this table are being fetched, which appear under allowed_values
							// instead.
							if(!fetchAllowedValues || !tableObj.hasAllowedValues){
								fillEmptyValue(tableObj,fieldNames, baseTableDetails, isDefaultBaseTableChanged);
							}
						}
					}
					else if (columnDetails != null && tableObj.createsubset){
						if(!fetchAllowedValues || !tableObj.hasAllowedValues){
							fillEmptyValue(tableObj,fieldNames, baseTableDetails, isDefaultBaseTableChanged);
						}
					}
					// Recurses with the subset map as target so grandchildren nest inside it, or
					// with the parent's map when no subset is created.
					if(tableObj.createsubset){
						updateChildInputFields(notifyObj,fieldNames,childTableName,childTableRow,subSet,dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
					}
					else{
						updateChildInputFields(notifyObj,fieldNames,childTableName,childTableRow,baseTableDetails,dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
					}
				}
				else
				{					
					ColumnDetails colDetails = null;
					
					String tableName = null;
					
					if (dObj.containsTable(tableObj.name))
					{
						tableName = tableObj.name;
					}
					else if (dObj.containsTable(tableObj.alias))
					{
						tableName = tableObj.alias;
					}
					
					// One-to-many: every row related to the current base row becomes its own map,
					// filled by a recursive call for its children.
					if (dObj.containsTable(tableName))
					{
						Row childTableRow = null;
						
						List multiValues = new ArrayList(dObj.size(tableName));

						// getCriteria returns null when the base row is null, so the row lookup is
						// then not narrowed by a relationship value.
						Criteria criteria = getCriteria(childTableName, tableName, baseTableRow);
						
						Iterator dbrows = dObj.getRows(tableName, criteria);
						
						while (dbrows.hasNext())
						{
							childTableRow = (Row) dbrows.next();
							
							Map childDetails = new LinkedHashMap();
							
							if (columnDetails != null)
							{
								String columnName = null;
								
								for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
								{
									columnName = (String) itr.next();
									colDetails = columnDetails.get(columnName);
									
									if (colDetails.inputField != null && inputFieldAlone)
									{
										childDetails.put(colDetails.inputField, formatData(tableName, colDetails, childTableRow.get(colDetails.name)));
									}
									else if( !inputFieldAlone){
										columnName = colDetails.alias == null ? colDetails.name : colDetails.alias;
										
										if (isInSelectList(fieldNames, columnName))
										{
											childDetails.put(colDetails.jsonname == null ? columnName : colDetails.jsonname, formatData(tableName, colDetails, childTableRow.get(colDetails.name)));
										}									
									}														
								}
							}
							
							multiValues.add(childDetails);
							
							updateChildInputFields(notifyObj,fieldNames,childTableName,childTableRow,childDetails,dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
						}
						
						//If subset has only dependent subset and has no own fields, lets not display empty 
						if (baseTableDetails != null && multiValues.size() > 0)
						{
							baseTableDetails.put(childTableName, multiValues);
						}
					}
					else
					{
						// Table absent from the DataObject: descendants are still visited with an
						// empty map, which is published as a one-element list only if they filled
						// it.
						Row childTableRow = null;
						
						if (dObj.containsTable(tableName))
						{
							Criteria criteria = getCriteria(childTableName, tableName, baseTableRow);
							
							childTableRow = dObj.getRow(tableName, criteria);
						}
						
						Map childDetails = new LinkedHashMap();
						updateChildInputFields(notifyObj,fieldNames,childTableName,childTableRow,childDetails,dObj,inputFieldAlone,fetchAllowedValues,isDefaultBaseTableChanged);
						
						// If subset has only dependent subset and has no own fields, lets not display empty
						if (childDetails.size() > 0)
						{
							List multiValues = new ArrayList(1);
							multiValues.add(childDetails);
							
							baseTableDetails.put(childTableName, multiValues);
						}					
					}
				}				
			}
		}
	}
	
	/**
	 * True when no ancestor of tableObj is one-to-many, found by following parenttable links up to
	 * the root; tableObj's own flag is not considered. For root A, one-to-many B under A and C
	 * under B: C gives false because B is one-to-many, while B gives true.
	 */
	private boolean isOneToOneRelationshipWithParent(TableDetails tableObj) throws Exception {
		boolean isOneToOnerelationship = true;
		TableDetails parentTableObj = null;
		
		if(tableObj.parenttable != null){
			parentTableObj =  tableDetails.get(tableObj.parenttable);
			if(parentTableObj.one2many){
				isOneToOnerelationship = false;
			}
			else{
				isOneToOnerelationship = isOneToOneRelationshipWithParent(parentTableObj);
			}
		}
		
		return isOneToOnerelationship ;
	}
	
	/**
	 * Writes a null under the table's output name (inverse_jsonname with a changed base, jsonname
	 * otherwise, else subsetname) when any of its columns is selected, so a missing one-to-one
	 * subset still appears as an explicit null. Repeated puts of the same key leave one entry;
	 * nothing is written when the target map is null or an ancestor is one-to-many.
	 */
	private void fillEmptyValue(TableDetails tableObj, String[] fieldNames , Map baseTableDetails, boolean isDefaultBaseTableChanged) throws Exception {
		
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		if(baseTableDetails != null && isOneToOneRelationshipWithParent(tableObj)){
			
			String columnName = null;
			ColumnDetails colDetails = null;
			
			for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
			{
				columnName = (String) itr.next();
				colDetails = columnDetails.get(columnName);						
				columnName = colDetails.alias == null ? colDetails.name : colDetails.alias;
				
				if (isInSelectList(fieldNames, columnName))
				{
					String subsetname =  tableObj.subsetname;
									
					if(isDefaultBaseTableChanged && tableObj.inverse_jsonname != null){
						subsetname =  tableObj.inverse_jsonname;				
					}
					else if(!isDefaultBaseTableChanged && tableObj.jsonname != null){
						subsetname = tableObj.jsonname;	
					}
					
					baseTableDetails.put(subsetname, null);
				}
	
			}
		}
	}	
	
	/**
	 * Criteria matching rows of tableNameinDO whose second relationship column equals the first
	 * relationship column's value in baseTableRow, using the relationship columns defined for
	 * tableName. Returns null when the row or the DataObject table name is null, or when building
	 * the criteria throws, which is only printed.
	 */
	private Criteria getCriteria(String tableName, String tableNameinDO, Row baseTableRow) throws Exception{
		
		Criteria criteria = null;
		
		if (baseTableRow != null && tableNameinDO != null)
		{
			TableDetails tableObj = tableDetails.get(tableName);
			
			String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
			
			try {
				criteria = new Criteria(Column.getColumn(tableNameinDO, relationshipCols[1]), baseTableRow.get(relationshipCols[0]), QueryConstants.EQUAL);
			}
			catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return criteria;
	}
	
	/**
	 * Get JSONObject from http request.
	 * 
	 * @param req HttpServletRequest
	 * @throws Exception
	 * @return JSONObject object
	 * **/
	public JSONObject getJSONObject(HttpServletRequest req) throws Exception
	{
		// Reads the request body, URL-decodes it as UTF-8 and parses it as JSON. Lines are joined
		// without separators, so line breaks in the body are dropped, and URLDecoder turns '+'
		// into a space and rejects malformed % sequences.
		InputStream content = req.getInputStream();

		BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		
		String line=null;
		StringBuilder builder = new StringBuilder();
		
		while ((line = reader.readLine()) != null) {
			builder.append(line);
		}
	
		String jsonString = URLDecoder.decode(builder.toString(), "UTF-8");
		
		// Both replacements turn a backslash followed by a double quote into a bare double quote,
		// so a body of {\"a\":1} parses as {"a":1}.
		return new JSONObject(jsonString.replaceAll("\\\\\"", "\"").replaceAll("\\\\\\\"", "\""));
	}
		
	/**
	 * Gets data object from query generator.
	 * 
	 * @param queryObj  QueryGenerator object
	 * @throws Exception
	 * **/
	public DataObject getDataObject(QueryGenerator queryObj) throws Exception
	{
		// These flags are set on the caller's generator before the query is built, so they stay on
		// for any later use of the same generator.
		queryObj.showAllPrimaryFields(true);
		queryObj.fetchReferenceFieldValues(true);
		
		return DataAccessUtil.getInstance().get(queryObj.getSelectQuery());
	}
	
	/**
	 * Gets data object from http request.
	 * 
	 * @param req HttpServletRequest
	 * @throws Exception
	 * **/
	public DataObject getDataObject(HttpServletRequest req) throws Exception
	{
		// The module is taken from the body's first key, replacing any module set earlier on this
		// instance.
		JSONObject json = getJSONObject(req);

		moduleName = json.keys().next();
		
		tableDetails = AQBManager.getInstance().getModuleDetails(moduleName).tableDetails;
				
		return getDataObject(json);
	}
	
	/**
	 * Gets data object from json object.
	 * 
	 * @param jsonObj JSONObject object
	 * @throws Exception
	 * **/
	public DataObject getDataObject(JSONObject jsonObj) throws Exception
	{
		return getDataObject(jsonObj, null);
	}
	
	/**
	 * Gets DataObject from JSON object.
	 * 
	 * @param jsonObj JSONObject object
	 * @param ciTypeTable  CIType table name. Default value is 'null'.
	 * @throws Exception
	 * **/
	public DataObject getDataObject(JSONObject jsonObj, String ciTypeTable) throws Exception
	{
		// Builds new rows for an add: one base-table row from the base table's input columns, then
		// child rows through updateChildTableDetails in add mode. When ciTypeTable is given, its
		// ancestor chain limits which dynamic tables get rows, and updateChildTableDetails stops
		// at ciTypeTable itself.
		this.ciTypeTable = ciTypeTable;
		
		if(ciTypeTable != null){
			// Reads tableDetails before the module is resolved below, so it relies on the map
			// already loaded by the constructor or an earlier call.
			updateParentTableHierarchy(ciTypeTable);
		}
		
		ModuleDetails moduleObj = null;
		
		if (moduleName == null)
		{
			moduleName = jsonObj.keys().next();
			
			if (moduleName == null)
			{
				throw new Exception("Module name cannot be null.");
			}
			
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
			
			tableDetails = moduleObj.tableDetails;
		}
		else
		{
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
		}
		
		// The 'add' permission must be held before any row is built.
		validateUserPermission(moduleObj,"add");
		
		jsonObj = jsonObj.getJSONObject(moduleName);
		
		TableDetails tableObj = null;
		String baseTable = null, baseTableAlias = null;
		
		List totalInputSections = new ArrayList();
		totalInputSections.add(moduleName);
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (tableObj.one2many)
			{
				totalInputSections.add(tableObj.alias);
			}
			
			if (tableObj.parenttable == null)
			{
				baseTable = tableObj.name;
				baseTableAlias = tableObj.alias == null ? tableObj.name : tableObj.alias;
			}
		}
		
		// A fresh, empty DataObject: nothing is read from the database for an add.
		DataObject dObj = ResourcesUtil.getInstance().constructDataObject();
		
		tableObj = tableDetails.get(baseTableAlias);
		
		// The new base row uses the table name, while the lookup above went by alias.
		Row rowObj = new Row(baseTable);
		
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		
		ColumnDetails columnObj = null;
		
		Object jsonData = null;
		
		if (columnDetails != null)
		{
			it = columnDetails.keySet().iterator();
			
			while (it.hasNext())
			{
				columnObj = columnDetails.get((String) it.next());
				
				if (columnObj.inputField != null)
				{
					// Only non-null values are set, leaving other columns of the new row unset.
					jsonData = getJsonData(jsonObj, columnObj, tableObj);
					
					if (jsonData != null)
					{
						rowObj.set(columnObj.name, jsonData);
					}
				}
			}
		}
		
		// Added before children are processed, since child rows copy the relationship value from
		// the first base row in the DataObject.
		dObj.addRow(rowObj);
		
		List joinTables = new ArrayList();
		
		updateChildTableDetails(baseTableAlias, jsonObj, dObj, totalInputSections, joinTables);
		
		return dObj;
	}
	
	/**
	 * Looks up the role mapped to the operation key ('add', 'update' or 'view') and throws
	 * UnauthorizedAccessException with a localized message if the user lacks it. Modules without
	 * permissions, operations with no mapped role, and non-logged users pass unchecked.
	 */
	private void validateUserPermission(ModuleDetails moduleObj,String roleName) throws Exception
	{
	if(moduleObj.permissions != null && !nonLoggedUser){
			String addRole = moduleObj.permissions.get(roleName);
			
			if(addRole != null){
				if(! ServiceDeskUtil.getInstance().isUserContainsRole(addRole)){
					throw new UnauthorizedAccessException( new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId()).getString("sdp.purchase.po.nopermission"));
				}
			}
		}
	}
	
	/**
	 * Gets append data object from json object.
	 * 
	 * @param entityId   Value of the primary key for the base table
	 * @param jsonObj JSONObject object
	 * @throws Exception
	 * **/
	public DataObject getAppendDO(Long entityId, JSONObject jsonObj) throws Exception
	{
		ModuleDetails moduleObj = null;
		
		if (moduleName == null)
		{
			moduleName = jsonObj.keys().next();
			
			if (moduleName == null)
			{
				throw new Exception("Module name cannot be null.");
			}
			
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
			
			tableDetails = moduleObj.tableDetails;
		}
		else
		{
			moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
			
			if (moduleObj == null)
			{
				throw new Exception("Module '" + moduleName + "' is not found.");
			}
		}
		validateUserPermission(moduleObj,"update");
		jsonObj = jsonObj.getJSONObject(moduleName);
		
		TableDetails tableObj = null;
		
		String baseTable = null, baseTableAlias = null;
		
		// Unlike the other write paths, the module name is not put in the section list here.
		List totalInputSections = new ArrayList();
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (tableObj.one2many)
			{
				totalInputSections.add(tableObj.alias);
			}
			
			if (tableObj.parenttable == null)
			{
				baseTable = tableObj.name;
				baseTableAlias = tableObj.alias == null ? tableObj.name : tableObj.alias;
			}
		}
		
		DataObject dObj = getBaseTableRow(entityId, baseTable);
		
		// Children are processed only when a base row with entityId exists; otherwise the empty
		// DataObject is returned.
		if (dObj.containsTable(baseTable))
		{
			updateChildTableDetails(baseTableAlias, jsonObj, dObj, totalInputSections, new ArrayList());
		}
		
		return dObj;
	}
	
	/**
	 * Selects every column of the row whose first primary-key column equals entityId.
	 */
	private DataObject getBaseTableRow(Long entityId, String tableName) throws Exception
	{
		String pkColumnName = (String) MetaDataUtil.getTableDefinitionByName(tableName).getPrimaryKey().getColumnList().get(0);
		
		SelectQuery query = new SelectQueryImpl(Table.getTable(tableName));
		query.addSelectColumn(Column.getColumn(tableName, "*"));
		query.setCriteria(new Criteria( Column.getColumn(tableName, pkColumnName), entityId, QueryConstants.EQUAL ));
		
		return DataAccessUtil.getInstance().get(query);
	}
	
	/**
	 * Turns input field names into the column aliases (or names) to select, scanning every table's
	 * columns in tableDetails order. A column whose inputField is f1 and alias c1 contributes c1
	 * when f1 is among the inputs; input names matching no column are dropped.
	 */
	private String[] getColumnDetails(List<String> tempInputFields) throws Exception{
		
		List<String> columnDetails = new ArrayList();
		
		TableDetails tableObj = null;
	
		ColumnDetails columnObj = null;
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (tableObj.columns != null)
			{
				Iterator itr = tableObj.columns.keySet().iterator();
					
				while (itr.hasNext())
				{	
					columnObj = (ColumnDetails) tableObj.columns.get((String)itr.next());
					
					if (columnObj.inputField != null)
					{					
						if (tempInputFields.contains(columnObj.inputField)){
							columnDetails.add(columnObj.alias == null ? columnObj.name : columnObj.alias);
						}
					}
				}
			}
		}
		
		String[] inputColumns = new String[columnDetails.size()];
		int index=0;
		
		for (String columnName : columnDetails)
		{
			inputColumns[index++]=columnName;
		}		
		
		return inputColumns;		
	}
	
	/**
	 * Collects input field names from the JSON into inputFields, recursing into nested values, and
	 * rejects keys that cannot be mapped. An array is allowed only under a section key, and each
	 * object in it is scanned. An object is allowed for a subset key, a date column, a key nested
	 * inside such an object, or a key seen earlier. Scalar keys are always accepted; an
	 * unrecognised array or object raises InvalidDataException.
	 */
	private List<String> getAllInputFields(JSONObject json, List<String> totalInputSections, List<String> inputFields, boolean isSubsetInputFields) throws Exception
	{
		Map<String, TableDetails> subsets = AQBManager.getInstance().getModuleDetails(moduleName).subsets;
		
		List<ColumnDetails> dateColumnDetails = AQBManager.getInstance().getDateColumns(moduleName);
		
		Object tempObj = null;
		
		String key = null;
		
		for (Iterator it = json.keys(); it.hasNext(); )
		{
			key = (String) it.next();
			tempObj = json.get(key);
			
			if (tempObj instanceof JSONArray)
			{
				if (totalInputSections.contains(key))
				{
					JSONArray jsonArray = (JSONArray) tempObj;
					
					if (jsonArray.length() > 0)
					{
						Object arrayObject = null;
						
						for (int i = 0; i < jsonArray.length(); i++)
						{
							arrayObject = jsonArray.get(i);
							
							if (arrayObject instanceof JSONObject)
							{
								// Items of a section array are scanned with the subset flag off,
								// so objects inside them face the full checks again.
								getAllInputFields((JSONObject) arrayObject, totalInputSections, inputFields, false);
							}
						}
					}
					else
					{
						// An empty section array still adds the first input field of the section
						// table and of each descendant, so getExistingData selects those tables
						// and their stored rows are loaded.
						if (totalInputSections.contains(key))
						{
							TableDetails tableObj = tableDetails.get(key);
							
							updateInputFields(tableObj, inputFields);
						}
					}
				}
				else
				{
					logger.log(Level.WARNING, "No such a input field found. ["+key+"]");
					throw new InvalidDataException("No such a input field found. ["+key+"]");
				}
			}
			else if (tempObj instanceof JSONObject)
			{
				
				if (!inputFields.contains(key) && ((subsets != null && subsets.containsKey(key)) || isDateColumn(key, dateColumnDetails) || isSubsetInputFields))
				{
					inputFields.add(key);
				}
				else
				{
					if(!inputFields.contains(key)){
						logger.log(Level.WARNING, "No such a input field found. ["+key+"]");
						throw new InvalidDataException("No such a input field found. ["+key+"]");
					}
				}
				// Keys inside an accepted object are collected with the subset flag set, so
				// objects nested in it are accepted without further checks.
				getAllInputFields((JSONObject) tempObj, totalInputSections, inputFields, true);
			}
			else
			{
				if(!inputFields.contains(key)){
					inputFields.add(key);
				}
			}
		}
		
		return inputFields;
	}
	
	/**
	 * Matches by alias when the column has one, else by name; exact and case-sensitive.
	 */
	private boolean isDateColumn(String columnName, List<ColumnDetails> dateColumns) throws Exception{
		
		for(ColumnDetails column : dateColumns){
			if((column.alias == null? column.name: column.alias).equals(columnName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds the first inputField found among tableObj's columns (one per table), then repeats for
	 * every table whose parent is tableObj's alias or name, so a whole branch is represented.
	 */
	private void updateInputFields(TableDetails tableObj, List<String> inputFields) throws Exception
	{
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		
		if (columnDetails != null)
		{
			ColumnDetails columnObj = null;
		
			for(Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
			{
				columnObj = columnDetails.get((String) itr.next());
				
				if (columnObj.inputField != null)
				{
					inputFields.add(columnObj.inputField);
					break;
				}
			}
		}
		
		TableDetails tempDetails = null;
		
		Iterator it = tableDetails.keySet().iterator();
			
		while (it.hasNext())
		{
			tempDetails = tableDetails.get((String) it.next());
			
			if ((tempDetails.parenttable != null) && tempDetails.parenttable.equals(tableObj.alias != null ? tableObj.alias : tableObj.name))
			{
				updateInputFields(tempDetails, inputFields);
			}
		}
	}
	
	/**
	 * Reads and checks the raw JSON value for one column against its database definition. The
	 * value is taken from inputField, then replaced by jsonname if that key is also present; if
	 * the table creates a subset and the JSON holds an object under its subsetname, both are read
	 * from inside that object. Object values are unwrapped, types checked, mandatory columns
	 * required to be non-blank and any regex matched; violations raise InvalidDataException.
	 * Columns without an inputField give null.
	 */
	private Object validateData(JSONObject json, ColumnDetails columnObj, TableDefinition tableDefObj, String tableAlias) throws Exception
	{
		ColumnDefinition columnDefObj = tableDefObj.getColumnDefinitionByName(columnObj.name);
		
		if (columnObj.inputField == null)
		{
			return null;
		}
		
		Object jsonData = null;
		
		TableDetails tableObj = tableDetails.get(tableAlias);
		
		if( tableObj != null && tableObj.createsubset && tableObj.subsetname != null && json.has(tableObj.subsetname) && json.get(tableObj.subsetname) instanceof JSONObject ){			
			json = json.getJSONObject(tableObj.subsetname);
			
		}
		
		if (json.has(columnObj.inputField) && !json.isNull(columnObj.inputField))
		{
			jsonData = json.get(columnObj.inputField);
		}
		
		if (json.has(columnObj.jsonname) && !json.isNull(columnObj.jsonname))
		{
			jsonData = json.get(columnObj.jsonname);
		}
		
		if (jsonData != null)
		{
			// For integer columns of subset or date fields, an object is unwrapped. Non-date
			// objects use id over name, and with createsubset value over both, so {id: 3, name:
			// "x"} gives 3 and {name: "x"} gives "x", which getJsonData later resolves to a key.
			// Date objects use value over display_value.
			if ( (columnObj.hasSubset || "date".equals(columnObj.type) || tableObj.createsubset ) && (jsonData instanceof JSONObject)
					&& ("INTEGER".equals(columnDefObj.getDataType()) || "BIGINT".equals(columnDefObj.getDataType())))
			{
				JSONObject tempJson = (JSONObject) jsonData;
				
				if (!"date".equals(columnObj.type))
				{
									
					if (tempJson.has("name"))
					{
						jsonData = tempJson.get("name");
						
						if (! (jsonData instanceof String))
						{
							throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + ":name]");
						}
					}
					
					if (tempJson.has("id"))
					{
						jsonData = tempJson.get("id");
						
						if (! (jsonData instanceof Integer || jsonData instanceof Long))
						{
							throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + ":id]");
						}
					}
					
					
				if(tableObj.createsubset && tempJson.has("value")){
						jsonData = tempJson.get("value");
						
						if (! (jsonData instanceof Integer || jsonData instanceof Long))
						{
							throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + ":id]");
						}
					}
					
				}
				else
				{
					if (tempJson.has("display_value"))
					{
						jsonData = tempJson.get("display_value");
						
						if (! (jsonData instanceof String))
						{
							throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + ":display_value]");
						}
					}
					
					if (tempJson.has("value"))
					{
						jsonData = tempJson.get("value");
						
						if (! (jsonData instanceof Integer || jsonData instanceof Long))
						{
							throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + ":value]");
						}
					}
				}
			}
			else if(  ("CHAR" .equals(columnDefObj.getDataType()) || "BLOB" .equals(columnDefObj.getDataType()) ) && tableObj.createsubset && (jsonData instanceof JSONObject)) {
				JSONObject tempJson = (JSONObject) jsonData;				
				jsonData = tempJson.get("value");
			}

			else
			{
				// Plain values must suit the column: text for CHAR and BLOB, Long or Integer for
				// BIGINT, Integer for INTEGER, Long for date columns, and Double, Integer or Long
				// for DOUBLE. A string "5" for a BIGINT column therefore fails here.
				if (
						(("CHAR" .equals(columnDefObj.getDataType()) || "BLOB" .equals(columnDefObj.getDataType())) && ! (jsonData instanceof String)) 
						|| ( "BIGINT" .equals(columnDefObj.getDataType()) && (!(jsonData instanceof Long) && !(jsonData instanceof Integer)) )
						|| ( "INTEGER" .equals(columnDefObj.getDataType()) && !(jsonData instanceof Integer) ) 
						|| ( "date" .equals(columnObj.type) && !(jsonData instanceof Long) ) 
						|| ( "DOUBLE" .equals(columnDefObj.getDataType()) && ! ((jsonData instanceof Double) || (jsonData instanceof Integer) || (jsonData instanceof Long)) )				
					)
				 {
					
					throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + "]");
				}
			}
		}
		
		// Also applies when the key is absent, so a non-nullable input column must be supplied
		// whenever it is validated; whitespace-only text counts as missing.
		if ((! columnDefObj.isNullable()) && (jsonData == null || jsonData.toString().trim().equals("")))					// if not nullable
		{
			throw new InvalidDataException("No data available for the mandatory field [" + columnObj.inputField + "].");
		}
		
		// validation
		if (columnObj.regex != null && jsonData != null)
		{
			// The regex must match the whole text form of the value, as String.matches requires; a
			// bad pattern is reported as InvalidDataException naming the field.
			try
			{
				if (! jsonData.toString().matches(columnObj.regex))
				{
					throw new InvalidDataException("Invalid data added for the field [" + columnObj.inputField + "]");
				}
			}
			catch (InvalidDataException vexp)
			{
				throw vexp;
			}
			catch (Exception exp)
			{
				exp.printStackTrace();

				throw new InvalidDataException("Error when processing the regex pattern defind for the field [" + columnObj.inputField + "]");							
			}
		}
		
		return jsonData;
	}
	
	
	/**
	 * Gives the validated value for one column of a table that is not one-to-many, converted for
	 * storage; one-to-many tables give null here. Number-like columns take three routes when the
	 * value is non-numeric text or dbvalidation is set: a date column is parsed from its
	 * yyyy-MM-dd part, a dvhpattern column goes through getDynamicValue, and others through
	 * fetchReferenceValue. Numeric input is instead parsed to the column's Java type, and blank
	 * text ends as null.
	 */
	private Object getJsonData(JSONObject json, ColumnDetails columnObj, TableDetails tableObj) throws Exception
	{
		Object jsonData = null;
		
		if (! tableObj.one2many)
		{
			TableDefinition tableDefObj = MetaDataUtil.getTableDefinitionByName(tableObj.name);

			jsonData = validateData(json, columnObj, tableDefObj, tableObj.alias);
			
			if (jsonData != null && !"".equals(jsonData.toString().trim()) && isNumberColumn(tableObj, columnObj) && (!isNumberValue(jsonData) || columnObj.dbvalidation)) {
				
				if(columnObj.type != null && columnObj.type.equals("date")){						
					try {
						// Only the text before the first space is kept and a fixed time is
						// appended, so any time of day in the input becomes 23:59:59 for end dates
						// and 00:00:00 otherwise.
						if(columnObj.isenddate != null && columnObj.isenddate){
							
							ServiceDeskUtil.getInstance();
							
							jsonData = ServiceDeskUtil.getDateStringAsLong(ServiceDeskUtil.getInstance().getUserId(), jsonData.toString().split(" ")[0]+ " 23:59:59", "yyyy-MM-dd HH:mm:ss");
							
						}
						else{
							ServiceDeskUtil.getInstance();
							
							jsonData = ServiceDeskUtil.getDateStringAsLong(ServiceDeskUtil.getInstance().getUserId(), jsonData.toString().split(" ")[0]+ " 00:00:00", "yyyy-MM-dd HH:mm:ss");
						}
					} catch (ParseException exp) {						
						throw new InvalidDataException("Date format for the field [" + columnObj.inputField + "] should be 'yyyy-MM-dd'.");
					}
				}
				
				else if(columnObj.dvhpattern != null){
					jsonData = getDynamicValue(columnObj, jsonData);
				}
				else{
					jsonData = fetchReferenceValue(tableObj, columnObj, jsonData);
				}
			}
			else if(jsonData != null && isNumberColumn(tableObj, columnObj)){
				String columnType = MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(columnObj.name).getDataType();
				
				if("BIGINT".equals(columnType.toString())){
					// A numeric date is moved to the start or end of its day with
					// Calendar.getInstance(), that is in the JVM's default time zone; milliseconds
					// are left as given.
					if(columnObj.type != null && columnObj.type.equals("date")){
						Calendar calendar  = Calendar.getInstance();
						calendar.setTimeInMillis(Long.parseLong(jsonData.toString()));
						if(columnObj.isenddate != null && columnObj.isenddate){
							calendar.set(Calendar.SECOND,59);
							calendar.set(Calendar.MINUTE,59);
							calendar.set(Calendar.HOUR_OF_DAY, 23);
						}else{
							calendar.set(Calendar.SECOND,0);
							calendar.set(Calendar.MINUTE,0);
							calendar.set(Calendar.HOUR_OF_DAY, 0);
						}
						
						jsonData = calendar.getTimeInMillis();
					}else{
						// Non-date BIGINT input such as 42 or "42" is stored as Long 42.
						jsonData = Long.parseLong(jsonData.toString());
					}
					
				}
				else if("DOUBLE".equals(columnType.toString())){
					jsonData = Double.parseDouble(jsonData.toString());
				}
				else if("INTEGER".equals(columnType.toString())){
					jsonData = Integer.parseInt(jsonData.toString());
				}
				
			}
			else if (jsonData != null && !"".equals(jsonData.toString().trim()) && !isNumberColumn(tableObj, columnObj)){
				
			}
			
			// Blank text is stored as null, which in update mode clears the stored value.
			if (jsonData != null && "".equals(jsonData.toString().trim()))
			{
				jsonData = null;
			}
		}
		
		return jsonData;
	}
	
	/**
	 * Builds the column-name to value map for one item of a one-to-many array. Columns whose keys
	 * are missing or null take the column's database default; others are validated and converted
	 * as in the single-value getJsonData, with dates tried first in the library's default format
	 * and then as yyyy-MM-dd. Returns null when no supplied key gave a non-null value, so an item
	 * like {} produces no row even though defaults were collected.
	 */
	private Map<String, Object> getJsonData(JSONObject json, List<ColumnDetails> inputFields, String matchedTable) throws Exception {
		
		TableDetails tableObj = tableDetails.get(matchedTable);	
		
		Map<String, Object> inputValues = new LinkedHashMap<String, Object>();
		
		Object tempObj = null;
		
		boolean isNotNullFieldAdded = false;
		
		Object fieldValue = null;
		
		TableDefinition tableDefObj = MetaDataUtil.getTableDefinitionByName(tableObj.name);
		
		for (ColumnDetails inputFieldObj : inputFields)
		{
			if (! json.has(inputFieldObj.inputField) && ! json.has(inputFieldObj.jsonname) )
			{
				inputValues.put(inputFieldObj.name, MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(inputFieldObj.name).getDefaultValue());
				continue;
			}
			
			// JSONObject.isNull is also true for an absent key, so a null under one name with the
			// other name missing takes the default too.
			if (json.isNull(inputFieldObj.inputField) && json.isNull(inputFieldObj.jsonname))
			{
				inputValues.put(inputFieldObj.name, MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(inputFieldObj.name).getDefaultValue());
				continue;
			}
			
			fieldValue = validateData(json, inputFieldObj, tableDefObj, tableObj.alias);					
			
			Boolean isNumberColumn = isNumberColumn(tableObj, inputFieldObj);
			
			// Same three routes as the single-value getJsonData: dates, dvhpattern lookups, then
			// foreign-key lookups.
			if (fieldValue != null && !"".equals(fieldValue.toString().trim()) && isNumberColumn && (!isNumberValue(fieldValue) || inputFieldObj.dbvalidation)) {
				
				if(inputFieldObj.type != null && inputFieldObj.type.equals("date")){				
					
					try {						
						 fieldValue = ServiceDeskUtil.getInstance().getDateStringAsLong(fieldValue.toString());						
					} catch (ParseException pe) {								
						try {
							ServiceDeskUtil.getInstance();
							fieldValue = ServiceDeskUtil.getDateStringAsLong(ServiceDeskUtil.getInstance().getUserId(), fieldValue.toString(), "yyyy-MM-dd");							
						}
						catch (ParseException exp) {
							throw new InvalidDataException("Date format for the field [" + inputFieldObj.inputField + "] should be eighter 'yyyy-MM-dd' or 'yyyy-MM-dd HH:mm:ss'.");
						}						
					}									
				}
				else if(inputFieldObj.dvhpattern != null){					
					fieldValue = getDynamicValue(inputFieldObj, fieldValue);
				}
				else{
					fieldValue = fetchReferenceValue(tableObj, inputFieldObj, fieldValue);
				}
			}
			
			else if(fieldValue != null && !"".equals(fieldValue.toString().trim()) && isNumberColumn){
				// Numeric text is parsed to the column's type, so "3" becomes Long 3 for BIGINT or
				// Integer 3 for INTEGER.
				String columnType = MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(inputFieldObj.name).getDataType();
				
				if("BIGINT".equals(columnType.toString())){
					fieldValue = Long.parseLong(fieldValue.toString());
				}
				if("DOUBLE".equals(columnType.toString())){
					fieldValue = Double.parseDouble(fieldValue.toString());
				}
				if("INTEGER".equals(columnType.toString())){
					fieldValue = Integer.parseInt(fieldValue.toString());
				}				
			}
			else if (!isNumberColumn && fieldValue != null && "".equals(fieldValue.toString().trim())) {
				
				fieldValue = null;
			}
			
			// One non-null value is enough for the item to produce a row.
			if (fieldValue != null)
			{
				isNotNullFieldAdded = true;
			}
				
			
			if(fieldValue != null && !isNumberColumn){
				inputValues.put(inputFieldObj.name, fieldValue);
			}
			else{
				inputValues.put(inputFieldObj.name, fieldValue);
			}					
			
		}
		
		if (! isNotNullFieldAdded)
		{
			return null;
		}
		
		return inputValues;
	}
	
	/**
	 * Add-mode entry.
	 */
	private boolean updateChildTableDetails(String baseTable, JSONObject jsonObj, DataObject dObj, List totalInputSections, List joinTables) throws Exception
	{
		return updateChildTableDetails(baseTable, jsonObj, dObj, totalInputSections, joinTables, true);
	}
	
	/**
	 * Update child table details
	 * 
	 * @param baseTable   Name of the base table
	 * @param jsonObj   json object of the base table
	 * @param totalInputSections  InputSections
	 * @param isAddOperation  Indicates whether the add operation or update operation
	 * @throws Exception
	 */
	private boolean updateChildTableDetails(String baseTable, JSONObject jsonObj, DataObject dObj, List totalInputSections, List joinTables, boolean isAddOperation) throws Exception
	{
		// Reaching ciTypeTable ends the descent without touching its children.
		if (baseTable.equalsIgnoreCase(ciTypeTable))
		{
			return false;
		}
		
		boolean isColumnFoundInChild = false;
		
		String tableName = null;
		
		TableDetails tableObj = null;
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (tableObj.parenttable != null && tableObj.parenttable.equals(baseTable))
			{				
				String matchedTable = tableObj.alias == null ? tableObj.name : tableObj.alias;
				// With a hierarchy set, a dynamic table off the ciTypeTable chain gets no row;
				// without one, every dynamic table is processed.
				if(tableObj.isDynamicTable && (parentTableHierarchy != null && !parentTableHierarchy.contains(matchedTable))){ // No I18N
					continue;
				}
								
				boolean columnFound = false;
				
				joinTables.add(matchedTable);
				
				Row rowObj = null;
				
				Map<String, ColumnDetails> columnDetails = tableObj.columns;
				
				ColumnDetails columnObj = null;
				
				Object jsonData = null;
				
				if (! tableObj.one2many)
				{					
					if (columnDetails != null && columnDetails.size() > 0)
					{						
						for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
						{	
							columnObj = columnDetails.get((String) itr.next());
							
							if (columnObj.inputField != null)
							{
								// getJsonData is called even for keys absent from the payload and
								// gives null for them; in update mode this clears the stored
								// value, unlike updateBaseTableDetails, which skips absent keys.
								jsonData = getJsonData(jsonObj, columnObj, tableObj);

								if (isAddOperation)
								{
									// Dynamic tables get a row even for null values, so an empty
									// linked row is still added.
									if (jsonData != null || tableObj.isDynamicTable) {	//	If it is For dynamic table-add a empty row without inputs.
										
										if (rowObj == null)
										{
											rowObj = new Row(tableObj.name);
											
											Row parentRowObj = null;
											
											TableDetails parentTableObj = tableDetails.get(tableObj.parenttable);
											
											if(parentTableObj !=null){												
												if (dObj.containsTable(parentTableObj.name))
												{
													parentRowObj = dObj.getFirstRow(parentTableObj.name);
												}
												else if (parentTableObj.alias != null && dObj.containsTable(parentTableObj.alias))
												{
													parentRowObj = dObj.getFirstRow(parentTableObj.alias);
												}
												
												if (parentRowObj != null)
												{
													// The second relationship column is copied from the
													// parent row's first relationship column, linking
													// the new row to the first parent row in the
													// DataObject.
													String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
													
													rowObj.set(relationshipCols[1], parentRowObj.get(relationshipCols[0]));
												}	
											}
										} 
										
										rowObj.set(columnObj.name, jsonData);
										columnFound = true;
										isColumnFoundInChild = true;
									}									
								}
								else
								{
									// getRow returns the first row held under the name or alias.
									// When none exists and the table is not dynamic, a row is
									// created for the first input column and added at once, and
									// later columns then find and diff it.
									if (dObj.containsTable(tableObj.name))
									{
										rowObj = dObj.getRow(tableObj.name);
									}
									
									if (rowObj == null && tableObj.alias != null && dObj.containsTable(tableObj.alias))
									{
										rowObj = dObj.getRow(tableObj.alias);
									}
									
									if (rowObj != null)
									{
										// Same change rules as updateBaseTableDetails: null
										// transitions, numeric comparison for Doubles, then text.
										if ((rowObj.get(columnObj.name) != null && jsonData == null) || (rowObj.get(columnObj.name) == null && jsonData != null))
										{
											rowObj.set(columnObj.name, jsonData);
										}
										
										else if (rowObj.get(columnObj.name) instanceof Double && rowObj.get(columnObj.name) != null	&& jsonData != null)
										{
											Double dbValue = Double.valueOf(rowObj.get(columnObj.name).toString());
											Double inputValue = Double.valueOf(jsonData.toString());
											
											if (dbValue.doubleValue() != inputValue.doubleValue())
											{
												rowObj.set(columnObj.name, jsonData);
											}
										}
										
										else if (rowObj.get(columnObj.name) != null && jsonData != null	&& !rowObj.get(columnObj.name).toString().equals(jsonData.toString()))
										{
											rowObj.set(columnObj.name, jsonData);
										}
									}
									else if ((rowObj == null) && (!tableObj.isDynamicTable)) {							
										rowObj = new Row(tableObj.name);
										
										Row parentRowObj = null;
										
										TableDetails parentTableObj = tableDetails.get(tableObj.parenttable);
										
										if(parentTableObj != null){										
											if (dObj.containsTable(parentTableObj.name))
											{
												parentRowObj = dObj.getFirstRow(parentTableObj.name);
											}
											else if (parentTableObj.alias != null && dObj.containsTable(parentTableObj.alias))
											{
												parentRowObj = dObj.getFirstRow(parentTableObj.alias);
											}
											
											if (parentRowObj != null)
											{
												String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
												
												rowObj.set(relationshipCols[1], parentRowObj.get(relationshipCols[0]));
											}
										}
										
										rowObj.set(columnObj.name, jsonData);
										dObj.addRow(rowObj);
										columnFound = true;
									}
									
								}

							}
						}
						
						// In add mode the row is added once, after all its columns have been set.
						if (rowObj != null)																// Update one-to-one table details
						{
							if (isAddOperation)
							{
								dObj.addRow(rowObj);
							}
							else
							{		
								boolean hasData = true;								
								// Non-dynamic rows whose every non-primary-key column is null are
								// deleted instead of updated, so clearing all inputs of a
								// one-to-one section can remove its row.
								if(!tableObj.isDynamicTable && !hasData(rowObj)){
									hasData = false;
								}
								
								if(hasData){
									dObj.updateRow(rowObj);
								}
								else{
									dObj.deleteRow(rowObj);
								}								
							}
						}
					}else if(isAddOperation && tableObj.isDynamicTable){

						Row parentRowObj = null;
						TableDetails parentTableObj = tableDetails.get(tableObj.parenttable);
						
						if (dObj.containsTable(parentTableObj.name))
						{
							parentRowObj = dObj.getFirstRow(parentTableObj.name);
						}
						else if (parentTableObj.alias != null && dObj.containsTable(parentTableObj.alias))
						{
							parentRowObj = dObj.getFirstRow(parentTableObj.alias);
						}
						
						if (parentRowObj != null)
						{
							String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
							
							Row refRowObj = new Row(tableObj.name);

							refRowObj.set(relationshipCols[1], parentRowObj.get(relationshipCols[0]));

							dObj.addRow(refRowObj);
						}
					}
					
					if (columnFound)																	// Update table details for one-to-one relationship
					{
						joinTables.remove(matchedTable);
					}
					
					// Relinks the child to the parent row fetched by alias or name and marks it
					// updated; rowObj is non-null here because columnFound is only set where
					// rowObj was assigned.
					if (columnFound)																	// Updating added row relationship details
					{
						if (tableObj.parenttable != null && ! tableObj.one2many)
						{
							TableDetails parentTableObj = tableDetails.get(tableObj.parenttable);
							
							String parentTableName = parentTableObj.alias == null ? parentTableObj.name : parentTableObj.alias;
							
							Row parentRow = dObj.getRow(parentTableName);
							
							if (parentRow != null)
							{
								String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
								
								rowObj.set(relationshipCols[1], parentRow.get(relationshipCols[0]));
								
								dObj.updateRow(rowObj);
							}
						}
						
						joinTables.remove(matchedTable);										
					}
					
					// Descends into this child's own children with the same JSON object, so
					// one-to-one descendants read their fields from the same level.
					boolean isFoundInChild = updateChildTableDetails(matchedTable, jsonObj, dObj, totalInputSections, joinTables, isAddOperation);
					
					if (isFoundInChild)
					{
						isColumnFoundInChild = true;
					}
					else
					{
						joinTables.remove(matchedTable);
					}
				}
				else
				{					
					// A one-to-many child is handled only when its alias is a section and the
					// payload holds an array under it; a non-array value skips the table, and an
					// absent key leaves stored rows untouched.
					if (totalInputSections.contains(tableObj.alias))
					{
						if (jsonObj.has(tableObj.alias))
						{
							Object tempJson = jsonObj.get(tableObj.alias);

							JSONArray arrayInputs = null;
							
							if (tempJson instanceof JSONArray)
							{
								arrayInputs = (JSONArray) tempJson;
							}
							else
							{
								continue;
							}
							
							// Items are linked to the first row of the parent table in the
							// DataObject.
							Row parentRowObj = null;
							
							TableDetails parentTableObj = tableDetails.get(tableObj.parenttable);
							
							if (dObj.containsTable(parentTableObj.name))
							{
								parentRowObj = dObj.getFirstRow(parentTableObj.name);
							}
							else if (parentTableObj.alias != null && dObj.containsTable(parentTableObj.alias))
							{
								parentRowObj = dObj.getFirstRow(parentTableObj.alias);
							}
							
							List<Row> processedChildRows = null;
							
							if(! isAddOperation)
							{
								processedChildRows = new ArrayList<Row>();
							}
							
							for (int i = 0; i < arrayInputs.length(); i++)
							{
								if(isAddOperation)
								{
									processOneToManyRelationships(dObj, arrayInputs.getJSONObject(i), tableObj, totalInputSections, parentRowObj, isAddOperation, null);
								}
								else{
									processedChildRows.addAll(processOneToManyRelationships(dObj, arrayInputs.getJSONObject(i), tableObj, totalInputSections, parentRowObj, isAddOperation, null));
								}
							}
							
							// Update mode: a non-empty array deletes stored rows of the processed
							// tables that no item matched, while an empty array deletes every row
							// of this table and its descendants held in the DataObject.
							if(! isAddOperation)
							{
								if(arrayInputs.length() > 0){
									updateDeletedRows(dObj, processedChildRows);
								}
								else{
									deleteRows(dObj, tableObj);
								}
							}
						}
					}
					joinTables.remove(matchedTable);
				}
			}
		}
		
		// Nothing found anywhere below: baseTable is dropped from joinTables.
		if (! isColumnFoundInChild)
		{
			joinTables.remove(baseTable);
		}
		
		return isColumnFoundInChild;
	}
	
	/**
	 * True when any non-primary-key column of the row is non-null; Row columns are indexed from 1.
	 */
	private boolean hasData(Row rowObj) throws Exception{
		
		int noOfColumns = rowObj.getColumns().size();
		
		for(int i=1;i<=noOfColumns;i++){
			if(!rowObj.isPKColumn(i)){
				if(rowObj.get(i) != null){
					return true;
				}
			}			
		}		
		
		return false;
	}
	
	/**
	 * Wraps a single table so one-to-many items and one-to-one sibling groups share the same
	 * processing.
	 */
	private List<Row> processOneToManyRelationships(DataObject dObj,JSONObject jsonObj,TableDetails tableObj,List totalInputSections,Row parentRow, boolean isAddOperation,Map<String, Row> bestMatchedPreviousRows) throws Exception
	{
			List<TableDetails> onetomanytables = new ArrayList<TableDetails>(1);
			onetomanytables.add(tableObj);
			return processOneToManyRelationships(dObj, jsonObj, onetomanytables, totalInputSections, parentRow, isAddOperation, bestMatchedPreviousRows);
	}
	
	/**
	 * Writes one JSON item into rows of the given sibling tables: one one-to-many table, or the
	 * one-to-one children of a row already handled. For each table with input columns, the item's
	 * values come from getJsonData; add mode creates a new row, while update mode first matches an
	 * existing row and changes it only where values differ, or adds a new linked row. New rows are
	 * linked by addTableLink, then one-to-one children reuse the same item and one-to-many
	 * children read their arrays from it. Returns the rows touched in update mode and null in add
	 * mode.
	 */
	private List<Row> processOneToManyRelationships(DataObject dObj,JSONObject jsonObj,List<TableDetails> tableObjs,List totalInputSections,Row parentRow,boolean isAddOperation,Map<String, Row> bestMatchedPreviousRows) throws Exception
	{			
		List<Row> processedRows = null;
		
		if(! isAddOperation)
		{
			processedRows = new ArrayList<Row>(); 
		}
		
		// Input columns per table alias; tables with none are handled by
		// processRelationshipForWithoutColumn below.
		Map<String, List> allInputFields = new LinkedHashMap<String, List>();
			
			for(TableDetails tableObj:tableObjs){
				Map<String, ColumnDetails> columnDetails = tableObj.columns;
				
				List<ColumnDetails> inputFields = new ArrayList<ColumnDetails>();
				
				ColumnDetails columnObj = null;
				
				if (columnDetails != null)
				{			
					for (Iterator itr = columnDetails.keySet().iterator(); itr.hasNext(); )
					{	
						columnObj = columnDetails.get((String) itr.next());
						
						if (columnObj.inputField != null)
						{
							inputFields.add(columnObj);
						}
					}
				}
				
				if (inputFields.size() > 0){
					String matchedTable = tableObj.alias == null ? tableObj.name : tableObj.alias;
					allInputFields.put(matchedTable, inputFields);
				}
			}
			
			if(allInputFields.size() > 0) {
				
				String matchedTable = null;
				
				Map<String, Row> addedNewRows = new LinkedHashMap<String, Row>();
				Map<String, Row> bestMatchedRows = null;
				
				// All matches are found before any row changes, so a row added for one table
				// cannot be matched by a sibling in the same item.
				if(! isAddOperation)
				{
					bestMatchedRows = new LinkedHashMap<String, Row>();
					
					for(Iterator itr=allInputFields.keySet().iterator();itr.hasNext(); )
					{
						matchedTable = (String) itr.next();						
						// getBestMatchedRow receives the item's values for that table, and the
						// parent's match passed by the caller narrows its search.
						bestMatchedRows.put(matchedTable, getBestMatchedRow(tableDetails.get(matchedTable), dObj,getJsonData(jsonObj, allInputFields.get(matchedTable),matchedTable), bestMatchedPreviousRows));
					}
				}
				
				for(Iterator itr=allInputFields.keySet().iterator();itr.hasNext(); )
				{
					matchedTable = (String) itr.next();		
					
					Map<String, Object> inputValues = getJsonData(jsonObj, allInputFields.get(matchedTable),matchedTable);
					
					// A null map means the item gave no value for this table, so no row is created
					// or changed.
					if (inputValues != null && inputValues.size() > 0)
					{						
						String columnName = null;
						
						Row tempRowObj = null;
						
						Row matchedRow = null;
						
						boolean updateRelationship = true;
						
						if (isAddOperation)
						{
							tempRowObj = new Row(tableDetails.get(matchedTable).name);
						}
						else
						{
							TableDetails tempObj = tableDetails.get(matchedTable);
							
							matchedRow = bestMatchedRows.get(matchedTable);
							
							// A one-to-one table with no direct match takes the row related to
							// another table's matched row.
							if (matchedRow == null && ! tempObj.one2many)
							{	
								matchedRow=getMatchedRow(dObj,bestMatchedRows,tempObj);
							}				
							
							tempObj = tableDetails.get(matchedTable);
							
							if(matchedRow == null)
							{
								tempObj = tableDetails.get(matchedTable);
								
								tempRowObj = new Row(tempObj.name);
								
								// The new row is linked to the parent's matched row when the
								// caller passed matches, or, when none were passed, to the first
								// sibling that matched; updateRelationship false stops
								// addTableLink from relinking it.
								if(bestMatchedPreviousRows != null && tempObj.parenttable != null)
								{
									Row matchedParentRow = bestMatchedPreviousRows.get(tempObj.parenttable);
									
									if(matchedParentRow != null)
									{
										String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tempObj);
										
										Object parentTableRefColumnValue = matchedParentRow.get(relationshipCols[0]);
										
										tempRowObj.set(relationshipCols[1], parentTableRefColumnValue);
										
										updateRelationship = false;
									}
								}
								else{
									for (String tableName : bestMatchedRows.keySet())
									{
										if (bestMatchedRows.get(tableName) != null)
										{	
											String[] relationshipCols= AQBManager.getInstance().getRelationshipColumns(tableDetails, tableDetails.get( tableName ));
											
											Object parentTableRefColumnValue = bestMatchedRows.get(tableName).get(relationshipCols[0]);
											
											tempRowObj.set(relationshipCols[1], parentTableRefColumnValue);
											
											updateRelationship = false;
											
											break;
										}																	
									}																
								}
								// The new row is recorded as this table's match, so children
								// processed later link to it.
								bestMatchedRows.put(matchedTable, tempRowObj);
							}
							else
							{
								tempRowObj = matchedRow;
							}
						}
						
						// New rows receive only non-null values; matched rows apply the same
						// change rules as updateBaseTableDetails. Any exception while setting a
						// value is discarded, leaving that column as it was.
						for(Iterator iterator=inputValues.keySet().iterator();iterator.hasNext();){
							columnName=(String)iterator.next();
							try {
								if(isAddOperation || matchedRow == null){
									if(inputValues.get(columnName)!=null){
										tempRowObj.set(columnName, inputValues.get(columnName));
									}								
								}
								else{
									if ((tempRowObj.get(columnName) != null && inputValues.get(columnName) == null) || (tempRowObj.get(columnName) == null && inputValues.get(columnName) != null))
									{
										tempRowObj.set(columnName, inputValues.get(columnName));
									}
									else if (tempRowObj.get(columnName) instanceof Double && tempRowObj.get(columnName) != null	&& inputValues.get(columnName) != null)
									{
										Double dbValue = Double.valueOf(tempRowObj.get(columnName).toString());
										Double inputValue = Double.valueOf(inputValues.get(columnName).toString());
										
										if (dbValue.doubleValue() != inputValue.doubleValue())
										{
											tempRowObj.set(columnName, inputValues.get(columnName));
										}
									}
									
									else if (tempRowObj.get(columnName) != null && inputValues.get(columnName) != null	&& !tempRowObj.get(columnName).toString().equals(inputValues.get(columnName).toString()))
									{
										tempRowObj.set(columnName, inputValues.get(columnName));
									}
								}															
							} catch (Exception e) {
							}
						}
						// Matched rows are marked updated only when a column actually changed.
						if (isAddOperation || matchedRow == null)
						{
							dObj.addRow(tempRowObj);
						}
						else if(tempRowObj.getChangedColumnIndices() != null)
						{
							dObj.updateRow(tempRowObj);
						}
						
						// Each row is reported once, so updateDeletedRows can tell kept rows from
						// stale ones.
						if(! isAddOperation && ! processedRows.contains(tempRowObj))
						{
							processedRows.add(tempRowObj);
						}					
												

						if (isAddOperation || matchedRow == null)
						{	
							if(updateRelationship){
								addedNewRows.put(matchedTable, tempRowObj);
							}							
						}
					}
				}
				
				// In update mode linking is needed only when new rows exist.
				if(isAddOperation || addedNewRows.size()>0){
					addTableLink(dObj, tableObjs, parentRow, addedNewRows);
				}
					
								
				for(TableDetails tableObj:tableObjs){
					TableDetails tempObj = null;
					String baseTableAlias = tableObj.alias == null ? tableObj.name : tableObj.alias;
					
					// Null for tables whose row was matched rather than added, in which case
					// descendants get a null parent row.
					Row tempRowObj = addedNewRows.get(baseTableAlias);				
					
					if(allInputFields.get(baseTableAlias) != null){
						
						List<TableDetails> onetoonetables = new ArrayList<TableDetails>();
						Iterator it = tableDetails.keySet().iterator();					
						while (it.hasNext())
						{
							tempObj = tableDetails.get((String) it.next());
							// Children of this table that are not one-to-many take their values
							// from the same JSON item.
							if(baseTableAlias.equalsIgnoreCase(tempObj.parenttable) && ! tempObj.one2many)
							{
								onetoonetables.add(tempObj);
							}
						}
						
						if(onetoonetables.size() > 0){
							if(isAddOperation)
							{
								processOneToManyRelationships(dObj,jsonObj,onetoonetables,totalInputSections,tempRowObj,isAddOperation,bestMatchedRows);
							}
							else{
								processedRows.addAll(processOneToManyRelationships(dObj,jsonObj,onetoonetables,totalInputSections,tempRowObj,isAddOperation, bestMatchedRows));
							}
						}
						
						it = tableDetails.keySet().iterator();
											
						while (it.hasNext())
						{
							tempObj = tableDetails.get((String) it.next());								
							if(baseTableAlias.equalsIgnoreCase(tempObj.parenttable) &&  (tempObj.alias != null && tempObj.one2many) )
							{									
								if(jsonObj.has(tempObj.alias)){
									
									JSONArray arrayInputs = jsonObj.getJSONArray(tempObj.alias);
									
									if(arrayInputs.length() > 0){
										for(int i=0;i<arrayInputs.length();i++){
											if(isAddOperation)
											{
												processOneToManyRelationships(dObj,arrayInputs.getJSONObject(i),tempObj,totalInputSections,tempRowObj, isAddOperation, bestMatchedRows);
											}
											else{
												processedRows.addAll( processOneToManyRelationships(dObj,arrayInputs.getJSONObject(i),tempObj,totalInputSections,tempRowObj, isAddOperation, bestMatchedRows));
											}													
										}
									}
									else
									{
										// An empty child array in update mode deletes every row of
										// that table and its descendants held in the DataObject,
										// not only those under this item.
										if(! isAddOperation)
										{
											deleteRows(dObj, tempObj);
										}
									}
								}
							}
						}
					}
					else 
					{	
						// A table with no input columns still has its descendants processed,
						// unless flagged isLeastTable.
						if(! tableObj.isLeastTable )
						{
							processRelationshipForWithoutColumn(tableObj,dObj,jsonObj,totalInputSections,isAddOperation,processedRows, bestMatchedRows);
						}
					}
				}				
				
			}
			else{
								
				for(TableDetails tableObj:tableObjs) {
					if(! tableObj.isLeastTable)	{
						processRelationshipForWithoutColumn(tableObj,dObj,jsonObj,totalInputSections,isAddOperation,processedRows,null);
					}					
				}
				
			}
		return processedRows;
	}
	
	/**
	 * For each table with a matched row, reads that row's first relationship column and looks up
	 * the row of tableObj whose second relationship column equals it; later entries overwrite
	 * earlier results, so the last table in the map decides.
	 */
	private Row getMatchedRow(DataObject dObj,Map<String, Row> bestMatchedRows,TableDetails tableObj) throws Exception
	{
		String baseTableName = tableObj.alias == null ? tableObj.name : tableObj.alias;
		
		Row matchedRow = null;
		String tableName = null;
		
		for (Iterator it = bestMatchedRows.keySet().iterator(); it.hasNext(); )
		{
			tableName = (String) it.next();
			
			if (bestMatchedRows.get(tableName) != null)
			{									
				String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableDetails.get(tableName));
				
				Object parentTableRefColumnValue= bestMatchedRows.get(tableName).get(relationshipCols[0]);
		
				if (dObj.containsTable(baseTableName))
				{
					relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
					matchedRow = dObj.getRow(baseTableName, new Criteria(Column.getColumn(baseTableName, relationshipCols[1]), parentTableRefColumnValue, QueryConstants.EQUAL) );
				}
			}
			
		}
		return matchedRow;
	}
	
	/**
	 * Deletes every row of the table, collected first so the DataObject is not changed while
	 * iterating, then recurses into each table whose parent is this one.
	 */
	private void deleteRows(DataObject dObj, TableDetails tableObj) throws Exception
	{
		String matchedTable = tableObj.alias == null ? tableObj.name : tableObj.alias;
		
		if (dObj.containsTable(matchedTable))
		{
			List<Row> rows = new ArrayList<Row>(dObj.size(matchedTable));
			
			Iterator it = dObj.getRows(matchedTable);
			
			while (it.hasNext())
			{
				rows.add((Row) it.next());
			}
			
			for (Row rowObj : rows)
			{
				dObj.deleteRow(rowObj);
			}
		}
		
		TableDetails tempObj = null;
		
		Iterator it = tableDetails.keySet().iterator();
		
		while (it.hasNext())
		{
			tempObj = tableDetails.get((String) it.next());
			
			if (tempObj.parenttable != null && tempObj.parenttable.equals(matchedTable))
			{
				deleteRows(dObj, tempObj);
			}
		}
	}
	
	/**
	 * Deletes stored rows that this update did not reach. The table of the first processed row is
	 * examined: its rows still untouched (operation index -1) and not in the processed list are
	 * deleted, and that table's rows are removed from the list; recursion repeats for rows of
	 * other tables left. For processed [A2, B1] with stored A2 and A3 untouched, A3 is deleted and
	 * the call repeats for table B.
	 */
	private void updateDeletedRows( DataObject dObj, List<Row> processedRows ) throws Exception
	{
		if ( processedRows != null && processedRows.size() > 0 )
		{
			Row rowObj = processedRows.get(0);
			
			String tableAlias = rowObj.getTableName();
			
			if ( dObj.containsTable( tableAlias ) )
			{
				Row tempObj = null;
				
				List< Row > deletedRows = new ArrayList< Row >();
				
				for ( Iterator it = dObj.getRows( tableAlias ); it.hasNext(); )
				{
					tempObj = ( Row ) it.next();

					if ( tempObj.getOperationIndex() != -1 )	// Skipping if it is updated or added
					{
						processedRows.remove( tempObj );
					}
					else if ( !processedRows.contains( tempObj ) )
					{
						deletedRows.add( tempObj );
					}
					else
					{
						processedRows.remove( tempObj );
					}
				}
				
				if ( deletedRows.size() > 0 ) 
				{
					for ( Row tempRowObj : deletedRows )
					{
						dObj.deleteRow( tempRowObj );
						
						processedRows.remove( tempRowObj );
					}
				}
				
				if (processedRows.size() > 0) 
				{
					updateDeletedRows( dObj, processedRows );
				}
			}
		}
	}
	
	/**
	 * Chooses the stored row an item should update, limited to rows related to the parent's match
	 * when one is known. With an 'add' update rule every listed column must match; without update
	 * rules the table's unique-key columns (minus primary-key columns) are counted, or else all
	 * input values. A table with update rules but no 'add' entry gets no match; only rows not yet
	 * added or updated in the DataObject are considered.
	 */
	private Row getBestMatchedRow(TableDetails tableObj,DataObject dObj,Map<String, Object> inputValues, Map<String, Row> bestMatchedPreviousRows) throws Exception
	{
		String tableName = tableObj.alias != null ? tableObj.alias : tableObj.name ;
		
		Row bestMatchedRow = null;
		
		if (dObj.containsTable(tableName))
		{
			Criteria criteria = null;
			
			if (bestMatchedPreviousRows != null && tableObj.parenttable != null)
			{
				criteria = getCriteria(bestMatchedPreviousRows, tableObj);
			}
			
			if (tableObj.updaterules != null && tableObj.updaterules.get("add") != null)
			{
				// The rule is a comma-separated column list such as "c1, c2"; getRow trims each
				// name.
				String[] columns=tableObj.updaterules.get("add").toString().split(",");			
				
				bestMatchedRow=getRow(dObj, columns, inputValues, criteria, tableName);
			}
			else if(tableObj.updaterules == null)
			{
				Row rowObj = null;
				
				String columnName = null;
				List<UniqueKeyDefinition> ukColumnObjs = MetaDataUtil.getTableDefinitionByName(tableObj.name).getUniqueKeys();
				
				List<String> uniqueKeyColumns = null;
									
				// Columns of every unique key are pooled, and primary-key columns are then removed
				// so only real alternate keys decide the match.
				if(ukColumnObjs != null && ukColumnObjs.size() > 0){
					uniqueKeyColumns = new ArrayList<String>();
					for(UniqueKeyDefinition ukd:ukColumnObjs){
						uniqueKeyColumns.addAll(ukd.getColumns());
					}
				}
				
				if(uniqueKeyColumns != null){
					List<String> pkColumnNames = MetaDataUtil.getTableDefinitionByName(tableObj.name).getPrimaryKey().getColumnList();
					for(String pkColumnName : pkColumnNames){
						uniqueKeyColumns.remove(pkColumnName);
					}
					
					if(uniqueKeyColumns.size()==0){
						uniqueKeyColumns = null;
					}
				}
				
				if(uniqueKeyColumns != null){	
					bestMatchedRow=getRow(dObj, uniqueKeyColumns, inputValues, criteria, tableName);
				}
				else{	
					bestMatchedRow=getRow(dObj, inputValues, criteria, tableName);
				}
			}
		}
		
		return bestMatchedRow;
	}
	
	/**
	 * Counts, for each untouched row, the input values equal by text to the row's values, and
	 * returns the first row reaching the highest count; a row matching nothing is never chosen.
	 * For input {c1: 1, c2: x}, a row matching c1 only scores 1, and one matching both scores 2
	 * and wins.
	 */
	private Row getRow(DataObject dObj, Map<String, Object> inputValues,Criteria criteria, String tableName) throws Exception {
			
		int bestMatchedCount = 0, matchedCount = 0;
		
		Row rowObj = null;
		
		String columnName = null;
		
		Iterator itr = null;
		
		Row bestMatchedRow = null;
		
		Iterator it = dObj.getRows(tableName, criteria);
		
		while (it.hasNext())
		{
			rowObj = (Row) it.next();
			
			if (rowObj.getOperationIndex() == -1)
			{
				matchedCount = 0;
				for (itr = inputValues.keySet().iterator(); itr.hasNext(); )
				{
					columnName = (String) itr.next();
					if(rowObj.get(columnName) != null && inputValues.get(columnName)!= null && rowObj.get(columnName).toString().equals(inputValues.get(columnName).toString()))
					{
						matchedCount++;
						
						if (matchedCount > bestMatchedCount)
						{
							bestMatchedCount = matchedCount;
							
							bestMatchedRow = rowObj;
						}
					}
				}
			}
		}
		return bestMatchedRow;
	}
	
	/**
	 * Same counting over the unique-key columns only; in addition, a key column that is among the
	 * row's primary-key columns but does not match still makes that row the current choice.
	 */
	private Row getRow(DataObject dObj, List<String> uniqueKeyColumns, Map<String, Object> inputValues, Criteria criteria, String tableName) throws Exception{
				
		Row bestMatchedRow = null;
		int bestMatchedCount = 0;
		
		Row rowObj = null;
		int matchedCount = 0;
		
		Iterator it = dObj.getRows(tableName, criteria);

		while (it.hasNext()){
			rowObj = (Row) it.next();
			if (rowObj.getOperationIndex() == -1){
				matchedCount = 0;
				
				for (String ukColumnName : uniqueKeyColumns){
					
					if (rowObj.get(ukColumnName) != null && inputValues.get(ukColumnName) != null && rowObj.get(ukColumnName).toString().equals(inputValues.get(ukColumnName).toString()))
					{
						matchedCount++;
					
						if (matchedCount > bestMatchedCount)
						{
							bestMatchedCount = matchedCount;
							bestMatchedRow = rowObj;
						}
					}else if (rowObj.getPKColumns().contains(ukColumnName)){
						bestMatchedRow = rowObj;
					}
				}
			}
		}

		return bestMatchedRow;
	}
	
	/**
	 * Returns an untouched row in which every listed column equals the input by text; with columns
	 * c1, c2, a row matching only c1 is skipped, and if several rows qualify, the last one wins.
	 */
	private Row getRow(DataObject dObj, String[] columns, Map<String, Object> inputValues,Criteria criteria, String tableName) throws Exception {
			
			Row bestMatchedRow = null;
			
			int bestMatchedCount = columns.length;
			
			Row rowObj = null;
			
			int matchedCount = 0;
									
			Iterator it = dObj.getRows(tableName, criteria);
			
			while (it.hasNext())
			{
				rowObj = (Row) it.next();
				
				if (rowObj.getOperationIndex() == -1)
				{
					matchedCount = 0;
					
					for(String columnName:columns)
					{
						columnName=columnName.trim();
						
						if(rowObj.get(columnName) != null && inputValues.get(columnName) != null)
						{
							if((rowObj.get(columnName)+"").equals(inputValues.get(columnName).toString()))
							{
								matchedCount++;
								
								if (matchedCount == bestMatchedCount)
								{
									bestMatchedRow = rowObj;
								}
							}
						}
					}
				}
			}
			
			return bestMatchedRow;
	}
	
	/**
	 * Criteria on tableObj's second relationship column, equal to the first relationship column of
	 * the parent's matched row; null when the parent has no match.
	 */
	private Criteria getCriteria(Map<String, Row> bestMatchedPreviousRows,TableDetails tableObj) throws Exception
	{
		Criteria criteria = null;
		
		String tableName = tableObj.alias != null ? tableObj.alias : tableObj.name ;
		
		Row matchedParentRow = bestMatchedPreviousRows.get(tableObj.parenttable);
		
		if(matchedParentRow != null)
		{
			String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
			
			Object parentTableRefColumnValue = matchedParentRow.get(relationshipCols[0]);
			
			criteria = new Criteria(Column.getColumn(tableName,relationshipCols[1]), parentTableRefColumnValue, QueryConstants.EQUAL);
		}
		
		return criteria;
	}
	
	/**
	 * Handles a table that has no input columns in this item: its one-to-one children are
	 * processed with the same item and its one-to-many children with their arrays, all without a
	 * parent row, so linking falls to addTableLink's no-parent cases. An empty child array in
	 * update mode deletes that table's rows.
	 */
	private void processRelationshipForWithoutColumn(TableDetails tableObj,DataObject dObj,JSONObject jsonObj,List totalInputSections, boolean isAddOperation, List<Row> processedRows, Map<String, Row> bestMatchedPreviousRows) throws Exception{
		TableDetails tempObj = null;
		String baseTableAlias = tableObj.alias == null ? tableObj.name : tableObj.alias;	
		
		List<TableDetails> one2oneTables = new ArrayList<TableDetails>();
		
		Iterator it =tableDetails.keySet().iterator();					
		while (it.hasNext()){
			tempObj = tableDetails.get((String) it.next());
			if(!tempObj.one2many && baseTableAlias.equalsIgnoreCase(tempObj.parenttable)){
				one2oneTables.add(tempObj);
			}
		}
		
		if(one2oneTables.size() > 0){
			
			if(isAddOperation)
			{
				processOneToManyRelationships(dObj,jsonObj,one2oneTables,totalInputSections,null,isAddOperation,bestMatchedPreviousRows);
			}
			else{
				processedRows.addAll(processOneToManyRelationships(dObj,jsonObj,one2oneTables,totalInputSections,null,isAddOperation, bestMatchedPreviousRows));
			}
		}
		
		it =tableDetails.keySet().iterator();
							
		while (it.hasNext()){
			tempObj = tableDetails.get((String) it.next());								
			if(baseTableAlias.equalsIgnoreCase(tempObj.parenttable) &&  (tempObj.one2many && tempObj.alias != null  ))
			{						
				if(jsonObj.has(tempObj.alias)){
					
					JSONArray arrayInputs = jsonObj.getJSONArray(tempObj.alias);
					
					if(arrayInputs.length() > 0){
						for(int i=0;i<arrayInputs.length();i++){
							if(isAddOperation)
							{
								processOneToManyRelationships(dObj,arrayInputs.getJSONObject(i),tempObj,totalInputSections,null, isAddOperation, bestMatchedPreviousRows);
							}
							else{
								processedRows.addAll( processOneToManyRelationships(dObj,arrayInputs.getJSONObject(i),tempObj,totalInputSections,null, isAddOperation, bestMatchedPreviousRows));
							}													
						}
					}
					else
					{
						if(! isAddOperation)
						{
							deleteRows(dObj, tempObj);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets relationship columns for rows just created. With a parent row, the rows that getRows
	 * returns for each added row are pointed at the parent, and a table with no rows yet gets a
	 * bare linked row unless it is its own master table or flagged isLeastTable. Without one, a
	 * table under a non-root parent gets a new parent row that supplies or takes the link value,
	 * and the link repeats one level up; under the root, every row of each table links to the
	 * first base-table row.
	 */
	private void addTableLink(DataObject dObj, List<TableDetails> tableObjs, Row parentRow, Map<String, Row> addedRows) throws Exception{
		
		String parentTable = tableObjs.get(0).parenttable;
				
		if(parentTable != null){
			TableDetails parentTableObj = tableDetails.get(parentTable);
			
			if(parentRow != null){  //If Row is not null - need to set the parent row to all the rows for tables list.
				for(TableDetails tableObj:tableObjs){
					String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
					
					if (dObj.containsTable(tableObj.name) || dObj.containsTable(tableObj.alias))
					{
						String dataTableName = dObj.containsTable(tableObj.name) ? tableObj.name : tableObj.alias;
						
						Row tempRowObj = null;
						
						Row addedRow = addedRows.get(tableObj.alias == null ? tableObj.name : tableObj.alias);
						
						Iterator it = dObj.getRows(dataTableName, addedRow);
						
						while(it.hasNext()){
							
							tempRowObj = (Row) it.next();
							
							tempRowObj.set(relationshipCols[1], parentRow.get(relationshipCols[0]));
							
							dObj.updateRow( tempRowObj );
						}
					}
					else
					{
						if(!tableObj.name.equals(MetaDataUtil.getMasterTableName(parentTable, tableObj.name)) && !tableObj.isLeastTable){
							Row rowObj = new Row(tableObj.name);
							
							rowObj.set(relationshipCols[1], parentRow.get(relationshipCols[0]));
							
							dObj.addRow(rowObj);
						}					
					}
				}					
			}
			else if(addedRows != null && addedRows.size() > 0){
				
				if(parentTableObj.parenttable != null){  // If it has N level hierarchy - Add it for child Table
					
					Map<String, Row> newlyAddedRows = new LinkedHashMap<String, Row>(1);
					List<TableDetails> parentTables = new ArrayList<TableDetails>(1);
					Row rowObj = new Row(parentTableObj.name);
					boolean isRowUpdated = false;
					
					for(TableDetails tableObj:tableObjs){
						Row addedRow = addedRows.get(tableObj.alias == null ? tableObj.name : tableObj.alias);
				
						if(addedRow != null){
							String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
							
							// A link value of null or 0 counts as unset: the child takes the value
							// from the new parent row; otherwise the new parent row takes the
							// child's value.
							if(addedRow.get(relationshipCols[1]) == null || addedRow.get(relationshipCols[1]).toString().equals("0")){
								isRowUpdated = true;
								addedRow.set(relationshipCols[1], rowObj.get(relationshipCols[0]));							
								dObj.updateRow(addedRow);
							}
							else{							
								rowObj.set(relationshipCols[0], addedRow.get(relationshipCols[1]));
								isRowUpdated = true;
							}
							
							newlyAddedRows.put(tableObj.alias == null ? tableObj.name : tableObj.alias, rowObj);
							parentTables.add(parentTableObj);
						}
					}
					
					if (isRowUpdated)
					{
						dObj.addRow(rowObj);
						
						addTableLink(dObj, parentTables, null, newlyAddedRows);
					}
				}
				else{  // If it is top level of Hierarchy - identify the unique value and add to the child tables.
					
					// Top of the hierarchy: every row of each table, not only the added ones, is
					// pointed at the first base-table row.
					Row baseTableRow = dObj.getFirstRow(parentTableObj.name);
					
					for(TableDetails tableObj:tableObjs){
						for(Iterator it = dObj.getRows(tableObj.name); it.hasNext(); ){					
							Row tempRowObj = (Row) it.next();
							String[] relationshipCols = AQBManager.getInstance().getRelationshipColumns(tableDetails, tableObj);
							tempRowObj.set(relationshipCols[1], baseTableRow.get(relationshipCols[0]));
							
							dObj.updateRow(tempRowObj);
						}
					}				
				}													
			}
		}	
		
	}	
	
	/**
	 * Resolves a value given for a foreign-key column to the referenced master row's primary key.
	 * The foreign key whose first column is this column names the master table, the last such key
	 * winning; the search matches any CHAR column, plus BIGINT and INTEGER columns when the value
	 * is a Number and dbvalidation is set. The first matching row's first primary-key value is
	 * returned, no match for non-blank input throws, and a column with no foreign key returns the
	 * input unchanged.
	 */
	private Object fetchReferenceValue(TableDetails tableObj, ColumnDetails columnObj, Object jsonData) throws Exception
	{		
		TableDefinition table= MetaDataUtil.getTableDefinitionByName(tableObj.name);
		
		List<ForeignKeyDefinition> fkds= table.getForeignKeyList();
				
		table = null;
		
		for(ForeignKeyDefinition fkd:fkds){
			if(((String) fkd.getFkColumns().get(0)).toString().equals(columnObj.name)){
				table = MetaDataUtil.getTableDefinitionByName(fkd.getMasterTableName());
			}
		}
		
		if (table != null)
		{
			String pkColumnName = (String) table.getPrimaryKey().getColumnList().get(0);
			
			SelectQuery query = new SelectQueryImpl(Table.getTable(table.getTableName()));
			query.addSelectColumn(Column.getColumn(table.getTableName(), pkColumnName));
			
			List<ColumnDefinition> allColumnList = table.getColumnList();
			
			String charColumnType = "CHAR", longColumnType = "BIGINT", intColumnType = "INTEGER";
			
			Criteria criteria = null;
		
			Boolean compareNumberColumn = jsonData instanceof Number && columnObj.dbvalidation;
			
			for (ColumnDefinition cd : allColumnList)
			{
				if (charColumnType.equals(cd.getDataType()) 
						|| (compareNumberColumn && (longColumnType.equals(cd.getDataType()) || intColumnType.equals(cd.getDataType())))
					)
				{
					if (criteria != null)
					{
						criteria = criteria.or(Column.getColumn(table.getTableName(), cd.getColumnName()), jsonData, QueryConstants.EQUAL);
					}
					else
					{
						criteria = new Criteria(Column.getColumn(table.getTableName(), cd.getColumnName()), jsonData, QueryConstants.EQUAL);
					}
				}
			}

			query.setCriteria(criteria);							
			
			DataObject dObj = DataAccessUtil.getInstance().get(query);
			
			if (dObj.containsTable(table.getTableName()))
			{
				return dObj.getFirstRow(table.getTableName()).get(pkColumnName);
			}
			else if (jsonData != null && ! jsonData.toString().trim().equals(""))
			{
				throw new Exception("Specified column value [" + columnObj.inputField + " : " + jsonData + "] is not found.");
			}

		}

		return jsonData;
	}
	
	/**
	 * Any type other than CHAR or BOOLEAN counts as a number column, so BIGINT, DOUBLE and also
	 * BLOB take the numeric routes.
	 */
	private boolean isNumberColumn(TableDetails tableObj, ColumnDetails columnObj) throws Exception{
		
		String columnType = MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(columnObj.name).getDataType();
		
		if(!"CHAR".equals(columnType) && !"BOOLEAN".equals(columnType)){
			return true;
		}
		return false;
	}	
	
	/**
	 * True when the text parses as a Double, so "12", "1e3" and "NaN" count as numbers and "abc"
	 * does not.
	 */
	private boolean isNumberValue(Object jsonData) throws Exception{
		try {
			Double.valueOf(jsonData.toString());
			return true;
		} catch (Exception e) {
			return false;
		}			
	}
	
	/**
	 * dvhpattern has the form Table:Column; the value is looked up in that column and replaced by
	 * the first matching row's first primary-key value, and a non-blank value with no match
	 * throws.
	 */
	private Object getDynamicValue(ColumnDetails columnObj,Object jsonData) throws Exception{
		try{
			String dvhPattern=columnObj.dvhpattern;			
			String[] tableColumn=dvhPattern.split(":");
			String pkColumnName = (String) MetaDataUtil.getTableDefinitionByName(tableColumn[0]).getPrimaryKey().getColumnList().get(0);
			SelectQuery sqlObj = new SelectQueryImpl(Table.getTable(tableColumn[0]));
			sqlObj.addSelectColumn(Column.getColumn(tableColumn[0], pkColumnName));
			sqlObj.setCriteria(new Criteria( Column.getColumn(tableColumn[0], tableColumn[1]), jsonData, QueryConstants.EQUAL ));
			
			DataObject dObj = DataAccessUtil.getInstance().get(sqlObj);
			
			if (dObj.containsTable(tableColumn[0]))
			{
				jsonData=dObj.getFirstRow(tableColumn[0]).get(pkColumnName);
			}
			else if (jsonData != null && ! jsonData.toString().trim().equals(""))
			{
				throw new Exception("Specified column value [" + columnObj.inputField + " : " + jsonData + "] is not found.");
			}
		}
		catch(Exception e){
			throw e;
		}
		return jsonData;
	}
	
	/**
	 * If any invalid data found, InvalidDataException will be raised.
	 * 
	 * @param json JSONobject object
	 * 
	 * @throws Exception Raises an InvalidDataException if any invalid data found.
	 * **/
	public void validate(JSONObject json) throws Exception {
		
		// Validates every input column of the tables that are not one-to-many against
		// json[moduleName] without building rows; it relies on moduleName and tableDetails already
		// being set on the instance, and the first violation throws.
		ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
		
		if (moduleObj == null){
			throw new Exception("Module '" + moduleName + "' is not found.");
		}
		
		TableDetails tableObj = null;
		
		for (Iterator it = tableDetails.keySet().iterator(); it.hasNext(); )
		{
			tableObj = tableDetails.get((String) it.next());
			
			if (! tableObj.one2many)
			{
				Map<String, ColumnDetails> columnDetails = tableObj.columns;
				
				if (columnDetails != null)
				{
					TableDefinition tableDefObj = MetaDataUtil.getTableDefinitionByName(tableObj.name);
					
					ColumnDefinition columnDefObj = null;
					
					ColumnDetails columnObj = null;
					
					for (Iterator colObj = columnDetails.keySet().iterator(); colObj.hasNext(); )
					{
						columnObj = columnDetails.get((String) colObj.next());
						
						if (columnObj.inputField != null)
						{
							validateData(json.getJSONObject(moduleName), columnObj, tableDefObj, tableObj.alias);
						}
					}
				}
			}
		}
	}
	/**
	 * Uses the user's personalized date format instead of 'yyyy-MM-dd' when isPersonalizedDateFormat is set to true.
	 * @param isPersonalizedDateFormat
	 */

	public void usePersonalizedDateFormat(Boolean isPersonalizedDateFormat){
		// true selects the user's own date format, false the fixed yyyy-MM-dd.
		useDefaultDateFormat = !isPersonalizedDateFormat;	
	}
	
	/**
	 * Builds [table, parent, grandparent, ...] from tableName up to the root; an unknown table
	 * leaves the previous hierarchy in place.
	 */
	private List updateParentTableHierarchy(String tableName) throws Exception{
		TableDetails tableObj = tableDetails.get(tableName); 
		
		if(tableObj != null){
			parentTableHierarchy = new ArrayList();
			parentTableHierarchy.add(tableName);
		}
		
		while(tableObj != null && tableObj.parenttable != null){
			parentTableHierarchy.add(tableObj.parenttable);
			tableObj =tableDetails.get(tableObj.parenttable);			
		}
		
		return parentTableHierarchy;
	}
/**
 * true makes base-table rows come out as an array, even for one row or none.
 */
protected void constructJsonForList(boolean isJsonForListView){
		isJsonForListViewData = isJsonForListView;
	}
	private Boolean isOutputJsonContructForListView() {
		return isJsonForListViewData;
	}

}
