/*
 * Builds a framework SelectQuery for a named module from the table and column metadata that
 * AQBManager keeps for that module. Callers first store settings with the add, set and flag
 * methods and then call getSelectQuery. getSelectQuery works through a list of requested field
 * names. It removes each name once some table's columns claim it, and it adds joins while it walks
 * down from the base table through child tables and up through parent tables. Criteria, select
 * columns, sort, grouping, aggregates and primary keys are applied to the same query object, and
 * any names still unclaimed are logged as not found.
 */
package com.calvodex.framework.sqlbuilder;

import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances are stateful and meant to be configured before querying: getSelectQuery also writes
 * baseTable, sortColumns and groupColumns back into the instance, so reusing an instance carries
 * those values into later calls.
 */
public class QueryGenerator
{
	/**
	 * Compared case-sensitively with TableDetails.join to choose Join.LEFT_JOIN or
	 * Join.INNER_JOIN.
	 */
	private static final String LEFT_JOIN  = "left";
	private static final String INNER_JOIN = "inner";

	private Logger             logger                 = Logger.getLogger(QueryGenerator.class.getName());
	/**
	 * The no-argument getSelectQuery passes this as its start table; the full overload then
	 * overwrites it with the module's base table or the given start table, so after a call it
	 * holds the table actually used.
	 */
	private String             baseTable              = null;
	private Properties         properties             = new Properties();
	private boolean            addPrimaryKeyField     = false;
	private boolean            addAllColumnInSelectList = false;
	/**
	 * When true, getSelectQuery skips reverseJoin, and a "*" select list only takes columns from
	 * tables that were joined.
	 */
	private boolean            childJoinAlone         = false;
	/**
	 * When true, addJoin also selects the first join column on each side, and addSelectColumn
	 * replaces an equal select column whose alias differs.
	 */
	private boolean            needReferenceFieldinSelect = false;
	/**
	 * Set only by the two-argument constructor with a non-null table or by setBaseTable; read
	 * through isDefaultBaseTableChanged.
	 */
	private boolean            defaultBaseTableChanged    = false;
	/**
	 * This flag and the next two are only stored here and returned by the need methods; query
	 * building does not read them.
	 */
	private boolean            fetchAllowedValues         = false;
	private boolean			   fetchPermissions			  = false;
	private boolean			   fetchDisplayLabels			  = false;
	private String             moduleName                 = null;

	/**
	 * May point at any node of a Compare chain; the criteria builders climb parentObj links to the
	 * root before use.
	 */
	private Compare            compareObj                 = null;
	private String[]           fieldNames                 = null;
	/**
	 * When null, getSelectQuery takes the sort list from optionalParams position 0 and stores it
	 * here.
	 */
	private List<SortDetails>      sortColumns                = null;
	private List<String>            groupColumns               = null;
	private List<AggregateColumn>  aggregateColumns           = null;
	private Criteria           groupCriteria              = null;
	private Range              rangeObj					  = null;

	/**
	 * Private, so every instance is created with a module name; getSelectQuery still rejects a
	 * null or blank one.
	 */
	private QueryGenerator()
	{
	}

	public QueryGenerator(String moduleName)
	{
		this.moduleName = moduleName;
	}

	/**
	 * A null baseTable leaves the field null and the changed flag false.
	 */
	public QueryGenerator(String moduleName, String baseTable)
	{
		this.moduleName = moduleName;

		if (baseTable != null)
		{
			this.baseTable = baseTable;
			defaultBaseTableChanged = true;
		}
	}

	public String getModuleName()
	{
		return this.moduleName;
	}

	/**
	 * Has an empty body; main and main_model call it from their finally blocks.
	 */
	private void stopMickeyFrameWork() throws Exception
	{

	}

	/**
	 * Logs two INFO messages with a fixed 5000 ms sleep between them and does no other work.
	 */
	private void loadMickeyFrameWork() throws Exception
	{
		logger.log(Level.INFO, "Starting postgres SQL.\n");
		Thread.sleep(5000L);
		logger.log(Level.INFO, "\nLoading framework modules.");
	}

	/**
	 * Stores the "*" default in fieldNames and passes the stored sort, group and aggregate lists
	 * as optional positions 0, 1 and 2.
	 */
	public SelectQuery getSelectQuery() throws Exception
	{
		if (fieldNames == null)
		{
			fieldNames = new String[] { "*" };
		}

		return getSelectQuery(baseTable, fieldNames, sortColumns, groupColumns, aggregateColumns);
	}

	/**
	 * Passes no optional lists, so sorting and grouping come only from the stored fields.
	 */
	public SelectQuery getSelectQuery(String startTable) throws Exception
	{
		return getSelectQuery(startTable, new String[] { "*" });
	}

	/**
	 * A null start table makes the full overload use the module's configured base table.
	 */
	public SelectQuery getSelectQuery(String[] columnList, List... optionalParams) throws Exception
	{
		return getSelectQuery(null, columnList, optionalParams);
	}

	/**
	 * Order matters: validate module and table, create the query, collect the names to resolve,
	 * build criteria (which adds more names), drop base-table names, join downward, join upward,
	 * add select columns, then sort, group and aggregate, and finally primary keys. The optional
	 * lists are position 0 sort details, position 1 group names and position 2 aggregate columns.
	 * Select columns must come after the joins because addSelectColumnDetails checks which tables
	 * the query already holds.
	 */
	public SelectQuery getSelectQuery(String startTable, String[] columnList, List... optionalParams) throws Exception
	{
		if (this.moduleName == null || this.moduleName.trim().equals(""))
		{
			throw new Exception("Module name should not be null or empty.");
		}

		ModuleDetails moduleDetails = AQBManager.getInstance().getModuleDetails(moduleName);

		if (moduleDetails == null)
		{
			throw new Exception("Module '" + this.moduleName + "' is not found.");
		}

		Map<String, TableDetails> tableDetails = moduleDetails.tableDetails;
		// Overwrites the instance field, so a base table stored earlier only matters when it
		// arrives here as startTable.
		baseTable = moduleDetails.baseTable;
		SelectQuery query             = null;
		TableDetails   baseTableObj      = null;

		if(startTable != null)
		{
			baseTable = startTable;
		}

		baseTableObj = tableDetails.get(baseTable);

		if (baseTableObj == null)
		{
			throw new Exception("Table [" + baseTable + "] is not found.");
		}

		// The table must be configured for the module and also have a MetaDataUtil definition; the
		// message reports the alias, which may be null.
		if (MetaDataUtil.getTableDefinitionByName(baseTableObj.name) == null)
		{
			throw new Exception("Table [" + baseTableObj.alias + "] is not found.");
		}

		// Without an alias the table name is also the name later Column objects use to refer to
		// this table.
		if (baseTableObj.alias == null)
		{
			query = new SelectQueryImpl(Table.getTable(baseTableObj.name));
		}
		else
		{
			query = new SelectQueryImpl(Table.getTable(baseTableObj.name, baseTableObj.alias));
		}

		if(rangeObj != null)
		{
			query.setRange(rangeObj);
		}

		// An empty columnList ends in the "No select column(s) found." exception below.
		if (columnList.length > 0)
		{
			// Working list of names that still have to be matched to a table; later steps append
			// names and remove them as tables claim them.
			List<String> selectedColumns = new ArrayList(columnList.length);

			for (String selectedColumn : columnList)
			{
				selectedColumns.add(selectedColumn);
			}

			// With no stored sort list, processSortColumnDetails appends the sort names from
			// optionalParams[0] and the list is stored through addSortFields; either way sort
			// fields must be resolvable, so their names join the working list.
			if(sortColumns == null)
			{
				addSortFields(processSortColumnDetails(selectedColumns, optionalParams));
			}
			else
			{
				for(SortDetails sortDetail : sortColumns)
				{
					if(!selectedColumns.contains(sortDetail.columnName))
					{
						selectedColumns.add(sortDetail.columnName);
					}
				}
			}

			if(groupColumns == null)
			{
				// Also clears groupCriteria, and with fewer than two optional lists stores null.
				addGroupFields(processGroupColumnDetails(selectedColumns, optionalParams), null);
			}

			// Holds Column objects for the GROUP BY; null means the query is not grouped.
			List groupColumnList = null;

			if(groupColumns != null)
			{
				groupColumnList = getGroupColumnObjects(tableDetails);

				for(String groupColumn : groupColumns)
				{
					if(!selectedColumns.contains(groupColumn))
					{
						selectedColumns.add(groupColumn);
					}
				}
			}

			// Must run before the base-table names are removed and before joining, because it
			// appends every criterion field name to selectedColumns so the tables holding them get
			// joined.
			query.setCriteria(getCriteria(selectedColumns));
			TableDetails tableObj = tableDetails.get(baseTable);
			// Base-table columns need no join, so their names are dropped before the join search
			// starts.
			removeBaseTableColumns(selectedColumns, columnList, tableObj);

			parseTables(tableDetails, baseTable, selectedColumns, new ArrayList(), query);

			// The upward walk runs only if names remain after the downward walk and the base table
			// has a parent.
			if (selectedColumns.size() > 0 && tableObj.parenttable != null && !childJoinAlone)
			{
				reverseJoin(tableDetails, query, selectedColumns, baseTable, new LinkedHashMap());
			}

			addSelectColumnDetails(query, tableDetails, columnList, tableObj);

			if(sortColumns != null)
			{
				addSortColumnDetails(query, tableDetails, tableObj, groupColumnList);
			}

			// When there is no grouping, aggregates still apply: addGroupColumnDetails then wraps
			// only the mapped columns and sets no GROUP BY clause.
			if(groupColumns != null)
			{
				Map aggregateDetails = processAggregateColumnDetails(optionalParams);
				addGroupColumnDetails(query, aggregateDetails, groupColumnList);
			}
			else
			{
				Map aggregateDetails = processAggregateColumnDetails(optionalParams);

				if(aggregateDetails != null)
				{
					addGroupColumnDetails(query, aggregateDetails, groupColumnList);
				}
			}

			// Any remaining name was claimed by no table; a leading "*" means the list was never a
			// column list.
			if (selectedColumns.size() > 0 && !"*".equals(selectedColumns.get(0)))
			{
				logger.log(Level.SEVERE, "Column(s) not found : " + selectedColumns);
			}

			// Looks up each select column's table in the module map by its table alias and adds
			// every primary-key column of it. When grouping, a key column that is not grouped is
			// added as MAX so it stays valid in the grouped query.
			if (this.addPrimaryKeyField)
			{
				List<Column> addedColumns = query.getSelectColumns();

				for (Column column : addedColumns)
				{
					tableObj = tableDetails.get(column.getTableAlias());
					List<String> pkColumns = MetaDataUtil.getTableDefinitionByName(tableObj.name).getPrimaryKey().getColumnList();

					for (String pkColumn : pkColumns)
					{
						Column tempObj = new Column(column.getTableAlias(), pkColumn);

						if(groupColumnList != null && !groupColumnList.contains(tempObj))
						{
							tempObj = addAggregateFunction(tempObj, "MAX");
						}

						if (!query.getSelectColumns().contains(tempObj))
						{
							query.addSelectColumn(tempObj);
						}
					}
				}
			}

			return query;
		}
		else
		{
			throw new Exception("No select column(s) found.");
		}
	}

	/**
	 * A non-null but empty group list does nothing. Otherwise it sets the GROUP BY and then
	 * rebuilds the select list in its original order. A column whose alias has an aggregate
	 * mapping gets that function; an ungrouped column gets MAX; a grouped column stays as is.
	 * Example: grouping on STATUS with STATUS and TITLE selected yields STATUS and MAX(TITLE).
	 */
	private void addGroupColumnDetails(SelectQuery query, Map aggregateDetails, List groupColumnList) throws Exception
	{
		if(groupColumnList == null || groupColumnList.size() > 0)
		{
			if(groupColumnList != null)
			{
				GroupByClause gbc = new GroupByClause(groupColumnList, groupCriteria);
				query.setGroupByClause(gbc);
			}

			List<Column>   selectList = query.getSelectColumns();

			for (Column columnObj : selectList)
			{
				query.removeSelectColumn(columnObj);
			}

			for (Column columnObj : selectList)
			{
				if(aggregateDetails != null && aggregateDetails.containsKey(columnObj.getColumnAlias()))
				{
					query.addSelectColumn(addAggregateFunction(columnObj, (String)aggregateDetails.get(columnObj.getColumnAlias())));
				}
				else if(groupColumnList != null && !groupColumnList.contains(columnObj))
				{
					query.addSelectColumn(addAggregateFunction(columnObj, "MAX"));
				}
				else
				{
					query.addSelectColumn(columnObj);
				}
			}
		}
	}

	/**
	 * Each group name is checked against every table, by column key or inputField, so a name found
	 * in two tables yields two Column objects.
	 */
	private List getGroupColumnObjects(Map<String, TableDetails> tableDetails) throws Exception
	{
		List groupColumnList = new ArrayList();
		TableDetails tableObj        = null;

		for (String columnName : groupColumns)
		{
			Iterator it = tableDetails.keySet().iterator();

			while (it.hasNext())
			{
				tableObj = tableDetails.get((String) it.next());
				ColumnDetails columnObj = getColumnDetails(tableObj.columns, columnName);

				if (columnObj != null)
				{
					if(columnObj.alias == null)
					{
						groupColumnList.add(Column.getColumn(tableObj.alias, columnObj.name));
					}
					else
					{
						groupColumnList.add(Column.getColumn(tableObj.alias, columnObj.name, columnObj.alias));
					}
				}
			}
		}

		return groupColumnList;
	}

	/**
	 * Only "COUNT" and "SUMMATION", in any letter case, choose other functions; every other
	 * string, "MAX" included, yields maximum.
	 */
	private Column addAggregateFunction(Column columnObj, String aggregate) throws Exception
	{
		String   tableAlias = columnObj.getTableAlias();
		String   columnName = columnObj.getColumnName();
		String columnAlias = columnObj.getColumnAlias();

		if(aggregate.equalsIgnoreCase("COUNT"))
		{
			columnObj = columnObj.count();
		}
		else if(aggregate.equalsIgnoreCase("SUMMATION"))
		{
			columnObj = columnObj.summation();
		}
		else
		{
			columnObj = columnObj.maximum();
		}

		// Copies the original table alias, column name and column alias onto the wrapped column.
		columnObj.setTableAlias(tableAlias);
		columnObj.setColumnName(columnName);
		columnObj.setColumnAlias(columnAlias);

		return columnObj;
	}

	/**
	 * Rebuilds the sort list in its original order, replacing each ungrouped sort column with MAX
	 * of it while keeping its direction.
	 */
	private void addAggregateToSortFields(List groupColumnList, SelectQuery query) throws Exception
	{
		List<SortColumn> sortColumnObjs = query.getSortColumns();

		for (SortColumn sortColumn : sortColumnObjs)
		{
			query.removeSortColumn(sortColumn);
		}

		for (SortColumn sortColumn : sortColumnObjs)
		{
			if(!groupColumnList.contains(sortColumn.getColumn()))
			{
				Column tempColumn = addAggregateFunction(sortColumn.getColumn(), "MAX"); 
				query.addSortColumn(new SortColumn(tempColumn, sortColumn.isAscending()));
			}
			else
			{
				query.addSortColumn(sortColumn);
			}
		}
	}

	/**
	 * The tableObj argument is only reused as a loop variable. Each sort name adds a sort column
	 * for every table whose columns contain it, so order follows sortColumns and then the module's
	 * table map order.
	 */
	private void addSortColumnDetails(SelectQuery query, Map<String, TableDetails> tableDetails, TableDetails tableObj, List groupColumnList) throws Exception
	{
		for (SortDetails obj : sortColumns)
		{
			Iterator it = tableDetails.keySet().iterator();

			while (it.hasNext())
			{
				tableObj = tableDetails.get((String) it.next());
				ColumnDetails columnObj = getColumnDetails(tableObj.columns, obj.columnName);

				if (columnObj != null)
				{
					query.addSortColumn(new SortColumn(Column.getColumn(tableObj.alias, columnObj.name, columnObj.alias), obj.isAscending));
				}
			}
		}

		if(groupColumnList != null)
		{
			addAggregateToSortFields(groupColumnList, query);
		}
	}

	/**
	 * Has three modes. By default an explicit list adds matching columns only from tables the
	 * query holds. A "*" list adds every configured column, limited to joined tables when
	 * childJoinAlone is set. When addAllColumnInSelectList is set, every metadata column of each
	 * joined table is added. Throws if nothing was added.
	 */
	private void addSelectColumnDetails(SelectQuery query, Map<String, TableDetails> tableDetails, String[] columnList, TableDetails tableObj) throws Exception
	{
		List<Table> joinedTables = query.getTableList();

		if (!addAllColumnInSelectList)
		{
			// Only the first entry is checked, so "*" must lead the list to mean all columns.
			if (!"*".equals(columnList[0]))
			{
				ColumnDetails columnDetails = null;

				for (String selectedColumn : columnList)
				{
					Iterator it = tableDetails.keySet().iterator();

					while (it.hasNext())
					{
						tableObj = tableDetails.get((String) it.next());

						if (joinedTables.contains(Table.getTable(tableObj.name, tableObj.alias)))
						{
							columnDetails = getColumnDetails(tableObj.columns, selectedColumn);

							if (columnDetails != null)
							{
								addSelectColumn(query, tableObj, columnDetails);
							}
						}
					}
				}
			}
			else
			{
				Iterator it = tableDetails.keySet().iterator();

				while (it.hasNext())
				{
					tableObj = tableDetails.get((String) it.next());

					// Without childJoinAlone, configured columns are added from every table that
					// has columns, joined or not.
					if (tableObj.columns != null && (childJoinAlone==false || joinedTables.contains(Table.getTable(tableObj.name, tableObj.alias))))
					{
						Iterator cols = tableObj.columns.keySet().iterator();

						while (cols.hasNext())
						{
							addSelectColumn(query, tableObj, (ColumnDetails) tableObj.columns.get((String) cols.next()));
						}
					}
				}
			}
		}
		else
		{
			Column columnObj = null;

			for (Table table : joinedTables)
			{
				// Looks up the module's table by the joined table's alias.
				tableObj = tableDetails.get(table.getTableAlias());
				List<String> columnNames = MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnNames();

				for (String columnName : columnNames)
				{
					columnObj = Column.getColumn(tableObj.alias, columnName);

					if (!query.getSelectColumns().contains(columnObj))
					{
						query.addSelectColumn(Column.getColumn(tableObj.alias, columnName));
					}
				}
			}
		}

		if (query.getSelectColumns().size() <= 0)
		{
			throw new Exception("No select column(s) found.");
		}
	}

	/**
	 * For each base-table column it removes both its alias, or its name when there is no alias,
	 * and its inputField. Example: a column named TITLE with alias Subject removes "Subject", not
	 * "TITLE". List.remove drops only the first matching entry.
	 */
	private void removeBaseTableColumns(List<String> selectedColumns, String[] columnList, TableDetails tableObj) throws Exception
	{
		Map<String, ColumnDetails> columnDetails = tableObj.columns;

		if (columnDetails != null)
		{
			// Base table columns are removed only when the select list is not *
			if (selectedColumns.size() > 0 && !"*".equals(selectedColumns.get(0)))
			{
				ColumnDetails colObj = null;
				String columnName = null;
				Iterator it = columnDetails.keySet().iterator();

				while (it.hasNext())
				{
					colObj = columnDetails.get((String) it.next());
					columnName = colObj.alias == null ? colObj.name : colObj.alias;
					selectedColumns.remove(columnName);

					if (colObj.inputField != null)
					{
						selectedColumns.remove(colObj.inputField);
					}
				}
			}
		}
	}

	/**
	 * Aggregates are read only when exactly three optional lists are given and the third is
	 * non-null; a repeated column name keeps the last aggregate.
	 */
	private Map processAggregateColumnDetails(List... optionalParams) throws Exception
	{
		Map aggregateDetails = null;

		if(optionalParams != null && optionalParams.length > 0 && (optionalParams.length == 3) && optionalParams[2] != null)
		{
			List<AggregateColumn>  aggregateColumnDetails = optionalParams[2];

			aggregateDetails = new LinkedHashMap();

			for(AggregateColumn aggregateDetail : aggregateColumnDetails)
			{
				aggregateDetails.put(aggregateDetail.columnName, aggregateDetail.aggregate);
			}
		}

		return aggregateDetails;
	}

	/**
	 * The group list is taken only when at least two optional lists are given.
	 */
	private List<String> processGroupColumnDetails(List<String> selectedColumns, List... optionalParams) throws Exception
	{
		List<String> groupColumnDetails = null;

		if(optionalParams.length >= 2 && optionalParams[1] != null)
		{
			groupColumnDetails = optionalParams[1];
		}

		return groupColumnDetails;
	}

	/**
	 * The sort list is taken when one to three optional lists are given; its names are appended to
	 * selectedColumns, skipping ones already there.
	 */
	private List<SortDetails> processSortColumnDetails(List<String> selectedColumns, List... optionalParams) throws Exception
	{
		List<SortDetails> sortColumnDetails = null;

		if(optionalParams != null && optionalParams.length > 0 && (optionalParams.length <= 3) && optionalParams[0] != null)
		{
			sortColumnDetails = optionalParams[0];

			for(SortDetails sortDetail : sortColumnDetails)
			{
				if(!selectedColumns.contains(sortDetail.columnName))
				{
					selectedColumns.add(sortDetail.columnName);
				}
			}
		}

		return sortColumnDetails;
	}

	/**
	 * Walks up the parenttable chain from baseTable. Each step records a pending parent-to-child
	 * link in joinTables. When a parent holds a remaining name or is a mandatory join,
	 * addReverseJoin emits every pending link. At the top of the chain, parseTables searches the
	 * top table's other children, passing the pending links along so they are emitted when a match
	 * is found there. Returns whether a match occurred at this level or above.
	 */
	private boolean reverseJoin(Map<String, TableDetails> tableDetails, SelectQuery query, List<String> selectedColumns, String baseTable, Map joinTables) throws Exception
	{
		// Use reverse join
		boolean columnFound = false;
		TableDetails parentTableObj = tableDetails.get(baseTable);

		if (parentTableObj.parenttable != null)
		{
			TableDetails tableObj = tableDetails.get(parentTableObj.parenttable);
			String matchedTable = tableObj.alias == null ? tableObj.name : tableObj.alias;
			// The key is the parent's reference name and the value the child table; addReverseJoin
			// reads them in that order.
			joinTables.put(matchedTable, baseTable);
			List<String>   addedColumns  = new ArrayList();
			ColumnDetails columnDetails = null;

			// A mandatory parent is joined whatever was requested and claims no names.
			if (tableObj.isMandatoryJoin)
			{
				columnFound = true;
			}
			else
			{
				for (String selectedColumn : selectedColumns)
				{
					if (isColumnAvailable(tableObj.columns, selectedColumn))
					{
						columnFound = true;
						addedColumns.add(selectedColumn);
					}
				}
			}

			if (columnFound)
			{
				addReverseJoin(joinTables, tableDetails, query);

				for (String column : addedColumns)
				{
					if (!"*".equals(column))
					{
						selectedColumns.remove(column);
					}
				}
			}

			if (selectedColumns.size() > 0)
			{
				List<String> tempJoinTables = new ArrayList();
				Iterator it = joinTables.keySet().iterator();

				while (it.hasNext())
				{
					tempJoinTables.add((String) it.next());
				}

				columnFound = reverseJoin(tableDetails, query, selectedColumns, matchedTable, joinTables);
			}

			// Drops this level's pending link when neither this parent nor anything above it
			// matched.
			if (!columnFound)
			{
				joinTables.remove(matchedTable);
			}
		}
		else
		{
			if (selectedColumns.size() > 0)
			{
				List<String> tempJoinTables = new ArrayList();
				Iterator it = joinTables.keySet().iterator();

				while (it.hasNext())
				{
					tempJoinTables.add((String) it.next());
				}

				parseTables(tableDetails, baseTable, selectedColumns, new ArrayList(), query, joinTables);
			}
		}

		return columnFound;
	}

	/**
	 * Each entry joins the child as base to the parent using the parent's join type, with the
	 * reverse flag so the child's joinwith picks the foreign key. Clearing afterwards keeps a link
	 * from being joined twice.
	 */
	private void addReverseJoin(Map<String,String> joinTables, Map<String,TableDetails> tableDetails, SelectQuery query) throws Exception
	{
		Iterator it = joinTables.keySet().iterator();

		while(it.hasNext())
		{
			String referenceTable = (String)it.next();
			String joinTable = joinTables.get(referenceTable);

			addJoin(tableDetails.get(joinTable), tableDetails.get(referenceTable), query, getJoinType(tableDetails.get(referenceTable)), true);
		}

		joinTables.clear();
	}

	/**
	 * A null or unrecognised join value gives LEFT_JOIN here, whereas parseTables throws for an
	 * unrecognised value.
	 */
	private int getJoinType(TableDetails tableObj) throws Exception
	{
		int joinType = Join.LEFT_JOIN;

		if (tableObj.join != null && tableObj.join.equals(QueryGenerator.LEFT_JOIN))
		{
			joinType = Join.LEFT_JOIN;
		}
		else if (tableObj.join != null && tableObj.join.equals(QueryGenerator.INNER_JOIN))
		{
			joinType = Join.INNER_JOIN;
		}

		return joinType;
	}

	/**
	 * Reads handler 0 of the root logger before the try block, so it needs at least one handler
	 * there. Builds a sample table description, then asks AQBManager to add a table from a
	 * relationship file; errors print a stack trace.
	 */
	public static void main_model(String[] args) throws Exception
	{
		Logger parentLogger = Logger.getLogger("");
		parentLogger.removeHandler(parentLogger.getHandlers()[0]);

		QueryGenerator obj = new QueryGenerator("purchaseRequest");

		try
		{
			obj.loadMickeyFrameWork();

			TableDetails tableObj = new TableDetails();
			tableObj.name = "AuditHistory";
			tableObj.parenttable = "SystemInfo";

			ColumnDetails colObj = null;
			Map columns = new LinkedHashMap();

			for(int i=1; i<4; i++)
			{
				colObj = new ColumnDetails();
				colObj.name = "COLUMN_" + i;

				columns.put(colObj.name, colObj);
			}

			tableObj.columns = columns;
			List tableDetails = new ArrayList();
			tableDetails.add(tableObj);

			ColumnDetails columnDetails = new ColumnDetails();
			columnDetails.name = "UDF_CUSTOM_1";
			columnDetails.alias = "Tested";
			List<ColumnDetails> newColumns = new ArrayList();
			newColumns.add(columnDetails);

			AQBManager.getInstance().addNewTable("app_relationship.xml", "workstation", "AuditHistory");
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		finally
		{
			obj.stopMickeyFrameWork();
		}
	}

	/**
	 * Runs a sample query on the "request" module starting from Notification with seven fields;
	 * the query is not used further and errors print a stack trace.
	 */
	public static void main(String[] args) throws Exception
	{
		Logger parentLogger = Logger.getLogger("");
		parentLogger.removeHandler(parentLogger.getHandlers()[0]);
		QueryGenerator obj = new QueryGenerator("request");

		try
		{
			obj.loadMickeyFrameWork();

			obj.getSelectQuery("Notification", new String[]{"NOTIFICATIONDATE", "SENDERID", "NOTIFICATIONTYPE", "ISPUBLIC", "NOTIFICATIONTITLE", "TO_CC_BCC", "RECIPIENT_EMAIL"});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			obj.stopMickeyFrameWork();
		}
	}

	private boolean parseTables(Map<String, TableDetails> tableDetails, String baseTable, List<String> selectedColumns, List<String> joinTables, SelectQuery query) throws Exception
	{
		return parseTables(tableDetails, baseTable, selectedColumns, joinTables, query, null);
	}

	/**
	 * Depth-first search below baseTable. joinTables is the current path of child reference names.
	 * For each child with a metadata definition, it pushes the child, and on the first remaining
	 * name the child holds it joins the whole path, which addJoin clears. Then it recurses into
	 * the child and pops the child if nothing below matched. Example: for A to B to C where only C
	 * holds X, B is pushed without a match, and C matches, so B is joined to A and C to B.
	 */
	private boolean parseTables(Map<String, TableDetails> tableDetails, String baseTable, List<String> selectedColumns, List<String> joinTables, SelectQuery query, Map reverseJoinTables) throws Exception
	{
		boolean columnFound = false;

		// An empty list ends the recursion, since nothing is left to place.
		if (selectedColumns.size() == 0)
		{
			return false;
		}

		String tableName = null;
		TableDetails tableObj = null;
		Iterator it = tableDetails.keySet().iterator();

		while (it.hasNext())
		{
			tableObj = tableDetails.get((String) it.next());

			if (tableObj.parenttable != null && tableObj.parenttable.equals(baseTable) && MetaDataUtil.getTableDefinitionByName(tableObj.name) != null)
			{
				String matchedTable = tableObj.alias == null ? tableObj.name : tableObj.alias;
				joinTables.add(matchedTable);
				List<String>   addedColumns  = new ArrayList();

				for (String selectedColumn : selectedColumns)
				{

					if (isColumnAvailable(tableObj.columns, selectedColumn) || tableObj.isMandatoryJoin)
					{
						// After the first join the path is cleared, so later names in the same
						// table are only recorded.
						if (joinTables.contains(matchedTable))
						{
							if(reverseJoinTables != null)
							{
								// Pending upward links from reverseJoin are emitted first, so the
								// tables this path hangs from are joined.
								addReverseJoin(reverseJoinTables, tableDetails, query);
							}

							if (tableObj.join == null)
							{
								addJoin(query, joinTables, tableDetails, Join.LEFT_JOIN);
							}
							else if (tableObj.join.equals(QueryGenerator.LEFT_JOIN))
							{
								addJoin(query, joinTables, tableDetails, Join.LEFT_JOIN);
							}
							else if (tableObj.join.equals(QueryGenerator.INNER_JOIN))
							{
								addJoin(query, joinTables, tableDetails, Join.INNER_JOIN);
							}
							else
							{
								throw new Exception("Unknow join type : " + tableObj.join);
							}

							joinTables.remove(matchedTable);
						}

						addedColumns.add(selectedColumn);
						columnFound = true;

						// A mandatory table is joined on the first pass and its loop stops there.
						if (tableObj.isMandatoryJoin)
						{
							break;
						}
					}
				}

				// Names are removed after the loop because removing them inside it would change
				// the list being iterated.
				for (String column : addedColumns)
				{
					if (!"*".equals(column))
					{
						selectedColumns.remove(column);
					}
				}

				boolean isFoundInChild = parseTables(tableDetails, matchedTable, selectedColumns, joinTables, query, reverseJoinTables);

				if (isFoundInChild)
				{
					columnFound = true;
				}
				else
				{
					joinTables.remove(matchedTable);
				}
			}
		}

		// Pops the parent's own entry from the path when none of its descendants matched.
		if (!columnFound)
		{
			joinTables.remove(baseTable);
		}

		return columnFound;
	}

	/**
	 * Tries the name as a column key first, then as any column's inputField; a null map or no
	 * match gives null.
	 */
	private ColumnDetails getColumnDetails(Map<String, ColumnDetails> columns, String selectedColumn) throws Exception
	{
		ColumnDetails columnDetails = null;

		if (columns != null)
		{
			columnDetails = columns.get(selectedColumn);

			if (columnDetails == null)
			{
				Iterator it = columns.keySet().iterator();

				while (it.hasNext())
				{
					columnDetails = columns.get((String) it.next());

					if (columnDetails.inputField != null && columnDetails.inputField.equals(selectedColumn))
					{
						return columnDetails;
					}
					else
					{
						columnDetails = null;
					}
				}

				return columnDetails;
			}
			else
			{
				return columnDetails;
			}
		}
		else
		{
			return columnDetails;
		}
	}

	/**
	 * "*" counts as present in every table. Because "*" is never removed from the working list, a
	 * "*" select joins every reachable child table that has a definition.
	 */
	private boolean isColumnAvailable(Map<String, ColumnDetails> columns, String selectedColumn) throws Exception
	{
		if ((columns != null && columns.containsKey(selectedColumn)) || "*".equals(selectedColumn))
		{
			return true;
		}
		else
		{
			if (columns != null && !columns.containsKey(selectedColumn))
			{
				ColumnDetails columnDetails = null;
				Iterator it = columns.keySet().iterator();

				while (it.hasNext())
				{
					columnDetails = columns.get((String) it.next());

					if (columnDetails.inputField != null && columnDetails.inputField.equals(selectedColumn))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Each path entry is joined to the table named by its parenttable using the one join type
	 * given; the list is cleared so the path is not joined again.
	 */
	private void addJoin(SelectQuery query, List<String> joinTables, Map<String, TableDetails> tableDetails, int joinType) throws Exception
	{
		String[] parentColumnId   = null;
		String[] childColumnId    = null;

		for (String joinTable : joinTables)
		{
			TableDetails joinTableObj = tableDetails.get(joinTable);
			TableDetails baseTableObj = tableDetails.get(joinTableObj.parenttable);
			addJoin(baseTableObj, joinTableObj, query, joinType, false);
		}

		joinTables.clear();
	}

	/**
	 * Gets the foreign keys between the two tables. Direction is chosen per key: if the first FK
	 * column is defined on the base table, FK columns are the parent side and referenced columns
	 * the child side; otherwise they swap. A null joinwith joins on every key. A set joinwith uses
	 * only keys whose FK columns contain it and stops after the first join.
	 */
	private void addJoin(TableDetails baseTableObj, TableDetails joinTableObj, SelectQuery query, int joinType, boolean isReverseJoin) throws Exception
	{
		String[] parentColumnId   = null;
		String[] childColumnId    = null;
		String joinwith = joinTableObj.joinwith;

		if (isReverseJoin)
		{
			// In a reverse join the base table is the child, so its joinwith selects the key.
			joinwith = baseTableObj.joinwith;
		}

		List<ForeignKeyDefinition> fkdList = MetaDataUtil.getForeignKeys(baseTableObj.name, joinTableObj.name);

		if (fkdList != null)
		{
			for (ForeignKeyDefinition fkd : fkdList)
			{
				String definedColumn = null;

				try
				{
					// A lookup failure leaves definedColumn null, which selects the swapped
					// direction.
					definedColumn = MetaDataUtil.getDefinedColumnName(baseTableObj.name, (String) fkd.getFkColumns().get(0));
				}
				catch (Exception e)
				{

				}

				if (definedColumn != null)
				{
					parentColumnId    = AQBManager.getInstance().getStringArray(fkd.getFkColumns().toArray());
					childColumnId     = AQBManager.getInstance().getStringArray(fkd.getFkRefColumns().toArray());
				}
				else
				{
					childColumnId     = AQBManager.getInstance().getStringArray(fkd.getFkColumns().toArray());
					parentColumnId    = AQBManager.getInstance().getStringArray(fkd.getFkRefColumns().toArray());
				}

				if (joinwith == null || fkd.getFkColumns().contains(joinwith))
				{
					try
					{
						Join join = new Join(baseTableObj.name, joinTableObj.name, parentColumnId, childColumnId, baseTableObj.alias, joinTableObj.alias, joinType);
						query.addJoin(join);

						if(this.needReferenceFieldinSelect == true)
						{
							Column baseTableColumnObj = Column.getColumn(baseTableObj.alias==null?baseTableObj.name:baseTableObj.alias, parentColumnId[0]);

							if(!query.getSelectColumns().contains(baseTableColumnObj))
							{
								query.addSelectColumn(baseTableColumnObj);
							}

							Column childTableColumnObj = Column.getColumn(joinTableObj.alias==null?joinTableObj.name:joinTableObj.alias, childColumnId[0]);

							if(!query.getSelectColumns().contains(childTableColumnObj))
							{
								query.addSelectColumn(childTableColumnObj);
							}
						}

						if (joinwith != null)
						{
							break;
						}
					}
					catch (Exception e)
					{
						// A join the query reports as already specified is skipped, so repeated
						// paths do not fail; any other error is rethrown.
						if (e.getMessage().indexOf("already specified in this query") < 0)
						{
							throw e;
						}
					}
				}
			}
		}
		else
		{
			// No foreign keys means the tables cannot be joined, so the relationship is logged and
			// the call throws.
			logger.log(Level.SEVERE, "=========================================================================================================================");
			logger.log(Level.SEVERE, "No relationship is defined between '" + baseTableObj.name + "' and '" + joinTableObj.name + "'");
			logger.log(Level.SEVERE, "=========================================================================================================================");

			throw new Exception("No relationship is defined between '" + baseTableObj.name + "' and '" + joinTableObj.name + "'");
		}
	}

	/**
	 * The alias defaults to the column name. A null ColumnDetails adds the table's "*" column. A
	 * column equal to one already selected is not added again, except that with
	 * needReferenceFieldinSelect a differing alias replaces the existing column.
	 */
	private void addSelectColumn(SelectQuery query, TableDetails tableObj, ColumnDetails columnObj) throws Exception
	{
		if (columnObj != null)
		{
			Column selectColumn = Column.getColumn(tableObj.alias, columnObj.name, columnObj.alias == null ? columnObj.name : columnObj.alias);

			if(this.needReferenceFieldinSelect == true)
			{
				List allSelectColumns = query.getSelectColumns();
				int index = allSelectColumns.indexOf(selectColumn);

				Column existingColumn = null;

				if(index >= 0)
				{
					existingColumn = (Column)allSelectColumns.get(index);
				}

				if(existingColumn == null)
				{
					query.addSelectColumn(selectColumn);
				}
				else
				{
					if(!selectColumn.getColumnAlias().equals(existingColumn.getColumnAlias()))
					{
						query.removeSelectColumn(existingColumn);
						query.addSelectColumn(selectColumn);
					}
				}
			}
			else if (!query.getSelectColumns().contains(selectColumn))
			{
				query.addSelectColumn(selectColumn);
			}
		}
		else
		{
			query.addSelectColumn(Column.getColumn(tableObj.alias, "*"));
		}
	}

	/**
	 * Only takes effect through the no-argument getSelectQuery.
	 */
	public void setBaseTable(String baseTable) throws Exception
	{
		this.baseTable = baseTable;
		defaultBaseTableChanged = true;
	}

	protected boolean isDefaultBaseTableChanged()
	{
		return defaultBaseTableChanged;
	}

	protected String getBaseTable() throws Exception
	{
		return baseTable;
	}

	/**
	 * A null or empty list leaves the previous fields in place; otherwise the names are copied
	 * into a new array.
	 */
	public void addFields(List<String> fields) throws Exception
	{
		if(fields != null && fields.size() > 0)
		{
			String[] inputFields = new String[fields.size()];
			int i=0;

			for(String fieldName : fields)
			{
				inputFields[i++] = fieldName;
			}

			this.fieldNames = inputFields;
		}
	}

	/**
	 * Stores the array as given; null restores the "*" default on the next query.
	 */
	public void addFields(String[] fieldNames) throws Exception
	{
		this.fieldNames = fieldNames;
	}

	public void setRange(Range rangeObj) throws Exception
	{
		this.rangeObj = rangeObj;
	}

	/**
	 * Also stores the "*" default, as the no-argument getSelectQuery does.
	 */
	protected String[] getFields() throws Exception
	{
		if (fieldNames == null)
		{
			fieldNames = new String[] { "*" };
		}

		return fieldNames;
	}

	public void addAggregateFields(List aggregateColumns) throws Exception
	{
		this.aggregateColumns = aggregateColumns;
	}

	public void addSortFields(List<SortDetails> sortColumns) throws Exception
	{
		this.sortColumns = sortColumns;
	}

	public void addGroupFields(List<String> columns) throws Exception
	{
		addGroupFields(columns, null);
	}

	/**
	 * Replaces both values; a null criteria removes any earlier group criteria.
	 */
	public void addGroupFields(List<String> columns, Criteria groupCriteria) throws Exception
	{
		this.groupColumns  = columns;
		this.groupCriteria = groupCriteria;
	}

	public void addGroupFields(String[] columns) throws Exception
	{
		addGroupFields(columns, null);
	}

	/**
	 * A null or empty array leaves the previous group settings unchanged; null entries are
	 * skipped.
	 */
	public void addGroupFields(String[] columns, Criteria groupCriteria) throws Exception
	{
		if(columns != null && columns.length > 0)
		{
			this.groupColumns = new ArrayList(columns.length);

			for(String columnName : columns)
			{
				if(columnName != null)
				{
					this.groupColumns.add(columnName);
				}
			}

			this.groupColumns = groupColumns;
			this.groupCriteria = groupCriteria;
		}
	}

	/**
	 * When true, the select list is built from metadata columns of the joined tables instead of
	 * from the requested names.
	 */
	public void showAllFields(boolean addAllColumnInSelectList) throws Exception
	{
		this.addAllColumnInSelectList = addAllColumnInSelectList;
	}

	public void disableReverseJoin(boolean childJoinAlone)
	{
		this.childJoinAlone = childJoinAlone;
	}

	public void showAllPrimaryFields(boolean addPrimaryKeyField)
	{
		this.addPrimaryKeyField = addPrimaryKeyField;
	}

	public void fetchAllowedValues(boolean fetchAllowedValues)
	{
		this.fetchAllowedValues = fetchAllowedValues;
	}

	protected boolean needAllowedValues()
	{
		return this.fetchAllowedValues;
	}

	public void fetchPermissions(boolean fetchPermissions)
	{
		this.fetchPermissions = fetchPermissions;
	}

	protected boolean needPermissions()
	{
		return this.fetchPermissions;
	}

	public void fetchDisplayLabels(boolean fetchDisplayLabels)
	{
		this.fetchDisplayLabels = fetchDisplayLabels;
	}

	protected boolean needDisplayLabels()
	{
		return this.fetchDisplayLabels;
	}

	protected void fetchReferenceFieldValues(boolean needReferenceFieldinSelect)
	{
		this.needReferenceFieldinSelect = needReferenceFieldinSelect;
	}

	/**
	 * Returns the stored node as given, not the root of its chain.
	 */
	public Compare getCriteria() throws Exception
	{
		return compareObj;
	}

	public void addCriteria(Compare compareObj) throws Exception
	{
		this.compareObj = compareObj;
	}

	/**
	 * Maps each criterion field to its table, then builds from the root of the chain; the field
	 * names are appended to selectedColumns.
	 */
	protected Criteria getCriteria(List<String> selectedColumns) throws Exception
	{
		Map<String,TableDetails> involvedTables  = getCompareTableList();
		Compare baseCompareObj = getBaseCompareObject();

		return getCriteria(involvedTables, selectedColumns, baseCompareObj, null);
	}

	/**
	 * Climbs parentObj links to the topmost node; null gives null.
	 */
	private Compare getBaseCompareObject(Compare tempObj) throws Exception
	{
		Compare baseCompareObj = null;

		while(tempObj != null)
		{
			baseCompareObj = tempObj;
			tempObj = tempObj.parentObj;
		}

		return baseCompareObj;
	}

	private Compare getBaseCompareObject() throws Exception
	{
		Compare baseCompareObj = null;
		Compare tempObj = this.compareObj;

		while(tempObj != null)
		{
			baseCompareObj = tempObj;
			tempObj = tempObj.parentObj;
		}

		return baseCompareObj;
	}

	/**
	 * Walks from the root along childObj. The first node, or any node without a parent, starts a
	 * new Criteria. A later node is joined with AND when its parent has andWith, else with OR when
	 * it has orWith. An andObj or orObj subchain is built separately from its own root and
	 * combined as one group, with andObj taking precedence. Example: A with andWith followed by B
	 * gives A AND B.
	 */
	private Criteria getCriteria(Map<String, TableDetails> involvedTables, List<String> selectedColumns, Compare cobject, Criteria criteria) throws Exception
	{
		TableDetails tableObj = null;
		String tableName = null;
		String columnName = null;
		Column columnObj = null;

		while(cobject != null)
		{
			// getCompareTableList has already thrown for any field it could not place, so each
			// field resolves to a table.
			tableObj   = involvedTables.get(cobject.columnName);
			tableName  = tableObj.alias==null?tableObj.name:tableObj.alias;
			// Translates the field, matched by column key or inputField, into the stored column
			// name.
			columnName = getColumnName(cobject.columnName, tableObj);

			columnObj = Column.getColumn(tableName, columnName);

			if(criteria != null && cobject.parentObj != null)
			{
				if(cobject.parentObj.andWith != null)
				{
					criteria = criteria.and(columnObj, cobject.value, cobject.comparisonOperator, cobject.isCaseSensitive.booleanValue());
				}
				else if(cobject.parentObj.orWith != null)
				{
					criteria = criteria.or(columnObj, cobject.value, cobject.comparisonOperator, cobject.isCaseSensitive.booleanValue());
				}
			}
			else if(criteria == null || cobject.parentObj == null)
			{
				criteria = new Criteria(columnObj, cobject.value, cobject.comparisonOperator, cobject.isCaseSensitive.booleanValue());
			}

			if(!selectedColumns.contains(cobject.columnName))
			{
				selectedColumns.add(cobject.columnName);
			}

			if(cobject.andObj != null)
			{
				criteria = criteria.and(getCriteria(involvedTables, selectedColumns, getBaseCompareObject(cobject.andObj), null));
			}
			else if(cobject.orObj != null)
			{
				criteria = criteria.or(getCriteria(involvedTables, selectedColumns, getBaseCompareObject(cobject.orObj), null));
			}

			cobject = cobject.childObj;
		}

		return criteria;
	}

	/**
	 * Returns the name of the first column whose key or inputField equals fieldName, or null if
	 * there is none or the table has no columns.
	 */
	private String getColumnName(String fieldName, TableDetails tableObj) throws Exception
	{
		if(tableObj.columns != null)
		{
			String columnName = null;
			ColumnDetails columnObj = null;
			Iterator it = tableObj.columns.keySet().iterator();

			while(it.hasNext())
			{
				columnName = (String)it.next();

				columnObj  = (ColumnDetails)tableObj.columns.get(columnName);

				if(columnName.equals(fieldName) || (columnObj.inputField != null && columnObj.inputField.equals(fieldName)))
				{
					return ((ColumnDetails)tableObj.columns.get(columnName)).name;
				}
			}
		}

		return null;
	}

	/**
	 * Collects distinct field names from the node and its parentObj ancestors, also collecting an
	 * andObj subchain, or else an orObj subchain, walked the same way.
	 */
	private List<String> getInvolvedColumnList(Compare cobject) throws Exception
	{
		List<String> involvedColumns = new ArrayList();

		while(cobject != null)
		{
			if(!involvedColumns.contains(cobject.columnName))
			{
				involvedColumns.add(cobject.columnName);
			}

			if(cobject.andObj != null)
			{
				List<String> tempList = getInvolvedColumnList(cobject.andObj);

				for(String tempColumnName : tempList)
				{
					if(!involvedColumns.contains(tempColumnName))
					{
						involvedColumns.add(tempColumnName);
					}
				}
			}
			else if(cobject.orObj != null)
			{
				List<String> tempList = getInvolvedColumnList(cobject.orObj);

				for(String tempColumnName : tempList)
				{
					if(!involvedColumns.contains(tempColumnName))
					{
						involvedColumns.add(tempColumnName);
					}
				}
			}

			cobject = cobject.parentObj;
		}

		return involvedColumns;
	}

	/**
	 * Maps each criterion field to the first table, in module map order, whose column key or
	 * inputField matches; a matched name is removed so later tables cannot claim it. An empty
	 * chain returns an empty map without loading the module, and any unplaced field raises an
	 * exception.
	 */
	private Map<String,TableDetails> getCompareTableList() throws Exception
	{
		Compare cobject                  = this.compareObj;
		Map<String,TableDetails> columnTableDetails = new LinkedHashMap();
		List<String> involvedColumns     = getInvolvedColumnList(cobject);

		if(involvedColumns.size() > 0)
		{
			ModuleDetails moduleDetails = AQBManager.getInstance().getModuleDetails(moduleName);

			if (moduleDetails == null)
			{
				throw new Exception("Module '" + this.moduleName + "' is not found.");
			}

			Map<String,TableDetails> tableDetails = moduleDetails.tableDetails;
			TableDetails tableObj = null;
			String columnName     = null;
			ColumnDetails columnObj  = null;
			Iterator it = tableDetails.keySet().iterator();

			while(it.hasNext())
			{
				tableObj = tableDetails.get((String)it.next());

				if(tableObj.columns != null)
				{
					Iterator itr = tableObj.columns.keySet().iterator();

					while(itr.hasNext())
					{
						columnName = (String)itr.next();
						columnObj  = (ColumnDetails)tableObj.columns.get(columnName);

						if(involvedColumns.contains(columnName))
						{
							columnTableDetails.put(columnName, tableObj);

							involvedColumns.remove(columnName);
						}
						else if(involvedColumns.contains(columnObj.inputField))
						{
							columnTableDetails.put(columnObj.inputField, tableObj);

							involvedColumns.remove(columnObj.inputField);
						}
					}
				}
			}

			if(involvedColumns.size() > 0)
			{
				throw new Exception("Field(s) " + involvedColumns + " are not found.");
			}
		}

		return columnTableDetails;
	}
}
