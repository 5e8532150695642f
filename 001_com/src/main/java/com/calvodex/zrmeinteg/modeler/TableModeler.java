/*
 * Keeps a module model of tables and columns in step with the local database schema and with a
 * remote reporting database, and builds the SQL used to sync module data. The model is edited
 * through the shared AQBManager and stored in a working modules XML file; module registrations are
 * mirrored as DONotificationModule rows and as Query entries in a queries XML file. The main path
 * is startModeling: it prunes modules, tables and columns the database no longer backs, then
 * snapshots the working XML to a temp file. If that file changed since the last successful run, it
 * diffs the snapshot against the previous copy to delete, create, add and rename remote tables and
 * columns, then promotes the snapshot to be the new copy. All methods share static state that
 * getInstance fills in, so getInstance must run first. A static counter throttles remote calls.
 */
package com.calvodex.zrmeinteg.modeler;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.zoho.client.report.ReportClient;
import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.framework.sqlbuilder.AQBManager;
import com.calvodex.framework.sqlbuilder.ColumnDetails;
import com.calvodex.framework.sqlbuilder.ModuleDetails;
import com.calvodex.framework.sqlbuilder.QueryGenerator;
import com.calvodex.framework.sqlbuilder.TableDetails;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ReportClientWrapper;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;
import com.calvodex.zrmeinteg.sync.ZRKeyCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no per-instance state; every field is static, so all callers share the paths, the handler,
 * the API counter and the last-seen modification time.
 */
public class TableModeler {

	/**
	 * Lazily created singleton; it is assigned only after every static dependency below has been
	 * set.
	 */
	private static TableModeler tableModeler = null;

	/**
	 * Shared AQBManager instance; every module, table and column lookup or edit in this class goes
	 * through it.
	 */
	private static AQBManager aqb = null;

	/**
	 * Framework handler that supplies the root directory, the logger, database access and
	 * module-enabled checks.
	 */
	private static ZRMEFrameWorkHandler zrHandler = null;

	/**
	 * Root directory of the server; it is the prefix of every XML file path built in this class.
	 */
	private static String serverDir = null;

	private static Logger logger = null;
	
	/**
	 * Full path of the working modules XML; getZRMEModuleAndSubModules passes it to the module
	 * manager.
	 */
	private static String zrMEModuleXMLPath = null;

	/**
	 * Configuration source for the API call limit, the remote database name and the
	 * remote/on-premise switch.
	 */
	private static ConfigurationInterface zrConfigurator = null;
	
	private static IntegCommonUtil commonUtil = null;
	
	/**
	 * Cache key under which getZRInetgDO stores the DONotificationModule data object.
	 */
	private static final String NOTIFICATION_MODULES="NOTIFICATION_MODULES";
	
	/**
	 * Modification time of the working modules XML recorded after the last fully successful
	 * startModeling. Zero means none has been recorded, so the next run always performs the diff.
	 */
	private static long lastModifiedTime=0L;
	
	/**
	 * Remote calls counted since the last reset. startModeling resets it, and checkApiCallsCount
	 * resets it after each pause.
	 */
	public static int apiCallsCount = 0;
	/**
	 * Read from the API_CALLS_LIMIT property in getInstance; checkApiCallsCount pauses once the
	 * counter exceeds it.
	 */
	public static int apiCallsCountLimit = 0;

	/**
	 * Package-private constructor; code outside the package obtains the instance through
	 * getInstance.
	 */
	TableModeler() {

	}

	/**
	 * Fills every static dependency before creating the instance. If one of these steps throws
	 * (for example parseInt on a missing limit property), tableModeler stays null and the next
	 * call retries the whole initialisation.
	 */
	public static synchronized TableModeler getInstance() throws Exception {
		if (tableModeler == null) {
			aqb = AQBManager.getInstance();
			zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			serverDir = zrHandler.getRootDir();
			logger = zrHandler.getZRLogger();
			zrConfigurator = ConfigurationInterface.getInstance();
			commonUtil=IntegCommonUtil.getInstance();
			zrMEModuleXMLPath=serverDir+ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME;
			// Integer.parseInt throws NumberFormatException when the property is null or not an
			// integer, which aborts initialisation.
			apiCallsCountLimit = Integer.parseInt(zrConfigurator.getPropertyValue("API_CALLS_LIMIT"));
			tableModeler = new TableModeler();
		}
		return tableModeler;
	}

	/**
	 * Turns a module JSON object of the form {name, tables:[{name, pkColumn or parenttable,
	 * columns:[...]}]} into TableDetails objects. It registers them through the module manager and
	 * then ensures a DONotificationModule row exists for the module. An empty tables array does
	 * nothing. org.json get throws when "name" or "tables" is absent.
	 */
	synchronized void addNewModule(JSONObject moduleJsonObj) throws Exception {
		String serverdir=zrHandler.getRootDir();
		JSONObject jsonObject = moduleJsonObj;
		String moduleName = (String) jsonObject.get("name");
		JSONArray tables = (JSONArray) jsonObject.get("tables");
		if (tables != null && tables.length() > 0) {
			// The capacity of 1 is only an initial size; the list grows for modules with several
			// tables.
			List<TableDetails> tableDetails = new ArrayList<TableDetails>(1);
			for (int i = 0; i < tables.length(); i++) {
				TableDetails tableObj = new TableDetails();
				JSONObject table = (JSONObject) tables.get(i);
				tableObj.name = (String) table.get("name");
				if (tables.get(i) != null) {
					// Each table needs a pkColumn (a base table carrying the sync settings) or a
					// parenttable (a joined table). Throwing here aborts the whole module before
					// the module manager is called, so nothing is written for any of its tables.
					if (!table.has("pkColumn") && !table.has("parenttable")) {
						logger.log(Level.INFO,
								"Mandatory parameters for a table are not passed====>>>"
										+ tables.get(i));
						throw new Exception(
								"Mandatory parameters for a table are not passed ===>>>"
										+ tables.get(i));
					}
					// When both keys are present the pkColumn branch wins, and parenttable,
					// joinwith and alias are then ignored.
					if(table.opt("pkColumn")!=null)
					{
						tableObj.pkColumn = (String) table.get("pkColumn");
						if (table.opt("regularSyncCriteria") != null) {
							tableObj.regularSyncCriteria = (String) table
									.get("regularSyncCriteria");
						}
						if (table.opt("fullSyncCriteria") != null) {
							tableObj.fullSyncCriteria = (String) table
									.get("fullSyncCriteria");
						}
						if (table.opt("description") != null) {
							tableObj.description = (String) table.get("description");
						}
						if (table.opt("parentModule") != null) {
							tableObj.parentModule = (String) table.get("parentModule");
						}
						if (table.opt("createdTime") != null) {
							tableObj.createdTime = (String) table.get("createdTime");
						}
						if (table.opt("dependency") != null) {
							tableObj.dependency = (String) table.get("dependency");
						}
						if (table.opt("isTemplateTable") != null) {
							tableObj.isTemplateTable = (String) table
									.get("isTemplateTable");
						}
						if (table.opt("nonAppTables") != null) {
							tableObj.nonAppTables = (String) table.get("nonAppTables");
						}
						// Only the string "false" clears timeBound; any other value leaves the
						// TableDetails default in place. getSyncQuery reads timeBound to decide
						// whether a full sync is limited by date.
						if ("false".equals(table.opt("timeBound"))) {
							tableObj.timeBound = false;
						}
						if (table.opt("uniqueColumns") != null) {
							tableObj.uniqueColumns = (String) table.get("uniqueColumns");
						}
						// A custom query is used only when both msquery and pgquery are supplied.
						// The variant for the active server (mssql or postgres) is taken only if
						// it contains no '*'; for example, a pgquery of "select t.* from t" on
						// postgres is ignored. When no variant is taken, getSyncQuery falls back
						// to generating its own select.
						if (table.opt("msquery") != null && table.opt("pgquery") != null) {
							String dbserver = ReportUtil.getInstance()
									.getActiveDBServer();
							if (dbserver != null) {
								if (dbserver.equals("mssql")
										&& table.opt("msquery").toString().indexOf('*') == -1) {
									tableObj.query = (String) table.get("msquery");
								} else if (dbserver.equals("postgres")
										&& table.opt("pgquery").toString().indexOf('*') == -1) {
									tableObj.query = (String) table.get("pgquery");
								}
							}
						}
						if(table.opt("hugeDataDump")!=null)
						{
							// Boolean.valueOf on the text gives true only for "true" in any case;
							// every other value gives false.
							tableObj.hugeDataDump=Boolean.valueOf(table.get("hugeDataDump").toString());
						}
					}
					else if(table.opt("parenttable")!=null)
					{
						tableObj.parenttable = (String) table.get("parenttable");
						if (table.opt("joinwith") != null) {
							tableObj.joinwith = (String) table.get("joinwith");
						}
						if (table.opt("alias") != null) {
							tableObj.alias = (String) table.get("alias");
						}
					}
					// Columns are keyed by column name, so a second entry with the same name
					// replaces the first.
					if (table.opt("columns") != null) {
						JSONArray columns = (JSONArray) table.get("columns");
						HashMap<String, ColumnDetails> columnList = new HashMap<String, ColumnDetails>();
						for (int c = 0; c < columns.length(); c++) {
							JSONObject column = (JSONObject) columns.get(c);
							ColumnDetails colDetails = new ColumnDetails();
							// The alias is trimmed first and then passed through
							// commonUtil.replaceDoubleQuoteToSingleQuote; addColumns and
							// addNewColumn treat aliases the same way.
							String columAlias=((String) column.get("alias")).trim();
							colDetails.alias = commonUtil.replaceDoubleQuoteToSingleQuote(columAlias);
							colDetails.name = ((String) column.get("name")).trim();
							if (column.opt("hide") != null) {
								colDetails.hide = ((String) column.get("hide")).trim();
							}
							if (column.opt("type") != null) {
								colDetails.type = ((String) column.get("type")).trim();
							}
							// replace and with are kept only as a pair. getselectCasePairs later
							// turns them into a CASE expression that substitutes values in the
							// sync SQL.
							if (column.opt("replace") != null
									&& column.opt("with") != null) {
								colDetails.replace = ((String) column.get("replace")).trim();
								colDetails.replaceWith = ((String) column.get("with")).trim();
							}
							
							// Only the string "true" marks a column static; startModeling never
							// deletes, adds or renames static columns during its diff.
							if (column.opt("isStatic") != null
									&& "true".equals(column.opt("isStatic"))) {
								colDetails.isStatic = true;
							}
							columnList.put(colDetails.name, colDetails);
						}
						tableObj.columns = columnList;
					}
					tableDetails.add(tableObj);
				}
			}
			// Writes the tables into the working modules XML under the root directory. addNewTable
			// makes the same call with Boolean.TRUE for a single joined table.
			aqb.addNewModule(serverdir+ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME, moduleName, tableDetails,
					Boolean.FALSE,serverdir);
			addZRModuleInfo(moduleName);
		}
	}
	
	/**
	 * Called before each remote call. The counter goes up first, and once it passes the limit the
	 * thread sleeps 60,000 ms and restarts the count at 0. Example with a limit of 100: the 101st
	 * call sleeps, and the call after it counts as 1. An interrupt during the sleep propagates as
	 * InterruptedException.
	 */
	public void checkApiCallsCount() throws Exception {
		apiCallsCount++;
		if (apiCallsCount > apiCallsCountLimit) {
			logger.log(Level.INFO, "The api call count is " + apiCallsCount + ". Putting it to sleep for a minute.");
			Thread.sleep(1 * 60 * 1000);
			apiCallsCount = 0;
		}
	}

	/**
	 * Adds each entry of json's COLUMNS array as a column of the remote table named moduleName. It
	 * is used instead of table creation for template tables and when creation reports that the
	 * table already exists. Entries with a LOOKUPCOLUMN become LOOKUP columns whose referred table
	 * and column are passed in config.
	 */
	void addColumnsInReports(String moduleName, JSONObject json) throws Exception {
		ReportClient rc = ReportClientWrapper.getInstance().getReportClient();
		String rootUserEmailId = ConfigurationInterface
				.getConfigDetails("EmailID");
		checkApiCallsCount();
		// Resolves the URI of the remote table once; every column below is added against it.
		String tableURI = rc.getURI(rootUserEmailId, zrConfigurator.getZRDatabaseName(),
				moduleName);
		JSONArray columnsList = (JSONArray) json.get("COLUMNS");
		HashMap config= new HashMap();
		// The system-table skip flag and the compact-version value are sent with every addColumn
		// call in this loop.
		config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
		config.put("APLUSCompactVersion", ConfigurationInterface.getConfigDetails("APLUSCompactVersion"));
		for (int i = 0; i < columnsList.length(); i++) {
			JSONObject column = columnsList.getJSONObject(i);
			String columnAlias = (String) column.get("COLUMNNAME");
			String type=(String) column.get("DATATYPE");
			// A lookup column overrides the DATATYPE built by addingNewModuleInReports. Conversion
			// errors are set to abort instead of converting silently.
			if(column.opt("LOOKUPCOLUMN")!=null)
			{
				JSONObject lookup=(JSONObject) column.get("LOOKUPCOLUMN");
				type="LOOKUP";
				String ifErrorOnConversion="ABORT";
				config.put("ZOHO_REFERREDTABLE", (String) lookup.get("TABLENAME"));
				config.put("ZOHO_REFERREDCOLUMN", (String) lookup.get("COLUMNNAME"));
				config.put("ZOHO_IFERRORONCONVERSION", ifErrorOnConversion);
			}
			try {
				checkApiCallsCount();
				rc.addColumn(tableURI, columnAlias, type, config);
			} catch (ServerException se) {
				// The four listed server codes are logged as "column already exists" and the loop
				// continues. Any other code is rethrown as a plain Exception, so its detail
				// appears only in the log.
				if (se.getErrorCode() == 7128
						|| se.getErrorCode() == 7166
						|| se.getErrorCode()== 7107
						|| se.getErrorCode()== 7105) {
					logger.log(Level.INFO, "column name already exists ========>" + columnAlias);
				} else {
					String message = "Exception in adding columns at Advanced analytics ";
					logger.log(Level.INFO, message, se);
					throw new Exception(message);
				}
			}
		}
		
	}

	/**
	 * Builds one ColumnDetails per JSON entry and passes the list to the module manager for an
	 * existing table. Unlike addNewModule it does not read "hide", and it keeps entries in list
	 * order, so duplicate names are not merged here.
	 */
	synchronized void addColumns(String moduleName, String tableName,
			JSONArray columns) throws Exception {
		List columnList = new ArrayList();
		for (int c = 0; c < columns.length(); c++) {
			JSONObject column = (JSONObject) columns.get(c);
			ColumnDetails colDetails = new ColumnDetails();
			String columnAlias=((String) column.get("alias")).trim();
			colDetails.alias = commonUtil.replaceDoubleQuoteToSingleQuote(columnAlias);
			colDetails.name = ((String) column.get("name")).trim();
			if (column.opt("type") != null) {
				colDetails.type = ((String) column.get("type")).trim();
			}
			if (column.opt("replace") != null && column.opt("with") != null) {
				colDetails.replace = ((String) column.get("replace")).trim();
				colDetails.replaceWith = ((String) column.get("with")).trim();
			}
			
			if (column.opt("isStatic") != null
					&& "true".equals(column.opt("isStatic"))) {
				colDetails.isStatic = true;
			}
			columnList.add(colDetails);
		}
		aqb.addNewColumn(moduleName, tableName, columnList);
	}

	/**
	 * The alias is normalised only when replaceSpecialChars is true. removeInvalidSchema passes
	 * false because its aliases come straight from the stored model. The alias is trimmed in every
	 * case.
	 */
	synchronized void removeColumn(String moduleName, String tableName,
			String alias,boolean replaceSpecialChars) throws Exception {
		if(replaceSpecialChars)
		{
		alias=commonUtil.replaceDoubleQuoteToSingleQuote(alias);
		}
		aqb.removeColumn(moduleName, tableName, alias.trim());
	}

	
	/**
	 * Does nothing for a module the manager does not know. Otherwise it removes the module from
	 * the working XML and deletes its DONotificationModule rows.
	 */
	synchronized void removeModule(String moduleName) throws Exception{
		String serverdir=zrHandler.getRootDir();
		String fileName=serverdir+ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME;
		if(isModuleExists(moduleName))
		{
		aqb.removeModule(fileName, moduleName, serverdir);
		removeZRModuleName(moduleName);
		}
	}
	
	/**
	 * Delegates to the module manager with no registration cleanup; DONotificationModule rows
	 * belong to modules, not tables.
	 */
	synchronized void removeTable(String moduleName, String tableName) throws Exception{
		aqb.removeTable(moduleName, tableName);
	}
	
	/**
	 * Registers a single table with its parent table and alias in an existing module, passing
	 * Boolean.TRUE to the same manager call that addNewModule uses. The table's columns are
	 * attached separately by the JSONArray overload below.
	 */
	synchronized void addNewTable(String moduleName, String tableName,
			String parentTable,String tableAlias) throws Exception
	{
		String serverdir=zrHandler.getRootDir();
	TableDetails tableObj = new TableDetails();
	tableObj.name=tableName;
	tableObj.parenttable=parentTable;
	tableObj.alias=tableAlias;
	List<TableDetails> tableDetails = new ArrayList<TableDetails>(1);
	tableDetails.add(tableObj);
	aqb.addNewModule(serverdir+ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME, moduleName, tableDetails,
			Boolean.TRUE,serverdir);
	}

	/**
	 * Inserts a DONotificationModule row holding only NAME when no row with that exact name
	 * exists, so repeated calls for the same module add one row. The existence check reads the
	 * table directly, not through the cached object of getZRInetgDO.
	 */
	void addZRModuleInfo(String moduleName) throws Exception {
		SelectQuery sq = new SelectQueryImpl(new Table("DONotificationModule"));
		Criteria criteria = new Criteria(Column.getColumn("DONotificationModule", "NAME"), moduleName, QueryConstants.EQUAL);
		sq.setCriteria(criteria);
		sq.addSelectColumn(Column.getColumn("DONotificationModule", "*"));
		DataObject daobCheck = zrHandler.getDataObject(sq);
		if (daobCheck.isEmpty()) {
			DataObject doab = zrHandler.constructDataObject();
			Row prow = new Row("DONotificationModule");
			prow.set("NAME", moduleName);
				doab.addRow(prow);
				zrHandler.addDataObject(doab);
		}
	}

	/**
	 * Deletes every DONotificationModule row whose NAME equals moduleName.
	 */
	void removeZRModuleName(String moduleName) throws Exception {
		Criteria criteria = new Criteria(Column.getColumn(
				"DONotificationModule", "NAME"), moduleName, QueryConstants.EQUAL);
		zrHandler.deleteData(criteria);
	}

	/**
	 * Promotes the temp snapshot to be the copy that the next diff compares against, but only when
	 * a copy file already exists. In that case the temp file is deleted afterwards whether or not
	 * the copy worked. When no copy file exists, nothing is copied and the temp file is left in
	 * place.
	 */
	public void copyZRMEModulesXMlFile() throws Exception {
		File backupFile = new File(serverDir
				+ ZRMEHandlerConstant.ZRMEMODULE_COPY_PATH);
		if (backupFile.exists()) {
			try {
				FileUtils.copyFile(new File(serverDir
						+ ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH),
						new File(serverDir
								+ ZRMEHandlerConstant.ZRMEMODULE_COPY_PATH));
			} catch (Exception e) {
				String message = "Exception in copying the file ZRMEModules.xml to ZRMEModulesCopy.xml";
				logger.log(Level.INFO, message, e);
				throw new Exception(message);
			}finally {
				File f = new File(serverDir
						+ ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH);
				if (f.exists()) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * Snapshots the working modules XML into the temp path. The diff in startModeling and the
	 * lookup helpers then read this fixed copy while the working file may change. The method does
	 * nothing when the working file is missing.
	 */
	public  void copyZRMEModulesXMlTempFile() throws Exception {
		File backupFile = new File(serverDir
				+ ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME);
		if (backupFile.exists()) {
			try {
				FileUtils.copyFile(new File(serverDir+ ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME),
						new File(serverDir+ ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH));
			} catch (Exception e) {
				String message = "Exception in copying the file ZRMEModules.xml to ZRMEModulesCopy_temp.xml";
				logger.log(Level.INFO, message, e);
				throw new Exception(message);
			}
	}
	}
	
	
	/**
	 * Creates a remote table for a module that is in the working XML but not in the copy.
	 * workModules maps module, then table key, then column name to alias. Each column's type is
	 * taken from the module manager or, failing that, from database metadata, and is mapped with
	 * getZRDataType. Candidate lookup columns are checked against the referred module. After the
	 * remote table exists, the module gets a Query entry and a DONotificationModule row. A module
	 * the manager does not know is skipped.
	 */
	void addingNewModuleInReports(String moduleName,ReportClient rc,HashMap workModules,
			HashMap config,String rootUserEmailId) throws Exception
	{
		String pkcolumnAliasName=null;
		logger.log(Level.INFO, "Adding module :"+moduleName+" in Working xml file");
		ModuleDetails moduleObj=aqb.getModuleDetails(moduleName);
		if(moduleObj!=null)
		{
			Map<String,TableDetails> tableDetails=moduleObj.tableDetails;
			// The base table's otherDetails holds module-wide attributes such as description,
			// pkColumn, uniqueColumns, parentModule and isTemplateTable.
			Map mapPKColumn=tableDetails.get(moduleObj.baseTable).otherDetails;
			String  description=(String) mapPKColumn.get("description");
			// uniqueColumns takes precedence over pkColumn; the chosen value becomes matchingcols
			// of the module's Query entry.
			if(mapPKColumn.get("uniqueColumns")!=null)
			{
				pkcolumnAliasName=(String)mapPKColumn.get("uniqueColumns");
			}
			else
			{
				pkcolumnAliasName=(String)mapPKColumn.get("pkColumn");	
			}
			String isTemplateTable=(String)mapPKColumn.get("isTemplateTable");
			JSONObject json=new JSONObject();
			HashMap newModule=(HashMap) workModules.get(moduleName);
			Iterator it = newModule.entrySet().iterator();
			JSONArray   jsonArray=new JSONArray();
			boolean skipLicense = Boolean.FALSE;
			String referredModule = null;
			while (it.hasNext()) {
				Map.Entry pair = (Map.Entry) it.next();
				String tableName = (String) pair.getKey();
				HashMap columnMap = (HashMap) pair.getValue();
				// TABLENAME and TABLEDESCRIPTION are rewritten on every table pass with the same
				// values; all tables' columns collect into the one COLUMNS array.
				json.put("TABLENAME", moduleName);
				json.put("TABLEDESCRIPTION", description);
				logger.log(Level.INFO, "Adding table Name in wokring xml file :"+tableName);
				Iterator it1 = columnMap.entrySet().iterator();
				while (it1.hasNext()) {
					Map.Entry pair1 = (Map.Entry) it1.next();
					String columnName = (String) pair1.getKey();
					String columnAlias = (String) pair1.getValue();
					JSONObject colum=new JSONObject();
					colum.put("COLUMNNAME", columnAlias);
					logger.log(Level.INFO, "adding column "+columnName+" alias Name"+columnAlias);
					// The type comes first from the model. If the model has none, it comes from
					// the database definition of the table that the temp snapshot reports for the
					// column, and if there is no such table, from the definition of tableName
					// itself.
					String type=aqb.getSDPDataType(moduleName, tableName, columnName);
					String hide=aqb.isColumnTypeHide(moduleName, tableName, columnName);
					if(type==null)
					{
						logger.log(Level.INFO, "finding actual table Name module Name "+moduleName+" columnName "+columnName);
						String actualTableName = aqb.getAcutalTableName(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH, moduleName, columnName);
						logger.log(Level.INFO, "actual Table Name"+actualTableName);
						if (actualTableName != null) {
							type = MetaDataUtil
									.getTableDefinitionByName(actualTableName).getColumnDefinitionByName(columnName).getDataType();
						}
						else
						{
							type = MetaDataUtil
									.getTableDefinitionByName(tableName).getColumnDefinitionByName(columnName).getDataType();
						}
					}
					
					
					// getZRDataType returns null for any type it does not list, such as VARCHAR,
					// and that null value is then placed under DATATYPE.
					if(type!=null)
					{
					type=getZRDataType(type);
					}
					
					logger.log(Level.INFO, "the " + columnName + " type is "+ type);
					
					colum.put("DATATYPE", type);
					colum.put("DEFAULT", "null");
					colum.put("MANDATORY", "No");
					// Only a hide value of "yes", in any case, marks the column hidden remotely.
					if(hide!=null &&  hide.equalsIgnoreCase("yes"))
					{
						colum.put("ISHIDE", "true");
					}
					JSONObject lookup=new JSONObject();
					// A parentModule on the base table turns on the exclude-resource flag for the
					// whole module and makes that module the lookup candidate for this column.
					// Because this runs for every column, each column starts from the same
					// candidate.
					if(mapPKColumn.get("parentModule") !=null)
					{
						skipLicense = Boolean.TRUE;
						referredModule=(String)mapPKColumn.get("parentModule");
					}
					Boolean isValidLookupColumn = Boolean.FALSE;
					// With a candidate, the column becomes a lookup only if
					// isModuleExistsForGivenPkColumn accepts the column alias for it. Without one,
					// getParentModuleName is asked whether some module in the snapshot refers to
					// this alias.
					if(referredModule!=null)
					{
						isValidLookupColumn = aqb.isModuleExistsForGivenPkColumn(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH,
								referredModule,columnAlias);
						if(!isValidLookupColumn)
						{
							referredModule = null;
						}
					}
					else
					{
						referredModule = aqb.getParentModuleName(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH, moduleName, columnAlias);
					}
					// A lookup column is sent as NUMBER with a LOOKUPCOLUMN naming the referred
					// module and the alias. addColumnsInReports reads the same shape when it adds
					// columns to an existing table.
					if(referredModule!=null || isValidLookupColumn)
					{
						colum.put("DATATYPE", "NUMBER");
						lookup.put("TABLENAME", referredModule);
						lookup.put("COLUMNNAME", columnAlias);
						colum.put("LOOKUPCOLUMN", lookup);
						referredModule = null;
					}
					jsonArray.put(colum);
				}
			}
			json.put("COLUMNS", jsonArray);
			// The table is created with SYSTEMTABLE set to true; the other diff calls send the
			// system-table skip flag.
			json.put("SYSTEMTABLE", "true");
			logger.log(Level.INFO, "Table Creation Json String "+json.toString());
			checkApiCallsCount();
			String uri=rc.getURI(rootUserEmailId, zrConfigurator.getZRDatabaseName());
			// The caller's config map is changed here, and createTable receives these values.
			config.put("ZOHO_EXCLUDE_RESOURCE", skipLicense);
			config.put("APLUSCompactVersion", ConfigurationInterface.getConfigDetails("APLUSCompactVersion"));
			// Template tables are never created here; their columns go through addColumnsInReports
			// against a remote table that has the module's name.
			if(isTemplateTable != null && "true".equalsIgnoreCase(isTemplateTable))
			{
				addColumnsInReports(moduleName, json);
			}
			else
			{
			try {
				checkApiCallsCount();
				rc.createTable(uri, json.toString(), config);
			}  catch (ServerException se) {
				// Code 7111 is treated as "table already exists", and the columns are added
				// instead. Code 7005 becomes IntegrationException 6005. Any other code is rethrown
				// as a generic Exception.
				if(se.getErrorCode()==7111)
				{
					logger.log(Level.INFO, "Table is already exists , so adding columns ====>>>"+moduleName);
					addColumnsInReports(moduleName,json);
				}
				else if(se.getErrorCode()==7005)
				{
					IntegrationException itr =new IntegrationException(6005);
					throw itr;
				}
				else
				{
				String message="Exception in creating table at zoho reports";
				logger.log(Level.INFO, message,se);
				throw new Exception(message);
				}
			}
			}
			// Runs only after the table or its columns were created, so a failed creation leaves
			// no Query entry or registration behind.
			updateTableChangesInDatabaseSQLQueryXML(moduleName, pkcolumnAliasName);
			addZRModuleInfo(moduleName);
		}
	}
	
	/**
	 * Runs the whole reconciliation in this order: prune invalid schema, optionally refresh
	 * additional fields, snapshot the working XML, diff when the file changed, record the time,
	 * and promote the snapshot. Any failure is logged and turned into IntegrationException 6006.
	 * The time and copy are updated only after success, so a failed run is diffed again in full
	 * next time.
	 */
	public void startModeling(boolean isFullSync) throws Exception {
		try {
			// Pruning first means the diff and the remote calls see only modules, tables and
			// columns that the database still backs.
			removeInvalidSchema();
			if (isFullSync) {
				// On a full sync, additional fields are refreshed for all modules before the
				// snapshot is taken, so changes they make to the working XML enter this diff.
				zrHandler.populateModuleAdditionalFields("AllModules");
			}
			copyZRMEModulesXMlTempFile();
			apiCallsCount=0;
			// The working file's time decides whether a diff is needed. When it is unchanged, the
			// run skips the diff but still records the time and promotes the snapshot.
			long time=commonUtil.getLastModifiedTime(serverDir+ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME);
			if(isModuleXMLFileChanged(time))
			{
			logger.log(Level.INFO,
							"Inside taking the diff between zrmemodules.xml and zrmemodules_copy.xml file");
			// working is the fresh snapshot and copy is the state that the remote side matched
			// after the last successful run.
			Document working = commonUtil.getAsXMLDoc(serverDir
					+ ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH);
			Document copy = commonUtil.getAsXMLDoc(serverDir
					+ ZRMEHandlerConstant.ZRMEMODULE_COPY_PATH);
			NodeList workList = working.getElementsByTagName("module");
			NodeList copyList = copy.getElementsByTagName("module");
			
			String rootUserEmailId = ConfigurationInterface.getConfigDetails("EmailID");
			ReportClient rc = ReportClientWrapper.getInstance().getReportClient();
			// Both maps are module name to table key to column name to alias, which the casts
			// below depend on.
			HashMap workModules=aqb.loadModulesMappings(workList,Boolean.FALSE);
			HashMap copyModules=aqb.loadModulesMappings(copyList,Boolean.FALSE);
			// Records modules already created in this run, so a module reached as a dependency, as
			// a parent and on its own is created once.
			List addedModuleList = new ArrayList();
			logger.log(Level.INFO, "comparing the copyxml file to working xml file, removing the removing the removed columns and modules at reports.zoho.com");
			// First pass: walks the previous copy and removes from the remote side whatever the
			// working snapshot no longer contains.
			for (int i = 0; i < copyList.getLength(); i++) {
				HashMap config= new HashMap();
				// Each module gets a fresh config map that asks the server to delete dependent
				// views together with a table or column.
				config.put("ZOHO_DELETE_DEPEND_VIEW", "true");
				config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
				if (copyList.item(i).getAttributes().getNamedItem("name") != null) {
					 String moduleName = copyList.item(i).getAttributes().getNamedItem("name").getNodeValue();
					// A module missing from the working snapshot is deleted remotely as a view
					// named after the module, and then its Query entry is removed. Code 7138 is
					// logged as already deleted; any other code aborts the run.
					if (workModules.get(moduleName) == null) {
						logger.log(Level.INFO, "removing the table at reports.zoho.com , the table Name :"+moduleName);
						checkApiCallsCount();
						String uri=rc.getURI(rootUserEmailId, zrConfigurator.getZRDatabaseName());
						try {
							rc.deleteView(uri,moduleName, Boolean.TRUE, config);
						}catch (ServerException se) {
							if (se.getErrorCode() == 7138) {
								logger.log(Level.INFO,"table already deleted Name :::"+moduleName);
							} else {
								String message = "Exception in adding columns at Advanced Analytics";
								logger.log(Level.INFO, message, se);
								throw new Exception(message);
							}
						}
						removeTableChangesInDatabaseSQLQueryXML(moduleName);
					} else {
						logger.log(Level.INFO, "removing columns at reports.zoho.com, under the table "+moduleName);
						HashMap workTableMap = (HashMap) workModules.get(moduleName);
						HashMap copyTableMap = (HashMap) copyModules.get(moduleName);
						// Child nodes include whitespace text nodes, whose attributes are null;
						// the null checks below skip them.
						NodeList tables = copyList.item(i).getChildNodes();
						checkApiCallsCount();
						String tableURI=rc.getURI(rootUserEmailId, zrConfigurator.getZRDatabaseName(),moduleName);
						for (int j = 0; j < tables.getLength(); j++) {
							if(tables.item(j).getAttributes()!=null )
							{
							if(tables.item(j).getAttributes().getNamedItem("name")!=null)
							{
							String tableName = tables.item(j)
									.getAttributes().getNamedItem("name")
									.getNodeValue();
							logger.log(Level.INFO, "finding the removed columns under the module "+moduleName+"table Name "+tableName);
							// The alias attribute, when present, replaces the name as the key used
							// for the table maps.
							if(tables.item(j).getAttributes().getNamedItem("alias")!=null)
							{
							tableName=tables.item(j)
									.getAttributes().getNamedItem("alias")
									.getNodeValue();
							}
							// A table missing from the working module has every column alias it
							// had in the copy deleted from the module's remote table. The same
							// four codes as in addColumnsInReports are logged and skipped.
							if (workTableMap.get(tableName) == null) {
								logger.log(Level.INFO, "removing the all columns under the module "+moduleName+" under table "+tableName+" as the table is removed in working xml file");
								HashMap copyColumnMap = (HashMap) copyTableMap
										.get(tableName);
								Iterator it = copyColumnMap.entrySet().iterator();
								while (it.hasNext()) {
									Map.Entry pair = (Map.Entry) it.next();
									String columnAlias=(String)pair.getValue();
									checkApiCallsCount();
									try {
										rc.deleteColumn(tableURI, columnAlias , config);
									}catch (ServerException se) {
										if (se.getErrorCode() == 7128
												|| se.getErrorCode() == 7166
												|| se.getErrorCode()== 7107
												|| se.getErrorCode()== 7105) {
											logger.log(Level.INFO,"column already deleted Name :::"+columnAlias+" table Name ::"+tableName);
										} else {
											String message = "Exception in adding columns at Advanced Analytics";
											logger.log(Level.INFO, message, se);
											throw new Exception(message);
										}
									}
								}
							} else {
								// The table is still present: each non-static column whose name is
								// gone from the working map is deleted. It is spared only when the
								// current model still holds its alias and marks it static.
								HashMap workColumnMap = (HashMap) workTableMap
										.get(tableName);
								NodeList columns = tables.item(j)
										.getChildNodes();

								for (int k = 0; k < columns.getLength(); k++) {
									if (columns.item(k).getAttributes() != null) {
										boolean isStatic = false;
										if (columns
												.item(k)
												.getAttributes()
												.getNamedItem("isStatic") != null
												&& "true"
														.equals(columns.item(k)
																.getAttributes()
																.getNamedItem(
																		"isStatic")
																.getNodeValue())) {
											isStatic = true;
										}
										if (!isStatic) {
											String columnName = columns.item(k)
													.getAttributes()
													.getNamedItem("name")
													.getNodeValue();
											String aliasName = columns.item(k)
													.getAttributes()
													.getNamedItem("alias")
													.getNodeValue();
											if (workColumnMap.get(columnName) == null) {
												ColumnDetails currentColumn = ((ColumnDetails)aqb
														.getModuleDetails(
																moduleName).tableDetails
														.get(tableName).columns
														.get(aliasName));
												if (currentColumn == null
														|| !currentColumn.isStatic) {
													logger.log(Level.INFO, "removing the column alias"+aliasName+" under the module"+moduleName+" under table Name"+tableName);
													checkApiCallsCount();
													try {
														rc.deleteColumn(tableURI, aliasName,
																config);
													} catch (ServerException se) {
														// Only code 7107 is tolerated here; every other code
														// aborts the run.
														if (se.getErrorCode() == 7107) {
															logger.log(Level.INFO,"column already deleted Name :::"+aliasName+" table Name ::"+tableName);
														} else {
															String message = "Exception in adding columns at Advanced Analytics";
															logger.log(Level.INFO, message, se);
															throw new Exception(message);
														}
													}
												}
											}
										}
									}
								}
							}
							}
							}
						}
					}
				}
			}
			// Second pass: walks the working snapshot and creates new modules, adds new tables and
			// columns, and renames changed aliases.
			for (int i = 0; i < workList.getLength(); i++) {
				HashMap config= new HashMap();
				config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
				config.put("APLUSCompactVersion", ConfigurationInterface.getConfigDetails("APLUSCompactVersion"));
				if (workList.item(i).getAttributes().getNamedItem("name") != null) {
					 String moduleName = workList.item(i).getAttributes().getNamedItem("name").getNodeValue();
					// A module absent from the copy is created in full by
					// addingNewModuleInReports, once per run.
					if (copyModules.get(moduleName) == null) {
						if(!addedModuleList.contains(moduleName))
						{
						addingNewModuleInReports(moduleName,rc,workModules,config,rootUserEmailId);
						addedModuleList.add(moduleName);
						}
							
						} else {
						logger.log(Level.INFO, " Inside comparing the the module name is already exists in zrmemodules.xml file, Module Name :"+moduleName);
						HashMap copyTableMap = (HashMap) copyModules.get(moduleName);
						HashMap workTableMap = (HashMap) workModules.get(moduleName);
						NodeList tables = workList.item(i).getChildNodes();
						checkApiCallsCount();
						String tableURI=rc.getURI(rootUserEmailId, zrConfigurator.getZRDatabaseName(),moduleName);
						for (int j = 0; j < tables.getLength(); j++) {
							if(tables.item(j).getAttributes()!=null &&
									tables.item(j).getAttributes().getNamedItem("name")!=null)
							{
							String tableName = tables.item(j)
									.getAttributes().getNamedItem("name")
									.getNodeValue();
							if(tables.item(j).getAttributes().getNamedItem("alias")!=null)
							{
							tableName=tables.item(j)
									.getAttributes().getNamedItem("alias")
									.getNodeValue();
							}
							// Before columns are added to an existing module, the modules named in
							// the base table's comma-separated dependency attribute and its
							// parentModule are created if the copy lacks them and this run has not
							// added them yet.
							ModuleDetails moduleOBj=aqb.getModuleDetails(moduleName);
							Map<String,TableDetails> moduleTable=moduleOBj.tableDetails;
							String referredModuleConstant=null;
							if (moduleTable != null
									&& moduleTable.get(moduleOBj.baseTable) != null) {
								Map mapPKColumn = moduleTable
										.get(moduleOBj.baseTable).otherDetails;
								if (mapPKColumn.get("dependency") != null) {
									String dependancyString = (String) mapPKColumn
											.get("dependency");
									StringTokenizer st = new StringTokenizer(
											dependancyString, ",");
									while (st.hasMoreTokens()) {
										String mName = st.nextToken();
										if (copyModules.get(mName) == null && !addedModuleList.contains(mName)) {
											addingNewModuleInReports(mName, rc, workModules,
													config, rootUserEmailId);
											addedModuleList.add(mName);
										}
									}
								}
								if (mapPKColumn.get("parentModule") != null
										&& copyModules.get(mapPKColumn.get("parentModule")) == null) {
									String mName = (String) mapPKColumn.get("parentModule");
									// The parent becomes the lookup candidate only when it is new
									// in this run. Otherwise each new column asks
									// getParentModuleName.
									referredModuleConstant = mName;
									if(!addedModuleList.contains(mName))
									{
									addingNewModuleInReports(mName, rc, workModules,
											config, rootUserEmailId);
									addedModuleList.add(mName);
									}
								}
							}
							// A table missing from the copy gets every column of its working map
							// added to the module's remote table.
							if ((HashMap) copyTableMap.get(tableName) == null) {
								logger.log(Level.INFO, "table name "+tableName+"is not exists,So adding with associated columns");
								HashMap workColumnMap = (HashMap) workTableMap.get(tableName);
								MetaDataUtil.getTableDefinitionByName(tableName);
								if(workColumnMap!=null)
								{
									String referredModule = referredModuleConstant;
									Iterator it = workColumnMap.entrySet().iterator();
									while (it.hasNext()) {
										Map.Entry pair = (Map.Entry) it.next();
										String columnName = (String) pair.getKey();
										String columnAlias = (String) pair.getValue();
										logger.log(Level.INFO, " column Name"+columnName);
										String type=aqb.getSDPDataType(moduleName, tableName, columnName);
										if(type==null)
										{
											String actualTableName = aqb.getAcutalTableName(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH, moduleName, columnName);
											if (actualTableName != null) {
												type = MetaDataUtil
														.getTableDefinitionByName(actualTableName).getColumnDefinitionByName(columnName).getDataType();
											}
											else
											{
												type = MetaDataUtil
														.getTableDefinitionByName(tableName).getColumnDefinitionByName(columnName).getDataType();
											}
										}
										if(type!=null)
										{
										type=getZRDataType(type);
										}
										Boolean isValidLookupColumn = Boolean.FALSE;
										// The same lookup test as in addingNewModuleInReports. A
										// matching column is sent as LOOKUP, with its referred
										// module and alias placed in config, instead of the mapped
										// type.
										if(referredModule!=null)
										{
											isValidLookupColumn = aqb.isModuleExistsForGivenPkColumn(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH,
													referredModule,columnAlias);
											if(!isValidLookupColumn)
											{
												referredModule = null;
											}
										}
										else
										{
											referredModule = aqb.getParentModuleName(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH, moduleName, columnAlias);
										}
										if(referredModule!=null || isValidLookupColumn)
										{
											type="LOOKUP";
											String ifErrorOnConversion="ABORT";
											config.put("ZOHO_REFERREDTABLE", referredModule);
											config.put("ZOHO_REFERREDCOLUMN", columnAlias);
											config.put("ZOHO_IFERRORONCONVERSION", ifErrorOnConversion);
											referredModule = null;
										}
										logger.log(Level.INFO, "column Type"+type);
										try {
											checkApiCallsCount();
											rc.addColumn(tableURI, columnAlias, type, config);
										}catch (ServerException se) {
											// Only code 7128 is tolerated while adding columns
											// here.
											if (se.getErrorCode() == 7128) {
												logger.log(Level.INFO,"Column already exists "+tableURI+" columnAlias "+columnAlias+" config "+config);
											} else {
												String message = "Exception in adding columns at Analytics";
												logger.log(Level.INFO, message, se);
												throw new Exception(message);
											}
										}
									}
								}
							} 
							else {
								// The table exists on both sides: a non-static column is added
								// when its name is absent from the copy, and renamed when its name
								// exists but the alias changed.
								logger.log(Level.INFO, "the "+tableName+" is already exists , so comparing columns");
								HashMap copyColumnMap = (HashMap) copyTableMap.get(tableName);
								NodeList columns = tables.item(j)
										.getChildNodes();
								// The parent candidate is tested against new columns in order.
								// Once one column either takes it as a lookup or rejects it, the
								// variable is null, and each later column asks getParentModuleName
								// instead.
								String referredModule = referredModuleConstant;
								for(int k = 0; k < columns.getLength(); k++) {
									if (columns.item(k).getAttributes() != null) {
										boolean isStatic = false;
										if (columns
												.item(k)
												.getAttributes()
												.getNamedItem("isStatic") != null
												&& "true"
														.equals(columns.item(k)
																.getAttributes()
																.getNamedItem(
																		"isStatic")
																.getNodeValue())) {
											isStatic = true;
										}
										if (!isStatic) {
											String columnName = columns.item(k)
													.getAttributes()
													.getNamedItem("name")
													.getNodeValue();
											String aliasName = columns.item(k)
													.getAttributes()
													.getNamedItem("alias")
													.getNodeValue();
											if (copyColumnMap.get(columnName) == null) {
												logger.log(Level.INFO,"adding columns name "+columnName);
												MetaDataUtil.getTableDefinitionByName(tableName);
												String type=aqb.getSDPDataType(moduleName, tableName, columnName);
												if(type==null)
												{
													String actualTableName = aqb.getAcutalTableName(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH, moduleName, columnName);
													if (actualTableName != null) {
														type = MetaDataUtil
																.getTableDefinitionByName(actualTableName).getColumnDefinitionByName(columnName).getDataType();
													}
													else
													{
														type = MetaDataUtil
																.getTableDefinitionByName(tableName).getColumnDefinitionByName(columnName).getDataType();
													}
												}
												if(type!=null)
												{
												type=getZRDataType(type);
												}
												Boolean isValidLookupColumn = Boolean.FALSE;
												if(referredModule!=null)
												{
													isValidLookupColumn = aqb.isModuleExistsForGivenPkColumn(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH,
															referredModule,aliasName);
													if(!isValidLookupColumn)
													{
														referredModule = null;
													}
												}
												else
												{
													referredModule = aqb.getParentModuleName(serverDir + ZRMEHandlerConstant.ZRMEMODULE_COPY_TEMP_PATH, moduleName, aliasName);
												}
												if(referredModule!=null || isValidLookupColumn)
												{
													type="LOOKUP";
													String ifErrorOnConversion="ABORT";
													config.put("ZOHO_REFERREDTABLE", referredModule);
													config.put("ZOHO_REFERREDCOLUMN", aliasName);
													config.put("ZOHO_IFERRORONCONVERSION", ifErrorOnConversion);
													referredModule = null;
												}
												logger.log(Level.INFO,"type "+type+"adding columns name "+columnName);
												try {
													checkApiCallsCount();
													rc.addColumn(tableURI, aliasName, type, config);
												}  catch (ServerException se) {
													if (se.getErrorCode() == 7128) {
														logger.log(Level.INFO, "column Name already exists ====>>" + aliasName);	
													} else {
														String message = "Exception in adding columns at reports.zoho.com";
														logger.log(Level.INFO, message, se);
														throw new Exception(message);
													}
												}

											} else if (!copyColumnMap.get(columnName)
											.equals(aliasName)) {
										logger.log(Level.INFO, "renaming the column alias name finding old name and new name for the column :"+columnName);	
										// The table definition is fetched by the XML name
										// attribute, not by the alias used as the map key.
										TableDefinition tableObj=MetaDataUtil.getTableDefinitionByName(tables.item(j).getAttributes().getNamedItem("name").getNodeValue());
										tableObj.getColumnType(columnName);
											String oldName=(String)copyColumnMap.get(columnName);
											logger.log(Level.INFO, "renaming the column alias name old Name "+oldName+" new Name "+aliasName);
											config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
											config.put("APLUSCompactVersion", ConfigurationInterface.getConfigDetails("APLUSCompactVersion"));
											checkApiCallsCount();
											try {
												rc.renameColumn(tableURI, oldName, aliasName, config);
											} catch (ServerException se) {
												// The four listed codes are logged and skipped, so a
												// rename the server rejects with one of them does
												// not stop the run.
												if (se.getErrorCode() == 7128
														|| se.getErrorCode() == 7166
														|| se.getErrorCode()== 7107
														|| se.getErrorCode()== 7105) {
													logger.log(Level.INFO,"column already deleted Name :::"+aliasName+" table Name ::"+tableName);
												} else {
													String message = "Exception in renaming columns at Advanced Analytics";
													logger.log(Level.INFO, message, se);
													throw new Exception(message);
												}
											}										}
									}
								}
							}
						}
				
							}
						}
					}
				}
			}
			}
			// Both steps run only when everything above succeeded; the catch below skips them.
			resetZRModulesXMLLastModifiedTime(time);
			copyZRMEModulesXMlFile();
		} 
		catch (Exception ex) {
			logger.log(Level.INFO, "Exception in comparing xml files ", ex);
			// The caller receives only code 6006; the underlying exception is in the log.
			throw new IntegrationException(6006);
		} 
	}

	/**
	 * For each module known both to the manager and to DONotificationModule, removes what the
	 * database no longer backs. A module whose base table has no definition is removed. Of two
	 * non-template modules sharing a base table, the one seen earlier is removed. Tables without a
	 * definition are removed, as are columns the table lacks or whose type getZRDataType does not
	 * map, and earlier duplicates of a column name. currentEntity tracks the item being checked
	 * for the error log.
	 */
	public void removeInvalidSchema() throws Exception {
		HashMap currentEntity = new HashMap();
		try {
			HashMap modules = new HashMap();
			List moduleList = AQBManager.getInstance().getModuleList();
			Iterator moduleNames = moduleList.iterator();
			HashMap zrmemodules = getZRIntegModules();
			while (moduleNames.hasNext()) {
				String moduleName = moduleNames.next().toString();
				currentEntity.clear();
				currentEntity.put("module", moduleName);
				if (zrmemodules.containsKey(moduleName)) {
					ModuleDetails moduleObject = AQBManager.getInstance()
							.getModuleDetails(moduleName);
					// removeModule also deletes the module's DONotificationModule rows, so the
					// module drops out of both sources.
					if (MetaDataUtil.getTableDefinitionByName(moduleObject.baseTable) == null) {
						removeModule(moduleName);
						logger.log(Level.SEVERE,"Removing module:"+moduleName+" since it's base table is not present in db.");
						continue;
					}
					TableDetails baseTableObject = moduleObject.tableDetails.get(moduleObject.baseTable);
					
					if (baseTableObject.isTemplateTable == null || "false".equals(baseTableObject.isTemplateTable)) {
						// Example: modules A and B both use base table T, and A comes first. When
						// B is reached, A is removed and T then maps to B. Template tables are
						// exempt and may share a base table.
						if (modules.containsKey(moduleObject.baseTable)) {
							removeModule((String) modules
									.get(moduleObject.baseTable));
							logger.log(Level.SEVERE,"Removing module:"+modules.get(moduleObject.baseTable).toString()+" since it is duplicated.");
						}
						modules.put(moduleObject.baseTable, moduleName);
					}
					// Walking a copy of the table map means that removals made through the manager
					// cannot change the collection being iterated.
					LinkedHashMap tablesMap = new LinkedHashMap(
							moduleObject.tableDetails);
					Iterator tableItr = tablesMap.values().iterator();
					while (tableItr.hasNext()) {
						TableDetails tableObj = (TableDetails) tableItr.next();
						String tableName = tableObj.name.toString();
						currentEntity.put("table", tableName);
						TableDefinition tableDefinition = MetaDataUtil.getTableDefinitionByName(tableName);
						if (tableDefinition == null) {
							removeTable(moduleName, tableName);
							logger.log(Level.SEVERE,"Removing table:"+tableName+" since it is not present in db.");
							continue;
						}
						HashMap tableColumns = new HashMap();
						if (tableObj.columns != null) {
							LinkedHashMap columnsMap = new LinkedHashMap(tableObj.columns);
							Iterator columnItr = columnsMap.values().iterator();
							while (columnItr.hasNext()) {
								ColumnDetails colObj = (ColumnDetails) columnItr.next();
								String colName = colObj.name;
								String colAlias = colObj.alias;
								currentEntity.put("columnName", colName);
								currentEntity.put("columnAlias", colAlias);
								String type = null;
								boolean tableHasColumn = tableDefinition.hasColumn(colName);
								if (tableHasColumn) {
									type = MetaDataUtil
											.getTableDefinitionByName(tableName).getColumnDefinitionByName(colName).getDataType();
								}
								// A column survives only when the table has it and its database
								// type maps. A column with no entry in getZRDataType, for example
								// VARCHAR, is removed even though it exists in the table.
								if (tableHasColumn && getZRDataType(type)!=null) {
									// For a repeated column name, the earlier alias is removed and
									// the later one is kept.
									if (tableColumns.containsKey(colName)) {
										removeColumn(moduleName, tableName,
												(String) tableColumns
														.get(colName),false);
										logger.log(Level.SEVERE, "Removing column:'"
												+ colName + "' with alias name '"+tableColumns.get(colName).toString()+"' since it is duplicated");
										
									}
									// The alias, or the column name when the alias is null, is
									// recorded so that a later duplicate can remove it.
									tableColumns.put(colName,colAlias==null?colName:colAlias);
									continue;
								} else {
									removeColumn(moduleName, tableName, colAlias==null?colName:colAlias,false);
									logger.log(Level.SEVERE, "Removing column:'"+tableName+"."+colName+"' since it is not present in db");
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// The same exception is rethrown after the log records the module, table and column
			// being processed.
			logger.log(Level.SEVERE,"Error occurred while processing-" + currentEntity);
			throw e;
		}
	}
	

	/**
	 * Appends a Query element for the module to the queries XML unless an entry with that
	 * tablename already exists, compared ignoring case. The module ID comes from the cached
	 * DONotificationModule rows; when the module has no row, nothing is appended. The file is
	 * written back in every case.
	 */
	void updateTableChangesInDatabaseSQLQueryXML(String moduleName,String matchcols)
			throws Exception {
		String fileName = serverDir + ZRMEHandlerConstant.DATABASE_SQL_QUERIES_XML_PATH;
		logger.log(Level.INFO, " Inside updating the module details in database_sql_queries.xml file , Module Name:"+moduleName+" matchcols : "+matchcols);
		HashMap modules=getZRIntegModules();
		Long moduleID=(Long)modules.get(moduleName);
		Document doc = commonUtil.getAsXMLDoc(fileName);
		// New entries go under the first Queries element of the file.
		Node queries = doc.getElementsByTagName("Queries").item(0);
		NodeList nodeList = doc.getElementsByTagName("Query");
		boolean isAvailable = Boolean.FALSE;
		for (int i = 0; i < nodeList.getLength(); i++) {
			String xmlModuleName = nodeList.item(i).getAttributes()
					.getNamedItem("tablename").getNodeValue();
			if (xmlModuleName.equalsIgnoreCase(moduleName)) {
				isAvailable = Boolean.TRUE;
				break;
			}
		}

		if (!isAvailable && moduleID!=null) {
			Element query = doc.createElement("Query");
			checkApiCallsCount();
			query.setAttribute("dbname", zrConfigurator.getZRDatabaseName());
			query.setAttribute("id", moduleID.toString());
			// TRUNCATEADD is the import type for every entry added here. matchingcols holds the
			// module's unique or primary key columns, and selectcols and skiptop are left empty.
			query.setAttribute("importtype", "TRUNCATEADD");
			query.setAttribute("matchingcols", matchcols);
			query.setAttribute("selectcols", "");
			query.setAttribute("skiptop", "");
			query.setAttribute("tablename", moduleName);
			queries.appendChild(query);
		}
		commonUtil.WriteIntoXMLFile(doc, fileName);
	}
	
	/**
	 * Removes Query elements whose tablename equals moduleName ignoring case, then writes the file
	 * back.
	 */
	void removeTableChangesInDatabaseSQLQueryXML(String moduleName)throws Exception {
		String fileName = serverDir + ZRMEHandlerConstant.DATABASE_SQL_QUERIES_XML_PATH;
		logger.log(Level.INFO, "removing the module query in database_sql_queries.xml file , module Name"+moduleName);
		Document doc = commonUtil.getAsXMLDoc(fileName);
		Node queries = doc.getElementsByTagName("Queries").item(0);
		NodeList nodeList = doc.getElementsByTagName("Query");
		for (int i = 0; i < nodeList.getLength(); i++) {
			String xmlModuleName = nodeList.item(i).getAttributes().getNamedItem("tablename").getNodeValue();
			if (xmlModuleName.equalsIgnoreCase(moduleName)) {
				queries.removeChild(doc.getElementsByTagName("Query").item(i));
			}
		}
		commonUtil.WriteIntoXMLFile(doc, fileName);
	}
	
	/**
	 * Maps each registered module to its createdTime attribute as read by the module manager;
	 * modules without that attribute are left out.
	 */
	public HashMap getSyncTimeModuleList() throws Exception
	{
		HashMap moduleMap=new HashMap();
		HashMap modules=getZRIntegModules();
		Set s = modules.entrySet();
		Iterator i = s.iterator();
		while (i.hasNext()) {
			Map.Entry map = (Map.Entry) i.next();
			String moduleName=(String) map.getKey();
			String value=aqb.getValueOfAttribute(moduleName,"createdTime");
			if(value!=null)
			{
			moduleMap.put(moduleName,value);
			}
		}
		return moduleMap;
	}

	/**
	 * Maps a database type or field label to a remote column type, ignoring case. For example,
	 * "bigint" gives NUMBER and "Pick List" gives MULTI_LINE. Anything unlisted gives null, which
	 * removeInvalidSchema treats as a reason to drop the column.
	 */
	public String getZRDataType(String type) throws Exception {
		String returnType = null;
		if ("CHAR".equalsIgnoreCase(type) || "Single Line".equalsIgnoreCase(type) || "Pick List".equalsIgnoreCase(type) || "Multi Line".equalsIgnoreCase(type) || "Multi Line Text".equalsIgnoreCase(type)) {
			returnType = "MULTI_LINE";
		} else if ("BIGINT".equalsIgnoreCase(type) || "Numeric Field".equalsIgnoreCase(type) || "integer".equalsIgnoreCase(type) || "Numeric".equalsIgnoreCase(type)) {
			returnType = "NUMBER";
		} else if ("Date".equalsIgnoreCase(type) || "Date/Time Field".equalsIgnoreCase(type) || "Date/Time".equalsIgnoreCase(type)) {
			returnType = "DATE";
		} else if ("DOUBLE".equalsIgnoreCase(type) || "Decimal".equalsIgnoreCase(type) || "Decimal Field".equalsIgnoreCase(type)) {
			returnType = "DECIMAL_NUMBER";
		} else if ("BOOLEAN".equalsIgnoreCase(type)) {
			returnType = "BOOLEAN";
		}
		return returnType;
	}
	
	/**
	 * Inverse of getZRIntegModules, keyed by MODULEID with NAME as the value.
	 */
	public HashMap getZRIntegModulesKeyWithModuleID() throws Exception {
		DataObject zrDataObj = getZRInetgDO();
		HashMap newModuels = new HashMap();
		Iterator md = zrDataObj.getRows("DONotificationModule");
		while (md.hasNext()) {
			Row row = (Row) md.next();
			newModuels.put(row.get("MODULEID"), row.get("NAME"));
		}
		return newModuels;
	}
	
	/**
	 * Returns the DONotificationModule rows, loading and caching them under NOTIFICATION_MODULES
	 * on a cache miss. Any cache error falls back to a direct read that is not cached.
	 */
	private static DataObject getZRInetgDO() throws Exception {
		List tableName = new ArrayList(1);
		tableName.add("DONotificationModule");
		DataObject notificationModules = null;
		try {
			notificationModules = (DataObject) CacheManager.getCacheRepository().getFromCache(NOTIFICATION_MODULES);
			if(notificationModules==null)
			{			
				notificationModules = DataAccessUtil.getInstance().get("DONotificationModule", (Criteria) null);
				CacheManager.getCacheRepository().addToCache(NOTIFICATION_MODULES, notificationModules,tableName);
			}
		}catch(Exception ex)
		{
			notificationModules = DataAccessUtil.getInstance().get("DONotificationModule", (Criteria) null);
		}
		return notificationModules;
	}


	/**
	 * Maps NAME to MODULEID from the cached rows; when names repeat, the row iterated last wins.
	 */
	static HashMap getZRIntegModules() throws Exception {
		DataObject zrDataObj = getZRInetgDO();
		HashMap newModuels = new HashMap();
		Iterator md = zrDataObj.getRows("DONotificationModule");
		while (md.hasNext()) {
			Row row = (Row) md.next();
			newModuels.put(row.get("NAME"), row.get("MODULEID"));
		}
		return newModuels;
	}
	
	/**
	 * Returns false when the handler reports the module disabled. Otherwise it returns the
	 * ISENABLED value of the row matched by a LIKE criterion on NAME, or true when no row matches.
	 */
	static Boolean isModuleEnabled(String moduleName) throws Exception {
		if(!zrHandler.isModuleEnabled(moduleName))
		{
			return Boolean.FALSE;
		}
		DataObject zrDataObj = getZRInetgDO();
		Criteria criteria = new Criteria(
				Column.getColumn("DONotificationModule", "NAME"), moduleName,
				QueryConstants.LIKE);
		Row row = zrDataObj.getRow("DONotificationModule", criteria);
		if (row != null) {
			return (Boolean) row.get("ISENABLED");
		}
		return true;
	}
	
	/**
	 * Builds SQL for re-syncing the rows listed in pkList. It starts from the base table's "query"
	 * attribute in otherDetails (getSyncQuery uses the TableDetails.query field instead) or a
	 * generated select of every field. To that it appends " where " + regularSyncCriteria + the
	 * key list, then the null conditions for disabled modules, then the CASE replacements.
	 */
	public String getRegularSyncQuery(String moduleName,Vector pkList) throws Exception {
		String query=null;
		ModuleDetails module=aqb.getModuleDetails(moduleName);
		if(module !=null)
		{
			Map<String,TableDetails> tableDetails=module.tableDetails;
			Map map = tableDetails.get(module.baseTable).otherDetails;
			String criteria = (String) map.get("regularSyncCriteria");
			String dependency = (String) map.get("dependency");
			String parentModule = (String) map.get("parentModule");
			String rawQuery=null;
			if(map.get("query")!=null)
			{
				query=(String) map.get("query");
			}
			else
			{
				QueryGenerator q = new QueryGenerator(moduleName);
				String[] ary = {"*"};
				q.addFields(ary);
				SelectQuery sql = q.getSelectQuery();
				query = RelationalAPI.getInstance().getSelectSQL(sql);
			}
			String ignoreCriteria=null;
			// A disabled module excludes itself through "<base table key> is null". Otherwise each
			// disabled dependency or parent adds its own condition, joined with " and ".
			if(!isModuleEnabled(moduleName))
			{
				ignoreCriteria=aqb.getBaseTabeAndPkColumn(moduleName)+" is null";
			}
			else
			{
				if(dependency!=null)
				{
				StringTokenizer st = new StringTokenizer(dependency, ",");
				while(st.hasMoreTokens()) {
					String mName = st.nextToken();
					if(!isModuleEnabled(mName))
					{
						if(ignoreCriteria==null)
						{
							ignoreCriteria=aqb.getBaseTabeAndPkColumn(mName)+" is null";
						}
						else
						{
						ignoreCriteria=ignoreCriteria+" and "+aqb.getBaseTabeAndPkColumn(mName)+" is null";
						}
						}
					}
			   }
			if(parentModule!=null && !isModuleEnabled(parentModule))
			{
				if(ignoreCriteria==null)
				{
				ignoreCriteria=aqb.getBaseTabeAndPkColumn(parentModule)+" is null";
				}
				else
				{
				ignoreCriteria=ignoreCriteria+" and "+aqb.getBaseTabeAndPkColumn(parentModule)+" is null";
				}
			  } 
			}
			String pk=null;
			// pkList's toString is passed through commonUtil.replaceParentheses. A null list gives
			// "(0)", so a criteria of "T.ID in" produces "where T.ID in (0)".
			if(pkList!=null)
			{
			pk=commonUtil.replaceParentheses(pkList.toString());
			}
			else
			{
			pk = "(0)";
			}
			query=query+" where "+criteria+" "+pk;
			if(ignoreCriteria!=null)
			{
				query=query+" and "+ignoreCriteria;
			}
			// Only the first occurrence of each Table.column text is replaced, and replaceFirst
			// treats the key as a regular expression.
			Map<String, String> selectCasePairs = getselectCasePairs(tableDetails);
			if(selectCasePairs != null) {
				for (Map.Entry<String,String> selectCase : selectCasePairs.entrySet()) {
					query = query.replaceFirst(selectCase.getKey(), selectCase.getValue());
				}
			}
		}
		return  query;		
	}	
	/**
	 * Builds, for every column that has both replace and with, a map from "table.column" to a CASE
	 * expression. Returns null only when tables is null. Example: table alias T, column STATUS,
	 * replace "null,0", with "Open" give "(select case when T.STATUS is null or T.STATUS='0' then
	 * 'Open' else T.STATUS end)".
	 */
	public HashMap getselectCasePairs(Map<String,TableDetails> tables) {
		if(tables != null) {
			HashMap<String, String> selectCaseMap = new HashMap<String, String>();
			for (Map.Entry<String,TableDetails> table : tables.entrySet()) {
				// The alias names the table in the key when it is set and non-empty; otherwise the
				// table name is used.
				String tableName = table.getValue().alias;
				if (tableName == null || "".equals(tableName)) {
					tableName = table.getValue().name;
				}
				String tableAlias = table.getValue().alias;
				Map<String,ColumnDetails> columns = table.getValue().columns;
				if (columns != null) {
					for (Map.Entry<String,ColumnDetails> column : columns.entrySet()) {
						ColumnDetails columnDetail = column.getValue();
						if(columnDetail.replace != null && columnDetail.replaceWith != null) {
							String columnName = columnDetail.name;
							String[] replace = columnDetail.replace.split(",");
							String replaceWith = columnDetail.replaceWith;
							String key = tableName+"."+columnName;
							String value = "(select case when "+key;
							for(int index=0; index<replace.length; index++) {
								// Only the exact text "null" becomes an IS NULL test; every other
								// value is compared as a quoted string.
								if("null".equals(replace[index])) {
									replace[index] = " is "+replace[index];
								}
								else {
									replace[index] = "='"+replace[index]+"'";
								}
								if(index==0) {
									value += replace[index];
								} else {
									value += " or "+key+replace[index];
								}
							}
							// A replaceWith of "null" stays an unquoted SQL null; any other value
							// is quoted.
							if(!"null".equals(replaceWith)) {
								replaceWith = "'"+replaceWith+"'";
							}
							value += " then "+replaceWith+" else "+key+" end)";
								selectCaseMap.put(key,value);
						}
					}
				}
			}
			return selectCaseMap;
		}
		return null;
	}
	
	/**
	 * Builds the SQL for a scheduled or initial sync. The base query is the TableDetails query
	 * when set, otherwise a generated select of every field. The date criterion is chosen from the
	 * module's sync attributes, the same disabled-module null conditions as in getRegularSyncQuery
	 * are added, and the CASE replacements are applied.
	 */
	public String getSyncQuery(String moduleName, long fromDate, boolean isInitialSync) throws Exception {
		String criteria = null;
		String query = null;
		ModuleDetails module=aqb.getModuleDetails(moduleName);
		if(module !=null)
		{
			Map<String,TableDetails> tableDetails=module.tableDetails;
			Map map = tableDetails.get(module.baseTable).otherDetails;
			String pkColumn = (String) map.get("pkColumn");
			String dependency = (String) map.get("dependency");
			String parentModule = (String) map.get("parentModule");
			if(tableDetails.get(module.baseTable).query != null) {
				query = tableDetails.get(module.baseTable).query;
			} else {
				QueryGenerator q = new QueryGenerator(moduleName);
				String[] ary = { "*" };
				q.addFields(ary);
				SelectQuery sql = q.getSelectQuery();
				query = RelationalAPI.getInstance().getSelectSQL(sql);
			}
			String ignoreCriteria=null;
			if(!isModuleEnabled(moduleName))
			{
				ignoreCriteria=aqb.getBaseTabeAndPkColumn(moduleName)+" is null";
			}
			else
			{
			if(dependency!=null)
			{
			StringTokenizer st = new StringTokenizer(dependency, ",");
			while(st.hasMoreTokens())
			{
				String mName = st.nextToken();
			if(!isModuleEnabled(mName))
			{
				if(ignoreCriteria==null)
				{
					ignoreCriteria=aqb.getBaseTabeAndPkColumn(mName)+" is null";
				}
				else
				{
				ignoreCriteria=ignoreCriteria+" and "+aqb.getBaseTabeAndPkColumn(mName)+" is null";
				}
				}
			}
			}
		  
			if(parentModule!=null && !isModuleEnabled(parentModule))
			{
				if(ignoreCriteria==null)
				{
				ignoreCriteria=aqb.getBaseTabeAndPkColumn(parentModule)+" is null";
				}
				else
				{
				ignoreCriteria=ignoreCriteria+" and "+aqb.getBaseTabeAndPkColumn(parentModule)+" is null";
				}
			  } 		
			}
			
			// An incremental run (not initial, fromDate not 0) uses regularSyncCriteria + ">=" +
			// fromDate. For example, "T.LASTUPDATED" with fromDate 5000 gives
			// "T.LASTUPDATED>=5000". Otherwise fullSyncCriteria is used, with the same
			// ">=fromDate" suffix only when the table is time bound.
			if(!isInitialSync && fromDate!=0)
			{
			if (map.get("regularSyncCriteria") != null) {
				criteria = map.get("regularSyncCriteria")+ ">="+ fromDate;
			}
			}else
			{
			if(map.get("fullSyncCriteria")!=null)
			{
			criteria=map.get("fullSyncCriteria").toString();
			if(tableDetails.get(module.baseTable).timeBound)
			{
			criteria=criteria+">="+fromDate;
			}
			}
		}
			// With no criterion, no WHERE clause is added at all, and the disabled-module
			// conditions are dropped as well.
			if(criteria!=null)
			{
				if(ignoreCriteria!=null)
				{
				query = query + " where "+criteria+" and "+ignoreCriteria;
				}
				else
				{
				query = query + " where "+criteria;				
				}
			}
			Map<String, String> selectCasePairs = getselectCasePairs(tableDetails);
			for (Map.Entry<String,String> selectCase : selectCasePairs.entrySet()) {
				query = query.replaceFirst(selectCase.getKey(), selectCase.getValue());
			}
		}
		return  query;		
	}
	
	/**
	 * Delegates to the module manager using the working modules XML path.
	 */
	public List getZRMEModuleAndSubModules(String moduleName,String pkID) throws Exception {
		return aqb.getZRMEModuleAndSubModules(zrMEModuleXMLPath, moduleName, pkID);
}
	
	/**
	 * Reports a change unless a time has been recorded and equals the one given, so the first run
	 * after startup always diffs.
	 */
	boolean isModuleXMLFileChanged(long time) throws Exception{
		if(lastModifiedTime!=0L && lastModifiedTime==time)
		{
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * startModeling calls this only after a successful diff and before it promotes the snapshot.
	 */
	public void resetZRModulesXMLLastModifiedTime(long time) throws Exception {
		lastModifiedTime=time;
	}
	
	/**
	 * Trims both names and adds the column with no explicit type.
	 */
	synchronized void addNewColumn(String moduleName, String tableName,
			String aliasName, String columnName)
			throws Exception {
		addNewColumn(moduleName, tableName, aliasName.trim(), columnName.trim(), null);
	}
	
	synchronized void addNewColumn(String moduleName, String tableName,
			String aliasName, String columnName,String type)
			throws Exception {
		// The alias is normalised before trimming, in the same way as in addNewModule and
		// addColumns.
		aliasName = commonUtil.replaceDoubleQuoteToSingleQuote(aliasName);
		List columnList = new ArrayList();
				ColumnDetails pkcolDetails = new ColumnDetails();
				pkcolDetails.alias = aliasName.trim();
				pkcolDetails.name=columnName.trim();
				if(type!=null)
				{
				pkcolDetails.type = type.trim();
				}
				columnList.add(pkcolDetails);
				aqb.addNewColumn(moduleName, tableName, columnList);
			}
	
	/**
	 * True when the module manager holds details for the module name.
	 */
	boolean isModuleExists(String moduleName) throws Exception
	{
		ModuleDetails module=aqb.getModuleDetails(moduleName);
		if(module!=null)
		{
		return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
	
	/**
	 * Reads an attribute from the module's base table otherDetails; null when the module is
	 * unknown or the attribute is absent.
	 */
	String getModuleAttributeValue(String moduleName,String attributeName) throws Exception
	{
		String query=null;
		ModuleDetails module=aqb.getModuleDetails(moduleName);
		if(module !=null)
		{
			Map<String,TableDetails> tableDetails=module.tableDetails;
			Map map = tableDetails.get(module.baseTable).otherDetails;
			if(map.get(attributeName)!=null)
			{
			String value=(String) map.get(attributeName);		
			return value;
			}
			return null;
		}
		return  null;		
	}
	
	/**
	 * Sets an attribute on the first table element, searched ignoring case, of the first module
	 * with that name ignoring case in the working modules XML. With isAppend, the new value joins
	 * the old with a space: "a" then "b" gives "a b". The file is written once and the method
	 * returns at the first match; with no match, nothing is written.
	 */
	void updateModuleAttributeValues(String moduleName,String tableName,String attributeName,String attributeValue, boolean isAppend) throws Exception
	{
		String fileName = serverDir + ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME;
		Document doc=commonUtil.getAsXMLDoc(fileName);
		NodeList nodeList=doc.getElementsByTagName("module");
		for(int i=0;i<nodeList.getLength();i++)
		{
			String modName=nodeList.item(i).getAttributes().getNamedItem("name").getNodeValue();
			if(modName!=null && moduleName.equalsIgnoreCase(modName))
			{
				NodeList tableList=((Element) nodeList.item(i)).getElementsByTagName("table");
				for(int t=0;t<tableList.getLength();t++)
				{
					String tablName=tableList.item(t).getAttributes().getNamedItem("name").getNodeValue();
					if(tableName!=null && tableName.equalsIgnoreCase(tablName))
					{
						if(tableList.item(t).getAttributes().getNamedItem(attributeName)!=null)
						{
							if(isAppend) {
								String newValue = tableList.item(t).getAttributes().getNamedItem(attributeName).getNodeValue() + " " + attributeValue;
								tableList.item(t).getAttributes().getNamedItem(attributeName).setNodeValue(newValue);
							} else {
								tableList.item(t).getAttributes().getNamedItem(attributeName).setNodeValue(attributeValue);
							}
						}
						else
						{
						// A missing attribute is created with the given value; isAppend has no
						// effect in this case.
						NamedNodeMap attributes = tableList.item(t).getAttributes();
						Node attNode = doc.createAttribute(attributeName);
						attNode.setNodeValue(attributeValue);
						attributes.setNamedItem(attNode);
						}
					commonUtil.WriteIntoXMLFile(doc, fileName);
					return;
					}
			}
		}
	}
	}
	
	/**
	 * Merges the modules described in another XML file into the working model. For a known module,
	 * each pkColumn table copies its other attributes into the working XML, and its tables are
	 * added together with columns that have both alias and name. An unknown module is rebuilt as
	 * JSON with all of its attributes and registered through addNewModule. Additional fields are
	 * refreshed for each module after it is merged.
	 */
	public void writeNewXMLIntoWorkingXML(String filePath) throws Exception
	{
		 Document doc=commonUtil.getAsXMLDoc(filePath);
		 NodeList nodeList=doc.getElementsByTagName("module");
		 for(int i=0;i<nodeList.getLength();i++)
		 {
			 String modName=nodeList.item(i).getAttributes().getNamedItem("name").getNodeValue();
			if(modName!=null && isModuleExists(modName))
			{
				NodeList tableList=nodeList.item(i).getChildNodes();
				for(int t=0;t<tableList.getLength();t++)
				{
					if(tableList.item(t).getAttributes() !=null && 
					tableList.item(t).getAttributes().getNamedItem("name")!=null)
						
					{
						String tableAlias=null;
						String tablName=tableList.item(t).getAttributes().getNamedItem("name").getNodeValue();
						if(tableList.item(t).getAttributes().getNamedItem("alias")!=null) {
							tableAlias=tableList.item(t).getAttributes().getNamedItem("alias").getNodeValue();
						}
						if(tableList.item(t).getAttributes().getNamedItem("pkColumn")!=null)
						 {
							NamedNodeMap attrList=tableList.item(t).getAttributes();
							for(int attr=0;attr<attrList.getLength();attr++)
						      {
								Node atrNode=attrList.item(attr);
								String attrName=atrNode.getNodeName();
								String attrValue=atrNode.getNodeValue();
								// name identifies the table and pkColumn is left as it is; every
								// other attribute overwrites the working value, with one file
								// rewrite per attribute.
								if(! ("name".equalsIgnoreCase(attrName)) && ! "pkColumn".equalsIgnoreCase(attrName))
								{
								updateModuleAttributeValues(modName, tablName, attrName, attrValue, Boolean.FALSE);
								}
							}
				         }
						// Base tables (pkColumn) also go through addNewTable; they get a null
						// parent unless they carry a parenttable as well.
						if(tableList.item(t).getAttributes() !=null && 
								(tableList.item(t).getAttributes().getNamedItem("parenttable")!=null ||
								tableList.item(t).getAttributes().getNamedItem("pkColumn")!=null ))
							{
							String parentTableName=null;
							if(tableList.item(t).getAttributes().getNamedItem("parenttable")!=null)
							{
								parentTableName=tableList.item(t).getAttributes().getNamedItem("parenttable").getNodeValue();
                                 }
							NodeList columnList=tableList.item(t).getChildNodes();
							JSONArray columnArray=new JSONArray();
							for(int col=0;col<columnList.getLength();col++)
							{
								if(columnList.item(col).getAttributes()!=null)
								{
								NamedNodeMap attrList=columnList.item(col).getAttributes();
								String alias = null;
								String name = null;
								String type = null;
								String replace = null;
								String replaceWith = null;
								String isStatic = null;
								// Columns lacking either alias or name are skipped for known
								// modules; the new-module branch below copies all attributes
								// without this check.
								if(attrList.getNamedItem("alias")!=null &&
								attrList.getNamedItem("name")!=null)
								{
								JSONObject column=new JSONObject();
								column.put("alias", attrList.getNamedItem("alias").getNodeValue());
								column.put("name", attrList.getNamedItem("name").getNodeValue());
								if(attrList.getNamedItem("type")!=null)
								{										    
								type = attrList.getNamedItem("type").getNodeValue();
								column.put("type", type);
								}
								if(attrList.getNamedItem("replace") !=null && attrList
										.getNamedItem("with")!=null)
								{
								replace = attrList.getNamedItem("replace").getNodeValue();
								replaceWith = attrList.getNamedItem("with").getNodeValue();
								column.put("replace",replace);
								column.put("with",replaceWith);
								}
								if (attrList.getNamedItem("isStatic") != null && "true".equals(attrList.getNamedItem("isStatic").getNodeValue())) {
									isStatic = "true";
									column.put("isStatic", isStatic);
								}
								columnArray.put(column);
								}
								}
							}
							addNewTable(modName, tablName, parentTableName, columnArray, tableAlias);
						}
					}
				}
			}
			else if(modName!=null)
			{
			JSONObject module=new JSONObject();
			module.put("name",modName);
			JSONArray tableArray=new JSONArray();
			module.put("tables", tableArray);
			NodeList tableList=nodeList.item(i).getChildNodes();
			for(int t=0;t<tableList.getLength();t++)
			{
				if(tableList.item(t).getAttributes() !=null && 
				tableList.item(t).getAttributes().getNamedItem("name")!=null)
				{
					String tablName=tableList.item(t).getAttributes().getNamedItem("name").getNodeValue();
					JSONObject table=new JSONObject();
					table.put("name",tablName);
					NamedNodeMap attrList=tableList.item(t).getAttributes();
					for(int attr=0;attr<attrList.getLength();attr++)
				      {
						Node atrNode=attrList.item(attr);
						String attrName=atrNode.getNodeName();
						String attrValue=atrNode.getNodeValue();
						// All table attributes, including name and pkColumn, are copied, so
						// addNewModule receives the same keys that its JSON input uses.
						table.put(attrName, attrValue);
					}
					NodeList columnList=tableList.item(t).getChildNodes();
					JSONArray columnArray=new JSONArray();
					for(int col=0;col<columnList.getLength();col++)
					{
						if(columnList.item(col).getAttributes()!=null)
						{
						JSONObject column=new JSONObject();
						NamedNodeMap colAttrList=columnList.item(col).getAttributes();
						for(int attr=0;attr<colAttrList.getLength();attr++)
						{
						Node atrNode=colAttrList.item(attr);
						String attrName=atrNode.getNodeName();
						String attrValue=atrNode.getNodeValue();
						column.put(attrName,attrValue);
						}
						columnArray.put(column);
						}
					}
					table.put("columns", columnArray);
					tableArray.put(table);
				}
			}
			addNewModule(module);
		 }
			zrHandler.populateModuleAdditionalFields(modName);}
	}
	
	/**
	 * Registers the table and then attaches the columns under the alias when one is given,
	 * otherwise under the table name, which is the key the model uses for that table.
	 */
	public void addNewTable(String moduleName, String tableName,
			String parentTable,JSONArray columns,String tableAlias) throws Exception
	{
		addNewTable(moduleName, tableName, parentTable, tableAlias);
		addColumns(moduleName, tableAlias==null?tableName:tableAlias, columns);
	}
	
	/**
	 * Copies remote tables with their dependent views from a template database for the modules in
	 * moduleNameList that the model does not know yet. It returns early when all of them are
	 * known. It first asks the server whether those names are already system tables, and copies
	 * only if at least one is reported as "false". Code 15005 becomes a generic exception. Code
	 * 15014 writes an audit entry, sends a mail notification that includes releaseTag, and throws
	 * IntegrationException 6007.
	 */
	public void copyTableWithViews(List moduleNameList,String releaseTag,boolean withData) throws Exception
	{
		HashMap zrConfigData=ConfigurationInterface.getInstance().getConfiguredValues();
		String templateDBName = "ME ServiceDesk Plus Analytics";
		if (!zrConfigurator.isZROP()) {
			templateDBName = "ME ServiceDesk Plus Analytics";
		}
		checkApiCallsCount();
		String databaseName = zrConfigurator.getZRDatabaseName();
		ReportClient reportClient = ReportClientWrapper.getInstance().getReportClient();
		List actualNewModuleList=new ArrayList();
		HashMap config= new HashMap();
		String newModuleNames=null;
		for(int i=0;i<moduleNameList.size();i++)
		{
			String moduleName=(String)moduleNameList.get(i);
			if(!isModuleExists(moduleName))
			{
				actualNewModuleList.add(moduleName);
				if(newModuleNames==null)
				{
					newModuleNames=moduleName;
				}
				else
				{
					newModuleNames=newModuleNames+","+moduleName;
				}
			}
		}
		if(newModuleNames==null)
		{
			return;
		}
		config.put("TABLE_NAMES", newModuleNames);
		Boolean isCopied=Boolean.FALSE;
		try {
			checkApiCallsCount();
			// Example: new modules A and B with the result {A:"true"}. A counts because it is not
			// "false", and B counts because it is missing, so the count is 2 and nothing is
			// copied. The result {A:"false"} gives a count of 1, so both names are copied.
			Map result=reportClient.isSystemTable(reportClient.getURI((String) zrConfigData.get("EmailID"),zrConfigurator.getZRDatabaseName()), config);
			int copiedTableCount=0;
			for(int i=0;i<actualNewModuleList.size();i++)
			{
				String mName=(String)actualNewModuleList.get(i);
				if(result.get(mName)==null || !"false".equalsIgnoreCase((String)result.get(mName)))
				{
					copiedTableCount++;
				}
			}
			if(actualNewModuleList.size()==copiedTableCount)
			{
			isCopied=Boolean.TRUE;
			}
		
		}catch(ServerException se)
		{
			logger.log(Level.INFO, "Exceptin in checking system table check error:::", se);
			throw new Exception("Exception in checking system table check"+se.getMessage());
		}
		if(!isCopied)
		{
			HashMap copyConfig= new HashMap();
			// Dependent views are copied as well, the server is asked to continue past individual
			// failures, and the tables are marked as system tables. Data is copied only when
			// withData is set.
			copyConfig.put("ZOHO_COPY_WITHDEPENDENTVIEW", true);
			copyConfig.put("ZOHO_CONTINUE_ONFAILURE", true);
			copyConfig.put("ISSYSTEMTABLE", true);
			try { 
				if (withData) {
					copyConfig.put("ZOHO_COPY_WITHDATA", true);
				}
			reportClient.copyReport(reportClient.getURI(zrConfigData.get("TPLT_EmailID").toString(),  
					templateDBName).toString(),newModuleNames, databaseName, (String)zrConfigData.get("TPLT_DBKey"), copyConfig);
			}catch(ServerException se)
			{
				String message = "Exception Found, some tables are already exists with same name in copying tables in adavanced analytics";
				if(se.getErrorCode()==15005)
				{
				logger.log(Level.INFO, message,se);
				throw new Exception(message);
				}
				else if(se.getErrorCode()==15014)
				{
					message=se.getMessage();
					logger.log(Level.INFO, "We're sorry to inform you that ME- Advanced AnalyticsPlus is not reconcilable to integrate new modules: "+message+", So we request you to upgrade the ME-A+ to utilize the benefit of the new module support");
					String subject=zrHandler.getResourceBuldleString("sdp.admin.zreports.reconcilable.copytableview.subject");
					String description=zrHandler.getResourceBuldleString("sdp.admin.zreports.reconcilable.copytableview.description", new Object[] {releaseTag});
					String rootUserEmailId=ConfigurationInterface.getConfigDetails("EmailID");
					checkApiCallsCount();
					reportClient.getURI(rootUserEmailId, zrConfigurator.getZRDatabaseName());
					zrHandler.populateAuditLog("Advanced Analytics", "Analytics_Integ", description, 2, 4);
					description=description+"<br><br>"+zrHandler.getResourceBuldleString("sdp.admin.zreports.support.emailid");
					commonUtil.sendZRMailNotification(subject, description);
					IntegrationException it = new IntegrationException(6007);
					throw it;
				}
				else
				{
				message="Server Exception in copying tables from template";
				logger.log(Level.INFO, message, se);
				throw new Exception(message);
				}
			}
			
		}
	}
	
	/**
	 * Copies the template database, with its data, into a new database. The new database gets a
	 * fixed name and a description from the resource bundle, and its created-by value is decrypted
	 * through ZRKeyCipher. The method returns the toString of the server's reply as the database
	 * ID.
	 */
	public String copyDatabase(HashMap zrConfigData) throws Exception
	{
		String templateDBName = "ME ServiceDesk Plus Analytics";
		if (!zrConfigurator.isZROP()) {
			templateDBName = "ME ServiceDesk Plus Analytics";
		}
		String databaseName = "ME ServiceDesk Plus Analytics";
		ReportClient reportClient = ReportClientWrapper.getInstance().getReportClient();
		HashMap config= new HashMap();
		config.put("ZOHO_COPY_DB_KEY", zrConfigData.get("TPLT_DBKey"));
		config.put("ZOHO_DATABASE_NAME", databaseName);
		config.put("ZOHO_DATABASE_DESC", zrHandler.getResourceBuldleString("sdp.reports.zoho.com.for.uplaod.message"));
		config.put("ZOHO_COPY_WITHDATA", true);
		config.put("ZOHO_CREATEDBYSERVICE", ZRKeyCipher.decrypt((String) zrConfigData.get("CreatedByService")));
		config.put("DBNAME", templateDBName);
		String dbID =reportClient.copyDatabase(reportClient.getURI(zrConfigData.get("TPLT_EmailID").toString(), 
				 templateDBName).toString(), config).toString();
		return dbID;
	}
}
