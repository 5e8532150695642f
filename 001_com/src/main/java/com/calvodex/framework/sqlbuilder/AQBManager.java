package com.calvodex.framework.sqlbuilder;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.UniqueKeyDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.utils.ReportUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads and maintains the module, table and column relationship configuration files.
 */

public class AQBManager {

	private String relationship_path = ".." + File.separator + "app_relationships";
	private static AQBManager thisObj = null;
	private static Map<String, ModuleDetails> moduleDetails = null;
	private final Logger logger = Logger.getLogger(AQBManager.class.getName());
	
	private String zreportsintg_path = ".."+ File.separator + "zreports" + File.separator + "sync"+ File.separator + "conf";
	private AQBManager() {
		processRelationshipConfig();
	}
	
	/**
	 * Get getInstance.
	 * @return getInstance object
	 */
	public static AQBManager getInstance() {
		// moduleDetails is assigned before the constructor runs because processRelationshipConfig
		// fills it. Setting moduleDetails to null elsewhere forces a full reload on the next call.
		if (thisObj == null || moduleDetails == null) {
			moduleDetails = new LinkedHashMap<String, ModuleDetails>();
			thisObj = new AQBManager();
		}
		return thisObj;
	}
	
	/**
	 * Process the configuration files.
	 */
	public void processRelationshipConfig() {
		
		try {
			File relationshipFolder = new File(relationship_path);
			if (relationshipFolder.exists()) {
				// Only names ending in ".xml" are read, and the match is case-sensitive.
				File[] xmls = relationshipFolder.listFiles(new FileFilter(){
					public boolean accept(File fileName) {
						if (fileName.getName().endsWith(".xml")) {
							return true;
						}
						return false;
					}	
				});
				// listFiles gives no guaranteed order, so when two files in one folder declare the
				// same module, which definition survives is not fixed.
				for(File configFiles : xmls){
					try {
						loadConfigurationData(configFiles);
					} catch (Exception exp) {
						// Already logged by loadConfigurationData; the next file is still read.
					}
				}
			} else {
				logger.log(Level.INFO, "Folder '"+relationship_path+"' is not available.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The second folder is read after the first, and a module name found in both replaces the
		// earlier entry. Each folder has its own try block, so a failure in one does not stop the
		// other.
		try {
			File relationshipFolder = new File(zreportsintg_path);
			if (relationshipFolder.exists()) {
				File[] xmls = relationshipFolder.listFiles(new FileFilter(){
					public boolean accept(File fileName) {
						if (fileName.getName().endsWith(".xml")) {
							return true;
						}
						return false;
					}	
				});
				for(File configFiles : xmls){
					try {
						loadConfigurationData(configFiles);
					} catch (Exception exp) {
						// Already logged by loadConfigurationData; the next file is still read.
					}
				}
			} else {
				logger.log(Level.INFO, "Folder '"+zreportsintg_path+"'is not available.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Configuration XML file parser.
	 * @param configFile the value of configFile
	 */
	private void loadConfigurationData(File configFile) throws Exception {
		try {
			String fileName = configFile.getAbsolutePath();
			Document doc = getDocumentObject(fileName);
			// Only the first modules element is read. update_rules is looked up across the whole
			// document and shared by every module in the file.
			NodeList moduleList = ((Element)(doc.getElementsByTagName("modules").item(0))).getElementsByTagName("module");
			NodeList ruleList = doc.getElementsByTagName("update_rules");
			int totalModules = moduleList.getLength();
			Node moduleNode = null;
			String moduleName = null, jsonName = null;
			NamedNodeMap attributes = null;
			Map tableColumnDetails = null;		
			Map tableDetails = null;
			FrameworkNotification notifyObj = null;
			String baseTable = "BASE_TABLE";
			TableDetails baseTableObj = null;
			ModuleDetails obj = null;
			for(int i = 0 ; i < totalModules; i++){
				moduleNode = moduleList.item(i);
				if(moduleNode.getNodeType() == Node.ELEMENT_NODE){
					attributes = moduleNode.getAttributes();
					if(attributes.getNamedItem("name") != null){
						moduleName = attributes.getNamedItem("name").getNodeValue();
						jsonName = null;
						if(attributes.getNamedItem("jsonname") != null){
							jsonName = attributes.getNamedItem("jsonname").getNodeValue();
						}
						
						notifyObj = null;
						if(attributes.getNamedItem("class") != null){
							// The named class must have an accessible no-argument constructor and
							// must be a FrameworkNotification. A failure here ends loading of this
							// file.
							notifyObj = (FrameworkNotification) Class.forName(attributes.getNamedItem("class").getNodeValue()).newInstance();
						}
						tableColumnDetails = getTableDetails(((Element)moduleNode).getElementsByTagName("table"),ruleList);
						tableDetails = (Map) tableColumnDetails.get("TABLE_DETAILS");	
						obj = new ModuleDetails();
						obj.name = moduleName;
						obj.jsonname = jsonName;
						obj.fileName = configFile.getAbsolutePath(); 
						// BASE_TABLE exists only when at least one table element has a name, so a
						// module without tables throws here. The catch below logs the error and
						// the module is not registered. Modules read earlier from the same file
						// stay in the map.
						baseTableObj = (TableDetails) tableDetails.get(baseTable);
						obj.baseTable = baseTableObj.name;
						// Removing the marker leaves only real table keys in the module's map.
						tableDetails.remove(baseTable);
						obj.tableDetails = tableDetails;
						obj.subsets = (Map) tableColumnDetails.get("SUBSET_DETAILS");
						obj.permissions = getPermissions(((Element)moduleNode).getElementsByTagName("permissions"));
						obj.notifyObj = notifyObj;
						obj.pkcolumnObj = (ColumnDetails)tableColumnDetails.get("PK_COLUMN_OBJ");
						// put keeps a reloaded module at its original position in the
						// LinkedHashMap, which is the order getModuleList returns.
						moduleDetails.put(moduleName, obj);
					}
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			logger.log(Level.INFO, "Error when processing "+configFile.getName());
			throw exp;
		}	
	}
	
	/**
	 * Remove the column from file.
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @param columnName the value of columnName
	 * @throws Exception 
	 */
	public void removeColumn(String moduleName, String tableName, String columnName) throws Exception {
		
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if (moduleObj == null) {
			throw new Exception("Module '"+moduleName+"' is not found.");
		}
		Document doc = getDocumentObject(moduleObj.fileName);
		Element moduleTableTag = getModuleTableTag(doc, moduleName, tableName);
		if (moduleTableTag != null) {
			NodeList modulesTag = moduleTableTag.getChildNodes();
			if(modulesTag.getLength() > 0){
				int length = modulesTag.getLength();
				for (int i=0; i<length; i++) {
					Node nodeObj = modulesTag.item(i);
					if(nodeObj != null && nodeObj.getNodeType() == 1) {
						NamedNodeMap moduleAttrs = nodeObj.getAttributes();
						String tempColumnName = null;
						// Here the alias takes precedence over the name, whereas getTableColumnTag
						// matches either one.
						if(moduleAttrs.getNamedItem("alias") != null){	
							tempColumnName = moduleAttrs.getNamedItem("alias").getNodeValue();
						} else {
							tempColumnName = moduleAttrs.getNamedItem("name").getNodeValue();
						}
						if (columnName.equalsIgnoreCase(tempColumnName)) {
							if (moduleObj == null) {
								throw new Exception("Module '" + moduleName + "' not found.");
							}
							TableDetails tableObj =  moduleObj.tableDetails.get(tableName);
							if (tableObj == null) {
								throw new Exception("Table '" + tableName + "' not found.");
							}
							nodeObj.getParentNode().removeChild(nodeObj);
							// The key removed is the alias or name as spelled in the file. The
							// cache is keyed case-sensitively, so an entry spelled differently
							// stays cached.
							tableObj.columns.remove(tempColumnName);
						}
					}
				}
			}
		}
		// The file is written even when nothing matched.
		convertDocument2XML(doc, moduleObj.fileName);
	}
	
	/**
	 * Get getTableColumnTag.
	 * @param doc the value of doc
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @param columnName the value of columnName
	 * @return the result of getTableColumnTag as <code>Element</code>
	 */
	private Element getTableColumnTag(Document doc, String moduleName, String tableName, String columnName) throws Exception {
		Element moduleTag = getModuleTableTag(doc, moduleName, tableName);
		if (moduleTag != null) {
			NodeList modulesTag = moduleTag.getChildNodes();
			if(modulesTag.getLength() > 0){
				int length = modulesTag.getLength();
				for (int i=0; i<length; i++) {
					Node nodeObj = modulesTag.item(i);
					// As in getModuleTableTag: elements only, name or alias ignoring case, first
					// match wins.
					if(nodeObj != null && nodeObj.getNodeType() == 1) {
						NamedNodeMap moduleAttrs = nodeObj.getAttributes();
						if ((moduleAttrs.getNamedItem("name") != null && columnName.equalsIgnoreCase(moduleAttrs.getNamedItem("name").getNodeValue())) || 
							(moduleAttrs.getNamedItem("alias") != null && columnName.equalsIgnoreCase(moduleAttrs.getNamedItem("alias").getNodeValue())))
						{
							return (Element)nodeObj;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Get getModuleTableTag.
	 * @param doc the value of doc
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @return the result of getModuleTableTag as <code>Element</code>
	 */
	private Element getModuleTableTag(Document doc, String moduleName, String tableName) throws Exception {
		Element moduleTag = getModuleTag(doc, moduleName);
		if (moduleTag != null) {
			NodeList modulesTag = moduleTag.getChildNodes();
			if(modulesTag.getLength() > 0){
				int length = modulesTag.getLength();
				for (int i=0; i<length; i++) {
					Node nodeObj = modulesTag.item(i);
					// Node type 1 is ELEMENT_NODE, so text and comment children are skipped. The
					// name or alias is matched ignoring case, and the first match wins.
					if(nodeObj != null && nodeObj.getNodeType() == 1) {
						NamedNodeMap moduleAttrs = nodeObj.getAttributes();
						if ((moduleAttrs.getNamedItem("name") != null && tableName.equalsIgnoreCase(moduleAttrs.getNamedItem("name").getNodeValue())) || 
							(moduleAttrs.getNamedItem("alias") != null && tableName.equalsIgnoreCase(moduleAttrs.getNamedItem("alias").getNodeValue())))
						{
							return (Element)nodeObj;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Adds a new table into file.
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @param parentTable the value of parentTable
	 * @throws Exception 
	 */
	public void addNewTable(String moduleName, String tableName, String parentTable) throws Exception {
		TableDetails tableObj = new TableDetails();
		tableObj.name = tableName;
		// The alias is set to the table name, so the cache key and the tag lookups both use the
		// table name.
		tableObj.alias = tableName;
		tableObj.parenttable = parentTable;
		List<TableDetails> tableDetails = new ArrayList<TableDetails>(1);
		tableDetails.add(tableObj);
		addNewTable(moduleName, tableDetails);
		addAllColumns(moduleName, tableName);
	}
	
	/**
	 * Adds all the columns into file.
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @throws Exception 
	 */
	public void addAllColumns(String moduleName, String tableName) throws Exception {
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if (moduleObj == null) {
			throw new Exception("Module '" + moduleName + "' is not found.");
		}
		Document doc = getDocumentObject(moduleObj.fileName);
		Element moduleTableTag = getModuleTableTag(doc, moduleName, tableName);
		if(moduleTableTag == null) {
			moduleTableTag = getModuleTableTag(doc, moduleName, tableName);
		}
		Element columnTag = null;
		if(moduleTableTag != null) {
			TableDetails tableObj =  moduleObj.tableDetails.get(tableName);
			if (tableObj == null) {
				throw new Exception("Table '"+tableName+"' is not found.");
			}
			// Metadata is looked up by the tag's name attribute, so a table added under an alias
			// still gets the columns of its real table.
			List<String> allColumns = MetaDataUtil.getTableDefinitionByName(moduleTableTag.getAttributes().getNamedItem("name").getNodeValue()).getColumnNames();
			ColumnDetails columnObj = null;
			for(String tmpColumn : allColumns) {
				columnTag = getTableColumnTag(doc, moduleName, tableName, tmpColumn);
				if(columnTag == null) {
					columnTag = createColumnTag(doc, moduleTableTag, tmpColumn, null);
				}
				// Every column's cache entry is replaced by a new object built from the column
				// name alone, even where the tag already existed.
				updateColumnDetailCache(moduleName, tableName, new ColumnDetails(tmpColumn,tmpColumn));
			}
		}
		convertDocument2XML(doc, moduleObj.fileName);
	}
	
	/**
	 * Adds a new column into file.
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @param columnDetails the value of columnDetails
	 * @throws Exception 
	 */
	public void addNewColumn(String moduleName, String tableName, List<ColumnDetails> columnDetails) throws Exception {
		
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if (moduleObj != null) {
			Document doc = getDocumentObject(moduleObj.fileName);
			Element moduleTableTag = getModuleTableTag(doc, moduleName, tableName);
			if(moduleTableTag != null) {
				Element columnTag = null;
				for(ColumnDetails colObj : columnDetails) {
					columnTag = getTableColumnTag(doc, moduleName, tableName, colObj.alias == null ? colObj.name : colObj.alias);
					if(columnTag == null) {
						columnTag = createColumnTag(doc, moduleTableTag, colObj);
					} else {
						if(colObj.isStatic){
							columnTag.setAttribute("isStatic", "true");
						}
						if( colObj.replace != null && colObj.replaceWith != null) {
							columnTag.setAttribute("replace", colObj.replace);
							columnTag.setAttribute("with", colObj.replaceWith);
						}
					}
					updateColumnDetailCache(moduleName, tableName, colObj);
				}
			}
			// The file is rewritten even when the table tag was not found, in which case neither
			// the file nor the cache changes.
			convertDocument2XML(doc, moduleObj.fileName);
		} else {
			throw new Exception("Module '" + moduleName + "' is not found.");
		}
	}
	
	/**
	 * Returns updateColumnDetailCache .
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @param colObj the value of colObj
	 * @throws Exception 
	 */
	private void updateColumnDetailCache(String moduleName, String tableName, ColumnDetails colObj) throws Exception
	{
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if(moduleObj != null){
			TableDetails tableObj =  moduleObj.tableDetails.get(tableName);
			if (tableObj == null) {
				// A table missing from the cache is created here, with only its columns filled in.
				tableObj = new TableDetails();
				moduleObj.tableDetails.put(tableName, tableObj);
			}
			if (tableObj.columns == null) {
				tableObj.columns = new LinkedHashMap<String, ColumnDetails>();
			}
			tableObj.columns.put(colObj.alias == null ? colObj.name : colObj.alias, colObj);
		} else {
			throw new Exception("Module '" + moduleName + "' is not found.");
		}
	}
	
	/**
	 * Removes a table from file.
	 * @param moduleName the value of moduleName
	 * @param tableName the value of tableName
	 * @throws Exception 
	 */
	public void removeTable(String moduleName, String tableName) throws Exception {
		
		ModuleDetails moduleObj = getModuleDetails(moduleName);		
		if(moduleObj == null) {
			throw new Exception("Module '"+moduleName+"' is not found.");
		}
		// When the table is not cached under this key, nothing happens and the file is not
		// touched.
		if(moduleObj.tableDetails.get(tableName) != null) {
			Document doc = getDocumentObject(moduleObj.fileName);
			Element moduleTag = getModuleTableTag(doc, moduleName, tableName);
			if (moduleTag != null) {
				moduleTag.getParentNode().removeChild(moduleTag);
			}
			convertDocument2XML(doc, moduleObj.fileName);
			// The cache entry is removed only after the file was written, so a failed write leaves
			// the cache intact.
			moduleObj.tableDetails.remove(tableName);
		}
	}
	
	/**
	 * Adds a new table into file.
	 * @param moduleName the value of moduleName
	 * @param tableDetails the value of tableDetails
	 * @throws Exception 
	 */
	public void addNewTable(String moduleName, List<TableDetails> tableDetails) throws Exception {
		addNewModule(null, moduleName, tableDetails, true);
	}
	
	/**
	 * Removes a module from file.
	 * @param fileName the value of fileName
	 * @param moduleName the value of moduleName
	 * @throws Exception 
	 */
	public void removeModule(String fileName, String moduleName) throws Exception{	
		removeModule(fileName, moduleName,null);
	}
	
	/**
	 * Removes a module from the file.
	 * @param fileName the value of fileName
	 * @param moduleName the value of moduleName
	 * @param dir when null, fileName is taken relative to the relationship folder
	 * @throws Exception 
	 */
	public void removeModule(String fileName, String moduleName, String dir) throws Exception
	{
		// Only whether dir is null matters. A non-null dir means fileName is already a usable
		// path.
		if(dir == null)
			fileName   = relationship_path + File.separator + fileName;
		if(getModuleDetails(moduleName) != null){
			Document doc = getDocumentObject(fileName);
			Element moduleTag = getModuleTag(doc, moduleName);
			if (moduleTag != null) {
				moduleTag.getParentNode().removeChild(moduleTag);
			}
			convertDocument2XML(doc, fileName);
			// As with tables, the cache is changed only after the write succeeds.
			moduleDetails.remove(moduleName);
		} else {
			throw new Exception("Module name '"+moduleName+"' is not found.");
		}
	}
	
	/** 
	* Description:- Add New Module
	* @param fileName name of the xml file(eg:prd_service_desk_relationship.xml)
	* @param moduleName name of the module(eg:baseline)
	* @param tableDetails an arraylist containing the table Details objects
	*/ 
	public void addNewModule(String fileName, String moduleName, List<TableDetails> tableDetails) throws Exception{
		addNewModule(fileName, moduleName, tableDetails, true);
	}
	
	/**
	 * Add new Module into the file.
	 * @param fileName the value of fileName
	 * @param moduleName the value of moduleName
	 * @param tableDetails the value of tableDetails
	 * @param useExistingModuleName the value of useExistingModuleName
	 * @throws Exception 
	 */
	public void addNewModule(String fileName, String moduleName, List<TableDetails> tableDetails, Boolean useExistingModuleName) throws Exception {
		addNewModule(fileName, moduleName, tableDetails, useExistingModuleName, null);
	}
	
	/**
	 * Add new Module into the file.
	 * @param fileName the value of fileName
	 * @param moduleName the value of moduleName
	 * @param tableDetails the value of tableDetails
	 * @param useExistingModuleName the value of useExistingModuleName
	 * @param dir when null, fileName is taken relative to the relationship folder
	 * @throws Exception 
	 */
	public void addNewModule(String fileName, String moduleName, List<TableDetails> tableDetails, Boolean useExistingModuleName, String dir) throws Exception {
		if (dir == null && fileName != null) {
			fileName = relationship_path + File.separator + fileName;
		}
		ModuleDetails moduleObj = getModuleDetails(moduleName);

		Document doc = null;
		Element modulesTag = null;
		Element moduleTag = null;
		Element tableTag = null;
		Element columnTag = null;

		// An existing module is rejected only when useExistingModuleName is false; otherwise its
		// tags are extended in place.
		if(moduleObj != null && (!useExistingModuleName)) {
			throw new Exception("Module '"+moduleName+"' is already exists.");
		} else if(moduleObj == null) {
			moduleObj = new ModuleDetails();
			moduleObj.name = moduleName;
			moduleObj.fileName = fileName;
			// For a new module the first entry of tableDetails is the base table, so an empty list
			// throws here.
			TableDetails baseTableObj = tableDetails.get(0); 
			moduleObj.baseTable = baseTableObj.name;
			TableDefinition tdObj = MetaDataUtil.getTableDefinitionByName(moduleObj.baseTable);
			if(tdObj != null && baseTableObj.columns != null){
				String basePKColumn = (String) tdObj.getPrimaryKey().getColumnList().get(0);
				ColumnDetails colObj = null;
				Iterator itr = baseTableObj.columns.keySet().iterator();
				while(itr.hasNext()){
					colObj = (ColumnDetails) baseTableObj.columns.get((String)itr.next());
					if(colObj.name.equals(basePKColumn)){
						moduleObj.pkcolumnObj = colObj;
						break;
					}
				}
			}
			// Forcing false makes the new module get registered in the cache below.
			useExistingModuleName = false;
		}
		if(fileName == null) {
			fileName = moduleObj.fileName;
		}		
		Map<String, TableDetails> allTableObjs = new LinkedHashMap<String, TableDetails>(tableDetails.size());
		// The cached table map keeps the tables the module already had and adds the tables passed
		// in. The reload at the end reads the file again.
		if (moduleObj.tableDetails != null) {
			allTableObjs.putAll(moduleObj.tableDetails);
		}
		moduleObj.tableDetails = allTableObjs;
		if(!useExistingModuleName) {
			moduleDetails.put(moduleName, moduleObj);
		}
		doc = getDocumentObject(moduleObj.fileName);
		moduleTag = getModuleTag(doc, moduleName);
		if (moduleTag == null) {
			modulesTag = (Element)doc.getElementsByTagName("modules").item(0);
			moduleTag = createModuleTag(doc, modulesTag, moduleName);
		}
		for(TableDetails tableObj : tableDetails) {
			tableTag = getModuleTableTag(doc, moduleName, tableObj.alias == null ? tableObj.name : tableObj.alias);
			if (tableTag == null) {
				tableTag = createTableTag(doc, moduleTag, tableObj);
			}
			// The cache key is the alias when set, else the name, matching the lookups elsewhere.
			allTableObjs.put(tableObj.alias == null ? tableObj.name : tableObj.alias, tableObj);
			Map<String, ColumnDetails> columnDetails = tableObj.columns;
			if(columnDetails != null) {
				String columnName = null;
				ColumnDetails columnObj = null;
				for(Iterator it = columnDetails.keySet().iterator();it.hasNext(); ) {
					columnObj = columnDetails.get((String)it.next());
					columnTag = getTableColumnTag(doc, moduleName, tableObj.alias == null ? tableObj.name : tableObj.alias, 
													columnObj.alias == null ? columnObj.name : columnObj.alias);
					// Existing column tags are left untouched; only missing ones are created.
					if(columnTag == null) {
						columnTag = createColumnTag(doc, tableTag, columnObj);
					}
				}
			}
		}
		convertDocument2XML(doc, fileName);
		// Parsing the written file again replaces every cached module from this file with objects
		// built the same way as at startup. This restores tables from the file and derived flags
		// such as one2many and isLeastTable.
		loadConfigurationData(new File(fileName));
	}

	/**
	 * Converts xml document to xml file.
	 * @param doc the value of doc
	 * @param xml_file the value of xml_file
	 * @throws Exception 
	 */
	private void convertDocument2XML(Document doc, String xml_file) throws Exception {
		Source source = new DOMSource(doc);
		Result result = new StreamResult(xml_file);
		// The file is overwritten as a whole from the DOM, as UTF-8 with indentation.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml"); 
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(source, result);
	}
	
	/**
	 * Creates a table element and appends it to the given element.
	 * @param doc the value of doc
	 * @param element the value of element
	 * @param tableObj the value of tableObj
	 * @return the created table element as <code>Element</code>
	 */
	private Element createTableTag(Document doc, Element element, TableDetails tableObj) throws Exception {
	
		Element child = doc.createElement("table");
			child.setAttribute("name", tableObj.name);
			child.setAttribute("isbundled", "no");
			// Alias, join, subset, one2many and allowed-values attributes are written only for
			// tables that have a parent. A base table tag carries just name, isbundled and the
			// general attributes below.
			if(tableObj.parenttable != null) {
				if(tableObj.parenttable != null) {
					child.setAttribute("parenttable", tableObj.parenttable);
				}			
				if(tableObj.alias != null) {
					child.setAttribute("alias", tableObj.alias);
				}
				if(tableObj.join != null) {
					child.setAttribute("join", tableObj.join);
				}
				if(tableObj.joinwith != null)	{
					child.setAttribute("joinwith", tableObj.joinwith);
				}
				if(tableObj.createsubset) {
					child.setAttribute("subset", "yes");
				}
				if(tableObj.isDynamicTable) {
					child.setAttribute("isdynamictable", "yes");
				}
				if(!tableObj.hasAllowedValues){
					child.setAttribute("allowedvalues", "no");
				}
				// one2many is always written for child tables, so on reload the parser takes this
				// value instead of deriving it from the database keys.
				if(tableObj.one2many) {
					child.setAttribute("one2many", "yes");
				}else{
					child.setAttribute("one2many", "no");
				}
			}	
			if(tableObj.jsonname != null) {
				child.setAttribute("jsonname", tableObj.jsonname);
			}
			if(tableObj.pkColumn != null) {
				child.setAttribute("pkColumn", tableObj.pkColumn);
			}
			if(tableObj.parentIDExists != null) {
				child.setAttribute("parentIDExists", tableObj.parentIDExists);
			}
			if(tableObj.regularSyncCriteria != null) {
				child.setAttribute("regularSyncCriteria", tableObj.regularSyncCriteria);
			}
			if(tableObj.fullSyncCriteria != null) {
				child.setAttribute("fullSyncCriteria", tableObj.fullSyncCriteria);
			}
			if(tableObj.isRecording != null) {
				child.setAttribute("isRecording", tableObj.isRecording);
			}
			if(tableObj.description != null) {
				child.setAttribute("description", tableObj.description);
			}
			if(tableObj.parentModule != null) {
				child.setAttribute("parentModule", tableObj.parentModule);
			}
			if(tableObj.createdTime != null) {
				child.setAttribute("createdTime", tableObj.createdTime);
			}
			if(tableObj.dependency != null) {
				child.setAttribute("dependency", tableObj.dependency);
			}
			if(tableObj.nonAppTables != null) {
				child.setAttribute("nonAppTables", tableObj.nonAppTables);
			}
			// timeBound is written only when false, since the parser changes the field only when
			// the attribute says "false".
			if(!tableObj.timeBound) {
				child.setAttribute("timeBound", ""+tableObj.timeBound);
			}
			if(tableObj.isTemplateTable != null){
				child.setAttribute("isTemplateTable", ""+tableObj.isTemplateTable);
			}
			if(tableObj.uniqueColumns != null)
			{
				child.setAttribute("uniqueColumns", ""+tableObj.uniqueColumns);
			}
			if(tableObj.query != null)
			{
				child.setAttribute("query", ""+tableObj.query);
			}
			if(tableObj.hugeDataDump != null) {
			    child.setAttribute("hugeDataDump", ""+tableObj.hugeDataDump);
			}
		element.appendChild(child);
		return child;
	}
	
	/**
	 * Get createColumnTag.
	 * @param doc the value of doc
	 * @param element the value of element
	 * @param columnName the value of columnName in main element
	 * @param columnAlias the value of columnAlias in main element
	 * @return the result of getColumnTag as <code>Element</code>
	 */
	private Element createColumnTag(Document doc, Element element, String columnName, String columnAlias) throws Exception {
		
		// No displayname is written, so this tag does not mark the column as a display column when
		// the file is parsed.
		Element child = doc.createElement("column");
		child.setAttribute("name", columnName);
		child.setAttribute("isbundled", "no");
		if( columnAlias != null ) {
			child.setAttribute("alias", columnAlias);
		}
		element.appendChild(child);
		return child;
	}
	
	/**
	 * Creates a column element and appends it to the given element.
	 * @param doc the value of doc
	 * @param element the value of element
	 * @param colObj the value of colObj
	 * @return the created column element as <code>Element</code>
	 */
	private Element createColumnTag(Document doc, Element element, ColumnDetails colObj) throws Exception {
		
		String columnName    = colObj.name;
		String columnAlias   = colObj.alias;
		String inputField    = colObj.inputField;	
		String inputType     = colObj.type;
		String displayName   = colObj.displayname;
		String hide 		 = colObj.hide;
		String replace 		 = colObj.replace;
		String replaceWith 	 = colObj.replaceWith;
		Element child = doc.createElement("column");
			child.setAttribute("name", columnName);
			child.setAttribute("isbundled", "no");
			// displayname defaults to the alias and is replaced by an explicit display name when
			// one is given.
			if(columnAlias != null) {
				child.setAttribute("alias", columnAlias);
				child.setAttribute("displayname", columnAlias);
			}
			if(displayName != null) {
				child.setAttribute("displayname", displayName);
			}
			// Only the presence of inputField is stored. On reload the parser sets inputField to
			// the column's alias or name, not to the value given here.
			if(inputField != null) {
				child.setAttribute("isinputfield", "yes");
			}
			if(inputType != null) {
				child.setAttribute("type", inputType);
			}
			if(colObj.jsonname != null) {
				child.setAttribute("jsonname", colObj.jsonname);
			}
			if(colObj.hide != null){
				child.setAttribute("hide", colObj.hide);
			}
			if(replace != null && replaceWith != null){
				child.setAttribute("replace", replace);
				child.setAttribute("with", replaceWith);
			}
			if(colObj.isStatic){
				child.setAttribute("isStatic", "true");
			}
			
		element.appendChild(child);
		return child;
	}
	
	/**
	 * Creates a module element and appends it to the given element.
	 * @param doc the value of doc
	 * @param element the value of element
	 * @param moduleName the value of moduleName
	 * @return the created module element as <code>Element</code>
	 */
	private Element createModuleTag(Document doc, Element element, String moduleName) throws Exception {
		
		Element child = doc.createElement("module");
			child.setAttribute("name", moduleName);
			child.setAttribute("isbundled", "no");
		element.appendChild(child);
		return child;
	}
	
	/**
	 * Get getModuleTag.
	 * @param doc the value of doc
	 * @param moduleName the value of moduleName
	 * @return the result of getModuleTag as <code>Element</code>
	 */
	private Element getModuleTag(Document doc, String moduleName) throws Exception {
		// Only direct children of the first modules element are searched, by name only (not
		// jsonname) and ignoring case. A document without a modules element throws.
		NodeList modulesTag = doc.getElementsByTagName("modules").item(0).getChildNodes();
		if(modulesTag.getLength() > 0){
			int length = modulesTag.getLength();
			for (int i=0; i<length; i++) {
				Node nodeObj = modulesTag.item(i);
				if(nodeObj != null && nodeObj.getNodeType() == 1) {
					NamedNodeMap moduleAttrs = nodeObj.getAttributes();
					if (moduleAttrs.getNamedItem("name") != null && moduleName.equalsIgnoreCase(moduleAttrs.getNamedItem("name").getNodeValue())) {
						return (Element)nodeObj;
					}
				}
			}
		}
		return null;
	}
		
	/**
	 * Get module details from file
	 * @param      String fileName
	 * @return 		Document
	 */
	private Document getDocumentObject(String fileName) throws Exception{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// Any external DTD resolves to an empty file, localhost.dtd, created in the working
		// directory. Parsing therefore never fetches a DTD and never validates against one.
		docBuilder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				try {
					new File("localhost.dtd").createNewFile();
					return new InputSource(new FileInputStream("localhost.dtd"));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		});
		File relationshipFile = new File(fileName);
		// A missing file is created with an empty modules root, because getModuleTag and
		// addNewModule expect a modules element.
		if(!relationshipFile.exists()){
			relationshipFile.createNewFile();
			PrintWriter writer = new PrintWriter(relationshipFile, "UTF-8");
			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
			writer.println("<modules>");
			writer.println("</modules>");
			writer.close();
		}
		Document doc = docBuilder.parse(fileName);
		return doc;
	}

	/**
	 * Adds the module detail to moduleDetails map.
	 * @param moduleName the value of moduleName
	 * @param moduleObj the value of moduleObj
	 * @throws Exception 
	 */
	protected void setModuleDetails(String moduleName, ModuleDetails moduleObj) throws Exception{
		moduleDetails.put(moduleName, moduleObj);
	}
	
	/**
	 * Removes the module details from cache.
	 * @param moduleName the value of moduleName
	 * @throws Exception 
	 */
	protected void removeModuleDetails(String moduleName) throws Exception{	
		// This uses the same jsonname fallback. When neither key nor jsonname matches, the remove
		// does nothing.
		ModuleDetails   moduleObj = moduleDetails.get(moduleName);
		if(moduleObj == null){
			String tempModuleName = null;
			for(Iterator it = moduleDetails.keySet().iterator();it.hasNext();){
				tempModuleName = (String)it.next();
				moduleObj = moduleDetails.get(tempModuleName);
				if(moduleName.equals(moduleObj.jsonname)){
					moduleName = tempModuleName;
					break;
				}
			}
		}	
		moduleDetails.remove(moduleName);
	}
	
	/**
	 * Returns module details.
	 * @param moduleName the value of moduleName
	 * @return the result of getModuleDetails as <code>ModuleDetails</code>
	 */
	public ModuleDetails getModuleDetails(String moduleName) throws Exception{
		// Lookup is by exact map key first, then by exact jsonname, so a module can be addressed
		// by either.
		ModuleDetails   moduleObj = moduleDetails.get(moduleName);
		if(moduleObj == null){
			for (Iterator it = moduleDetails.keySet().iterator(); it.hasNext();) {
				moduleObj = moduleDetails.get((String) it.next());
				if (moduleName.equals(moduleObj.jsonname)) {
					return moduleObj;
				}
			}
			moduleObj = null;
		}
		return moduleObj;
	}

	/**
	 * Returns the display columns of the tables which are not related with one to many relationship.
	 * @param   String moduleName (ModuleName will uniquely identify.)
	 * @return  List of displayName columns .
	 */
	public List<String> getDisplayColumns(String moduleName) throws Exception {
		return getAllDisplayColumns(moduleName, null, true);
	}
	
	/**
	 * Returns getAllDisplayColumns.
	 * @param moduleName the value of moduleName
	 * @return the result of getAllDisplayColumns as <code>List<String></code>
	 */
    public List<String> getAllDisplayColumns(String moduleName) throws Exception {
    	return getAllDisplayColumns(moduleName, null, false);
    }
	
	/**
	 * Returns getAllDisplayColumns.
	 * @param moduleName the value of moduleName
	 * @param tableAlias the value of tableAlias
	 * @return the result of getAllDisplayColumns as <code>List<String></code>
	 */
	public List<String> getAllDisplayColumns(String moduleName, String tableAlias) throws Exception {
		return getAllDisplayColumns(moduleName, tableAlias, false);
	}
	
	/**
	 * Returns getAllDisplayColumns.
	 * @param moduleName the value of moduleName
	 * @param tableAlias the value of tableAlias
	 * @param fetchOneToOneColumns the value of fetchOneToOneColumns
	 * @return the result of getAllDisplayColumns as <code>List<String></code>
	 */
	public List<String> getAllDisplayColumns(String moduleName, String tableAlias, boolean fetchOneToOneColumns) throws Exception {
		
		List displayColumnDetails = new ArrayList();
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if(moduleObj == null) {
			throw new Exception("Module not found : "+moduleName);
		}
		Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
		Map<String, ColumnDetails> columnDetails = null;
		String columnName = null;
		Iterator itr = null;
		ColumnDetails colObj = new ColumnDetails();
		TableDetails tableObj = null;
		if(tableAlias == null){
			Iterator it = null;
			List one2manyTables = new ArrayList();
			for(it = tableDetails.keySet().iterator();it.hasNext();){
				tableObj = tableDetails.get((String)it.next());
				// With fetchOneToOneColumns, a one-to-many table and its descendants are skipped.
				// A descendant is recognised only if its parent came earlier in iteration order,
				// which is file order.
				if(fetchOneToOneColumns && ( tableObj.one2many || one2manyTables.contains(tableObj.parenttable)))
				{
					// we need to skip if the specified table is having many type of relationship
					one2manyTables.add(tableObj.alias);
				}
				else
				{
					columnDetails = tableObj.columns;
					if(columnDetails != null) {
						for(itr = columnDetails.keySet().iterator();itr.hasNext();) {
							columnName = (String) itr.next();
							colObj = columnDetails.get(columnName);
							if(colObj.displayname != null) {
								// The names returned are cache keys, that is, the alias or the
								// name.
								displayColumnDetails.add(columnName);
							}
						}
					}
				}
			}
			one2manyTables = null;
		}else{
			tableObj = tableDetails.get(tableAlias);
			if(tableObj != null){
				columnDetails = tableObj.columns;
				if(columnDetails != null) {
					for(itr = columnDetails.keySet().iterator();itr.hasNext();) {
						columnName = (String) itr.next();
						colObj = columnDetails.get(columnName);
						if(colObj.displayname != null) {
							displayColumnDetails.add(columnName);
						}
					}
				}
				// For a given alias, the result holds that table's display columns followed by
				// those of all its descendants.
				updateChildTableColumns(tableAlias, tableDetails, displayColumnDetails, fetchOneToOneColumns);
			}
		}
		
		return displayColumnDetails;		
	}
	
	/**
	 * Updates the child table columns to the key list.
	 * @param baseTable the value of baseTable
	 * @param tableDetails the value of tableDetails
	 * @param displayColumnDetails the value of displayColumnDetails
	 * @param fetchOneToOneColumns the fetchOneToOneColumns
	 */
	private void updateChildTableColumns(String baseTable, Map<String, TableDetails> tableDetails, List displayColumnDetails, boolean fetchOneToOneColumns) throws Exception {
		TableDetails tableObj = null;
		Map<String, ColumnDetails> columnDetails = null;
		ColumnDetails colObj = null;
		Iterator itr = null;
		String columnName = null;
		for(Iterator it = tableDetails.keySet().iterator();it.hasNext();){
			tableObj = tableDetails.get((String) it.next());
			if(tableObj.parenttable != null && tableObj.parenttable.equals(baseTable)) {
				// continue also skips the child's whole subtree, since the recursion below is not
				// reached.
				if(fetchOneToOneColumns && tableObj.one2many)	{ // To recognize whether the table is related to base table with one to one or not.
					continue;
				}
					columnDetails = tableObj.columns;
					String childTableName = tableObj.alias == null ? tableObj.name : tableObj.alias;
					if(columnDetails != null) {
						for(itr = columnDetails.keySet().iterator();itr.hasNext();) {
							columnName = (String) itr.next();
							colObj = columnDetails.get(columnName);
							if(colObj.displayname != null) {
								displayColumnDetails.add(columnName);
							}
						}
					}
				// parenttable links must form a tree; a cycle recurses without end.
				updateChildTableColumns(childTableName,tableDetails, displayColumnDetails, fetchOneToOneColumns);
			}
		}

	}
	
	/**
	 * Returns getAllInputColumns.
	 * @param moduleName the value of moduleName
	 * @return the result of getAllInputColumns as <code>List<String></code>
	 */
	public List<String> getAllInputColumns(String moduleName) throws Exception {
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if(moduleObj == null) {
			throw new Exception("Module not found : "+moduleName);
		}
		List inputColumnDetails = new ArrayList();
		Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
		Map<String, ColumnDetails> columnDetails = null;
		String columnName = null;
		Iterator itr = null;
		ColumnDetails colObj = new ColumnDetails();
		Iterator it = null;
		for(it = tableDetails.keySet().iterator();it.hasNext();) {
			columnDetails = tableDetails.get((String)it.next()).columns;
			if(columnDetails != null) {
				for(itr = columnDetails.keySet().iterator();itr.hasNext();) {
					columnName = (String) itr.next();
					colObj = columnDetails.get(columnName);
					// The names returned are cache keys of columns whose inputField is set, across
					// all tables in map order.
					if(colObj.inputField != null) {
						inputColumnDetails.add(columnName);
					}
				}
			}
		}
		return inputColumnDetails;
	}
	
	/**
	 * Returns getPermissions.
	 * @param permissions the value of permissions
	 * @return the result of getPermissions as <code>Map</code>
	 */
	private Map getPermissions(NodeList permissions) throws Exception {
		
		Map<String, String> permissionDetails = new LinkedHashMap<String, String>();
		int totalPermissions = permissions.getLength();
		if(totalPermissions > 0) {
			Node permissionNode = null, nodeObj = null;
			NamedNodeMap attrs = null;
			int totalPermission = 0;
			NodeList columnObj = null;
			String columnName = null, name = "name", role = "role";
			for(int i = 0; i < totalPermissions; i++) {
				permissionNode = permissions.item(i);
				if( permissionNode.getNodeType() == Node.ELEMENT_NODE) {
					columnObj = permissionNode.getChildNodes();
					if(columnObj != null)
					{
						totalPermission = columnObj.getLength();
						if(totalPermission > 0)
						{			
							for(int j = 0; j < totalPermission; j++) {
								nodeObj = columnObj.item(j);
								if( nodeObj.getNodeType() == Node.ELEMENT_NODE) {
									attrs = nodeObj.getAttributes();
									if(attrs.getNamedItem(name) != null && attrs.getNamedItem(role) != null) {
										permissionDetails.put(attrs.getNamedItem(name).getNodeValue(), attrs.getNamedItem(role).getNodeValue());
									}
								}
							}
							// Only the first permissions element that has child nodes is read. A
							// repeated name keeps the last role.
							break;
						}
					}
				}

			}
		}
		return permissionDetails;
	}
	
	/**
	 * Returns getTableDetails.
	 * @param tableList the table nodes
	 * @param updateRuleList the update rule nodes
	 * @return the result of getTableDetails as <code>Map</code>
	 */
	private Map getTableDetails(NodeList tableList, NodeList updateRuleList) throws Exception 
	{
		int totalTable = tableList.getLength();
		Map<String, TableDetails> tableDetails = new LinkedHashMap<String, TableDetails>();
		String attributeName = null;
		ColumnDetails baseTablePKColumn = null;
		if(totalTable > 0)
		{
			Node tableNode = null;
			NamedNodeMap attributes = null; 
			TableDetails tableObj = null;
			String baseTable = null;
			int totalColumn = 0,i=0,j=0;
			NodeList columnObj = null;
			Node nodeObj = null;
			NamedNodeMap colObjAttrs = null;
			ColumnDetails column = null;
			Map<String, ColumnDetails> columns = null;
			String columnName = null,name="name",alias="alias",parenttable="parenttable",updaterules="updaterules",join="join",joinwith="joinwith",type="type",tableName=null,one2many="one2many",subset="subset";
			String dvhpattern="dvhpattern",inputField = "isinputfield",isdynamictable = "isdynamictable",ismandatoryjoin = "ismandatoryjoin";
			String displayname = "displayname",jsonname="jsonname",inverse_jsonname="inverse_jsonname",dbvalidation="dbvalidation",regex = "regex",allowedvalues="allowedvalues";

			String isenddate = "isenddate",hide = "hide",hugeDataDump = "hugeDataDump";
			
			
			String replace 	 = "replace";
			String replaceWith 	 = "with";
			String pgquery = "pgquery", msquery = "msquery";
			String isStatic = "isStatic";
			String nonAppTables = "nonAppTables";
			String timeBound = "timeBound";
			String isTemplateTable = "isTemplateTable";    
			for( i = 0; i < totalTable; i++){
				tableNode = tableList.item(i);
				if( tableNode.getNodeType() == Node.ELEMENT_NODE){
					attributes = tableNode.getAttributes();
					if( attributes.getNamedItem(name)  != null) {
						tableObj = new TableDetails();
						tableObj.name = attributes.getNamedItem(name).getNodeValue();
						tableObj.alias = attributes.getNamedItem(alias) == null ? tableObj.name : attributes.getNamedItem(alias).getNodeValue();
						tableObj.jsonname = attributes.getNamedItem(jsonname) == null ? null : attributes.getNamedItem(jsonname).getNodeValue();
						tableObj.inverse_jsonname = attributes.getNamedItem(inverse_jsonname) == null ? null : attributes.getNamedItem(inverse_jsonname).getNodeValue();
						tableObj.parenttable = attributes.getNamedItem(parenttable) == null ? null : attributes.getNamedItem(parenttable).getNodeValue();
						tableObj.isDynamicTable = attributes.getNamedItem(isdynamictable) != null && !attributes.getNamedItem(isdynamictable).getNodeValue().equalsIgnoreCase("no") ? true : false;
						tableObj.isMandatoryJoin = attributes.getNamedItem(ismandatoryjoin) != null && !attributes.getNamedItem(ismandatoryjoin).getNodeValue().equalsIgnoreCase("no") ? true : false;
						if(attributes.getNamedItem(updaterules)!= null){
							tableObj.updaterules = getUpdateRules(updateRuleList, attributes.getNamedItem(updaterules).getNodeValue());
						}
						tableObj.join = attributes.getNamedItem(join) == null ? null : attributes.getNamedItem(join).getNodeValue();
						tableObj.joinwith = attributes.getNamedItem(joinwith) == null ? null : attributes.getNamedItem(joinwith).getNodeValue();
						tableName = tableObj.alias == null ? tableObj.name : tableObj.alias;
						tableObj.nonAppTables = attributes.getNamedItem(nonAppTables) == null ? null : attributes.getNamedItem(nonAppTables).getNodeValue();
						// Table keys are the alias or, failing that, the name. A repeated key
						// aborts the rest of the file in the same way.
						if(tableDetails.containsKey(tableName)){
							throw new Exception("Duplicate table name ["+tableName+"] found.");
						} else {
							// baseTable holds the map key (alias, else name) of the base table.
							// On the first pass get(null) returns null, so the first stored table
							// becomes the base and stays the base.
							if(tableDetails.get(baseTable) == null){ // To set the base table
								baseTable = tableName;
							}
							if((attributes.getNamedItem(subset) != null) && "yes".equalsIgnoreCase(attributes.getNamedItem(subset).getNodeValue())){ // To create the subset from the table
								tableObj.createsubset = true;
								tableObj.hasAllowedValues = true;
							}
							// subset=yes turns allowed values on, but an explicit allowedvalues
							// attribute is checked afterwards and overrides it either way.
							if((attributes.getNamedItem(allowedvalues) != null) && "no".equalsIgnoreCase(attributes.getNamedItem(allowedvalues).getNodeValue())){
								tableObj.hasAllowedValues = false;
							}
							if((attributes.getNamedItem(allowedvalues) != null) && "yes".equalsIgnoreCase(attributes.getNamedItem(allowedvalues).getNodeValue())){
								tableObj.hasAllowedValues = true;
							}
							if(attributes.getNamedItem(hugeDataDump) != null)
							{
							    // Boolean.valueOf gives true only for "true" in any case; any
							    // other text stores false.
							    tableObj.hugeDataDump = (Boolean.valueOf(attributes.getNamedItem(hugeDataDump).getNodeValue()));
							}
							if((attributes.getNamedItem(timeBound) != null) && "false".equalsIgnoreCase(attributes.getNamedItem(timeBound).getNodeValue())){
								tableObj.timeBound =false;
							}
							if((attributes.getNamedItem(isTemplateTable) != null) && "true".equalsIgnoreCase(attributes.getNamedItem(isTemplateTable).getNodeValue())){
								tableObj.isTemplateTable = "true";  
							}
							// Both pgquery and msquery must be present. The query for the active
							// database server is used, and a query containing '*' is ignored,
							// which leaves query unset.
							if(attributes.getNamedItem(pgquery) != null && attributes.getNamedItem(msquery) != null) {
								String dbserver = ReportUtil.getInstance().getActiveDBServer();
								if (dbserver != null) {
									if (dbserver.equals("mssql") && attributes.getNamedItem(msquery).getNodeValue().toString().indexOf('*') == -1) {
										tableObj.query = attributes.getNamedItem(msquery).getNodeValue().toString();
									}
									else if (dbserver.equals("postgres") && attributes.getNamedItem(pgquery).getNodeValue().toString().indexOf('*') == -1) {
										tableObj.query = attributes.getNamedItem(pgquery).getNodeValue().toString();
									}
								}
							}
							if(attributes.getNamedItem(one2many)!= null) {
								if("yes".equalsIgnoreCase(attributes.getNamedItem(one2many).getNodeValue())){// update the one2many attrbute for each table
									tableObj.one2many = true;
								} else {
									tableObj.one2many = false;
								}
							} else {
								if(tableObj.parenttable != null){//It is return the parent table and child table relationship is many or one
									try {
										if(tableDetails.get(tableObj.parenttable) == null) {
											// When one2many is absent and the parent alias is not
											// yet in the map, this continue drops the whole table:
											// it is never stored, its columns are not read and its
											// other attributes are not kept. Unless one2many is
											// stated explicitly, a parent must come before its
											// children in the file.
											continue;
										}
										tableObj.one2many = hasManyRelationship(tableDetails, tableObj);
									} catch (Exception e) {
										// A failed relationship lookup is only logged, and the
										// table is dropped in the same way as above.
										logger.log(Level.SEVERE,"Error ignored : "+e.getMessage());
										e.printStackTrace();
										continue;
									}
								}
							}
							tableDetails.put(tableName, tableObj);
						}
						columnObj = tableNode.getChildNodes();
						totalColumn = columnObj.getLength();
						// getChildNodes also returns whitespace text nodes, so a table element
						// holding only whitespace still gets an empty column map. A self-closing
						// table element leaves columns unset.
						if(totalColumn > 0) {
							columns = new LinkedHashMap<String,ColumnDetails>();
							for(j = 0; j < totalColumn; j++)
							{			
								nodeObj = columnObj.item(j);
								if( nodeObj.getNodeType() == Node.ELEMENT_NODE) {
									colObjAttrs = nodeObj.getAttributes();
									// A column element with no name, or with the name "*", expands
									// to every column of the table in the database metadata, keyed
									// by column name. These entries skip the duplicate check and
									// overwrite same-named entries.
									if(colObjAttrs.getNamedItem(name) != null && !"*".equals(colObjAttrs.getNamedItem(name).getNodeValue())) {
										column = new ColumnDetails();
										column.name = colObjAttrs.getNamedItem(name).getNodeValue();
										column.jsonname = colObjAttrs.getNamedItem(jsonname) == null ? null : colObjAttrs.getNamedItem(jsonname).getNodeValue();
										column.alias = colObjAttrs.getNamedItem(alias) == null ? null : colObjAttrs.getNamedItem("alias").getNodeValue();
										columnName = column.alias == null ? column.name : column.alias;	
										if((colObjAttrs.getNamedItem(inputField)) != null){
											if(colObjAttrs.getNamedItem(inputField).getNodeValue().equalsIgnoreCase("yes")){
												column.inputField = columnName;
											}
										}
										if((colObjAttrs.getNamedItem(dbvalidation) != null) && colObjAttrs.getNamedItem(dbvalidation).getNodeValue().equalsIgnoreCase("yes")){
											 column.dbvalidation = true;
										}
										if((colObjAttrs.getNamedItem(regex) != null)) {
											column.regex = colObjAttrs.getNamedItem(regex).getNodeValue();
										}
										if ((colObjAttrs.getNamedItem(displayname)) != null) {
											column.displayname = colObjAttrs.getNamedItem(displayname).getNodeValue();
										}
										if(colObjAttrs.getNamedItem(dvhpattern) != null)
										{
											column.dvhpattern = colObjAttrs.getNamedItem(dvhpattern).getNodeValue();
										}
										if(colObjAttrs.getNamedItem(type) != null)
										{
											column.type = colObjAttrs.getNamedItem(type).getNodeValue(); 
										}
										if((colObjAttrs.getNamedItem(hide) != null) && "yes".equalsIgnoreCase(colObjAttrs.getNamedItem(hide).getNodeValue()))
										{
											column.hide = "yes";
										}
										if((colObjAttrs.getNamedItem(isenddate) != null) && "yes".equalsIgnoreCase(colObjAttrs.getNamedItem(isenddate).getNodeValue()))
										{
											column.isenddate = true;
										}
										if(colObjAttrs.getNamedItem(replace) != null && colObjAttrs.getNamedItem(replaceWith) != null)	{
											column.replace = colObjAttrs.getNamedItem(replace).getNodeValue();
											column.replaceWith = colObjAttrs.getNamedItem(replaceWith).getNodeValue();
										}
										if(colObjAttrs.getNamedItem(isStatic) != null && "true".equalsIgnoreCase(colObjAttrs.getNamedItem(isStatic).getNodeValue()))
										{
											column.isStatic = true;
										}
										// A duplicate name or alias aborts the whole file. The
										// exception reaches loadConfigurationData, so neither this
										// module nor any later module in the file is loaded.
										if(columns.containsKey(columnName)){
											throw new Exception("Duplicate column name/alias found : [" + columnName +"]");
										}
										columns.put(columnName, column);
									} else {
										List<String> allColumns = MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnNames();
										for(String tmpColumn : allColumns) {
											column = new ColumnDetails();
											column.name = tmpColumn;
											columns.put(tmpColumn, column);
										}
									}
								}
							}
							tableObj.columns = columns;
						}			
						attributeName = null; Map otherDetails = null;
						// Every attribute outside this list is kept in otherDetails, including
						// jsonname, pkColumn and parentModule. getParentModuleName,
						// getValueOfAttribute and getPKAliasColumnNameForModule read pkColumn and
						// the others from here. otherDetails stays null when the table has no such
						// attribute.
						for( j = 0; j < attributes.getLength(); j++){
							attributeName = attributes.item(j).getNodeName();
							if( !name.equalsIgnoreCase(attributeName) &&
								!alias.equalsIgnoreCase(attributeName) &&
								!parenttable.equalsIgnoreCase(attributeName) &&
								!ismandatoryjoin.equalsIgnoreCase(attributeName) &&
								!isdynamictable.equalsIgnoreCase(attributeName) &&
								!updaterules.equalsIgnoreCase(attributeName) &&
								!join.equalsIgnoreCase(attributeName) &&
								!joinwith.equalsIgnoreCase(attributeName) &&
								!one2many.equalsIgnoreCase(attributeName)){
								if(otherDetails == null){
									otherDetails = new LinkedHashMap<String, String>();
								}
								otherDetails.put(attributeName, attributes.item(j).getNodeValue());
							}
						}
						tableObj.otherDetails = otherDetails;
					}
				}
			}
			if(baseTable != null){
				TableDetails baseTableDetails = tableDetails.get(baseTable);
				// BASE_TABLE is a marker entry that loadConfigurationData reads and then removes.
				// Until then the base table sits in the map twice, so updateLeastTable and
				// getSubSetDetails below see it under both keys.
				tableDetails.put("BASE_TABLE", baseTableDetails);
				if(baseTableDetails.columns != null){
					ColumnDetails colObj = null;
					// The first primary key column from the database metadata marks the module's
					// key column. It is matched against the column name, not the alias, and stays
					// null when the base table does not list that column.
					String basePKColumn = (String) MetaDataUtil.getTableDefinitionByName(baseTableDetails.name).getPrimaryKey().getColumnList().get(0);
					Iterator itr = baseTableDetails.columns.keySet().iterator();
					while(itr.hasNext()){
						colObj = (ColumnDetails) baseTableDetails.columns.get((String)itr.next());
						if(colObj.name.equals(basePKColumn)){
							baseTablePKColumn = colObj;
							break;
						}
					}
				}
			}
		}
		updateLeastTable(tableDetails); // update the leaf table details
		Map<String, TableDetails> subsetDetails = getSubSetDetails(tableDetails);
		Map tableColumnDetails = new LinkedHashMap();
		tableColumnDetails.put("TABLE_DETAILS", tableDetails);
		tableColumnDetails.put("SUBSET_DETAILS", subsetDetails);
		tableColumnDetails.put("PK_COLUMN_OBJ", baseTablePKColumn);
		return tableColumnDetails;
	}
	 
	/**
	 * Updates the leaf tables in the table list.
	 * @param tableDetails The list of tables
	 */
	private void updateLeastTable(Map<String, TableDetails> tableDetails) throws Exception
	{
		TableDetails tempObj = null;
		// BASE_TABLE is still present here, so the base table is checked twice with the same
		// result.
		for(Iterator it = tableDetails.keySet().iterator();it.hasNext();) {
			tempObj = tableDetails.get((String)it.next());
			if(isLeastTable(tableDetails, tempObj))  // update the leasttable attribute value in the tables
			{
				tempObj.isLeastTable = true;
			}
		}
		
	}
	
	/**
	 * Return whether the specified table is leaf table or not. compare with all child tables alias with this tables
	 * that is if it not matched with alias then the specified table is leaf table
	 * @param tableDetails the table details
	 * @param tableObj tableobj
	 * @return boolean
	 */
	private boolean isLeastTable(Map<String, TableDetails> tableDetails, TableDetails tableObj) throws Exception {
		TableDetails tempObj = null;
		String baseTableAlias = tableObj.alias == null ? tableObj.name : tableObj.alias;
		for(Iterator it = tableDetails.keySet().iterator();it.hasNext();) {
			tempObj = tableDetails.get((String)it.next());
			// The alias is compared, ignoring case, with every parenttable. A table is a leaf when
			// no table names it as parent.
			if(baseTableAlias.equalsIgnoreCase(tempObj.parenttable)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Return an map with subset name as key and table details as value.
	 * @param tableDetails the table details
	 */
	private Map getSubSetDetails(Map<String, TableDetails> tableDetails) throws Exception
	{
		Map subsetDetails = new LinkedHashMap();
		TableDetails tableObj = null;
		for(Iterator it = tableDetails.keySet().iterator();it.hasNext();)
		{
			tableObj = tableDetails.get((String)it.next());
			if(tableObj.createsubset && tableObj.parenttable != null){
				// subsetname falls back to the alias, and two subsets with the same name keep the
				// later table.
				tableObj.subsetname = getInputFieldName(tableDetails, tableObj);
				if(tableObj.subsetname == null){
					tableObj.subsetname = tableObj.alias;
				}
				subsetDetails.put(tableObj.subsetname, tableObj);
			}
		}
		return subsetDetails;
	}
	
	/**
	 * Return the input field name to identifying the subset table.
	 * @param tableDetails the table details
	 * @param tableObj the table details obj
	 */
	private String getInputFieldName(Map<String, TableDetails> tableDetails, TableDetails tableObj) throws Exception {
		String inputFieldName = null;
		if(tableObj.parenttable != null) {
			TableDetails parentTableObj = tableDetails.get(tableObj.parenttable);
			if(parentTableObj == null)
			{
				throw new Exception("Parent table mapping '"+tableObj.parenttable+"' is not found.");
			}
			Map<String, ColumnDetails> columnDetails = parentTableObj.columns;
			String[] relationshipCols = getRelationshipColumns(tableDetails, tableObj);
			if(columnDetails != null) {
				ColumnDetails colObj = null;	
				for(Iterator itr = columnDetails.keySet().iterator();itr.hasNext();) {
					colObj = columnDetails.get((String)itr.next());
					// relationshipCols[0] is the parent-side join column. A parent input column
					// that matches it names the subset and is flagged hasSubset, which
					// getSampleInputJSON reads.
					if((colObj.inputField != null) && colObj.name.equals(relationshipCols[0]) && colObj.inputField != null) {
						inputFieldName = colObj.inputField;
						colObj.hasSubset = true;
					}
				}
			}
			if(inputFieldName == null)
			{
				TableDefinition tdObj = MetaDataUtil.getTableDefinitionByName(parentTableObj.name);
				if(tdObj != null)
				{
					String pkColumn = (String)tdObj.getPrimaryKey().getColumnList().get(0);
					// If the parent has no such input column but joins on its own primary key, the
					// name comes from further up the chain. For example, with C under B under A
					// and C joined on B's key, the input field of A's column that joins B is used.
					if((relationshipCols != null) && relationshipCols[0].equals(pkColumn))
					{
						inputFieldName = getInputFieldName(tableDetails, parentTableObj);
					}
				}
			}
		}
		return inputFieldName;
	}
	
	/**
	 * Return the update rules.
	 * @param updateRuleList the update rules
	 * @param ruleName the value of ruleName
	 */
	private Map getUpdateRules(NodeList updateRuleList, String ruleName) throws Exception{
		NodeList ruleDetails = null;
		Map rules = null;
		NamedNodeMap attributes = null;
		if((updateRuleList != null) && (updateRuleList.getLength() > 0)){
			// Only the first update_rules element and the first element named after the rule are
			// used. The result maps action to when_changes_in, and it is null if either attribute
			// is missing.
			ruleDetails = ((Element)(updateRuleList.item(0))).getElementsByTagName(ruleName);
			if((ruleDetails != null) && (ruleDetails.getLength() > 0)){
				attributes = ruleDetails.item(0).getAttributes();
				if((attributes.getNamedItem("action") != null) && (attributes.getNamedItem("when_changes_in") != null)){
					rules = new LinkedHashMap();
					rules.put(attributes.getNamedItem("action").getNodeValue(), attributes.getNamedItem("when_changes_in").getNodeValue());
				}
			}
		}		
		return rules;
	}
	
	/**
	 * Description: Return the basetable's input fields in the form of JSONObj
	 * @param moduleName String
	 * @return JSONObject
	 */
	public JSONObject getSampleInputJSON(String moduleName) throws Exception {
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if (moduleObj == null) {
			throw new Exception("Module not found : "+moduleName);
		}
		Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
		String baseTable = null;
		TableDetails tableObj = null;
		for (Iterator it = tableDetails.keySet().iterator();it.hasNext();) {
			tableObj = tableDetails.get((String)it.next());
			// The last table without a parent, in iteration order, is taken as the base. It is
			// then looked up by its name, so it must be stored under its own name.
			if(tableObj.parenttable == null) { // we get the base table
				baseTable = tableObj.name;
			}
		}
		tableObj = tableDetails.get(baseTable);		
		JSONObject alldetails = new JSONObject();
		Map<String, ColumnDetails> columnDetails = tableObj.columns;
		ColumnDetails columnObj = null;
		Object jsonData = null;		
		String optionString = "<optional>";		
		String mandatoryString = "<mandatory>";
		String idString = "<id>";
		String nameString = "<name>";		
		String id = "id";
		String name = "name";
		JSONObject baseTableDetails = new JSONObject();
		for (Iterator it = columnDetails.keySet().iterator();it.hasNext();){
			columnObj = columnDetails.get((String)it.next());
			if (columnObj.inputField!=null) {
				// Subset columns appear as an id/name object. Other columns appear as <optional>
				// or <mandatory>, depending on the column's nullability in the database.
				if (columnObj.hasSubset){
					JSONObject subset = new JSONObject();
					subset.put(id, idString);
					subset.put(name, nameString);
					baseTableDetails.put(columnObj.inputField,subset);
				} else {
					if( MetaDataUtil.getTableDefinitionByName(baseTable).getColumnDefinitionByName(columnObj.name).isNullable()) {
						baseTableDetails.put(columnObj.inputField,optionString);
					} else {
						baseTableDetails.put(columnObj.inputField,mandatoryString);
					}
				}
			}
		}
		alldetails.put(moduleName, baseTableDetails);
		// One-to-one child fields merge into the same object. One-to-many children are nested as a
		// one-element list under the child's key. Input fields with equal names overwrite each
		// other.
		updateChildInputFields(baseTable,tableDetails,baseTableDetails);
		return alldetails;
	}
	
	/**
	 * Description:- Recursively get the input fields for all child tables
	 * @param baseTable String
	 * @param tableDetails Map
	 * @param baseTableDetails JSONObj
	 * @return void
	 */
	private void updateChildInputFields(String baseTable, Map<String, TableDetails> tableDetails, JSONObject baseTableDetails) throws Exception {
		TableDetails tableObj = null;
		for (Iterator it = tableDetails.keySet().iterator();it.hasNext();) {
			tableObj = tableDetails.get((String) it.next());
			if(tableObj.parenttable != null && tableObj.parenttable.equals(baseTable)){
				Map<String, ColumnDetails> columnDetails = tableObj.columns;
				String childTableName = tableObj.alias == null ? tableObj.name : tableObj.alias;
				String optionString = "<optional>";
				String mandatoryString = "<mandatory>";
				if (!tableObj.one2many) {    //one-to-one table
					ColumnDetails colDetails = null;
					if (columnDetails !=null) {
						for(Iterator itr = columnDetails.keySet().iterator();itr.hasNext();) {
							colDetails = columnDetails.get(itr.next());
							if(colDetails.inputField != null) {
								if( MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(colDetails.name).isNullable()) {
									baseTableDetails.put(colDetails.inputField,optionString);
								} else {
									baseTableDetails.put(colDetails.inputField,mandatoryString);
								}
							}
						}
					}
					updateChildInputFields(childTableName,tableDetails,baseTableDetails);
				} else {
					JSONObject childDetails = new JSONObject();
					ColumnDetails colDetails = null;
					if (columnDetails !=null) {
						for(Iterator itr = columnDetails.keySet().iterator();itr.hasNext();) {
							colDetails = columnDetails.get(itr.next());
							if(colDetails.inputField != null) {
								if( MetaDataUtil.getTableDefinitionByName(tableObj.name).getColumnDefinitionByName(colDetails.name).isNullable()) {
									childDetails.put(colDetails.inputField,optionString);
								} else {
									childDetails.put(colDetails.inputField,mandatoryString);
								}
							}
						}
					}
					List multiValues = new ArrayList(1);
					multiValues.add(childDetails);
					baseTableDetails.put(childTableName,multiValues);
					updateChildInputFields(childTableName,tableDetails,childDetails);
				}
			}
		}
	}
	
	/**
	 * Checks whether the relationship is many to one or not.
	 * This function will return the true if the relationship between tables have many to one
	 * @param baseTable foreign key table name(childtable).
	 * @param baseColumn foreign key column name.(childColumn).
	 * @param referencedTable primary key table name.(parent table)
	 * @param referencedColumn primary key column name.(parent column)
	 * @return the relationship is many to one only then true.
	 */
	protected boolean hasManyRelationship(String baseTable, String referencedTable, String baseColumn, String referencedColumn) throws Exception {
		// The result is true (many) unless the referenced column is unique. The starting point is
		// whether the column is the primary key. Each unique key containing the column then
		// overrides that: a single-column key makes it unique, a multi-column key does not, and
		// the last such key wins. Example: a non-key column with its own unique key gives false; a
		// key column that also appears in a two-column unique key listed last gives true.
		boolean isChildUnique = true; // denotes whether the child table mapping column is unique key and not.
		String childPKColumn =(String) MetaDataUtil.getTableDefinitionByName(referencedTable).getPrimaryKey().getColumnList().get(0);
		if(!referencedColumn.equals(childPKColumn)) {
			isChildUnique = false;
		}
		List<UniqueKeyDefinition> childTableUKs = MetaDataUtil.getTableDefinitionByName(referencedTable).getUniqueKeys();
		if(childTableUKs != null && childTableUKs.size() > 0) {
			for(UniqueKeyDefinition ukColObj : childTableUKs) {
				List<String> ukColumns = ukColObj.getColumns();
				if(ukColumns.contains(referencedColumn) && ukColumns.size() > 1) {
					isChildUnique = false;
					continue;
				} else if(ukColumns.contains(referencedColumn) && ukColumns.size() == 1) {
					isChildUnique = true;
				}
			}
		}
		return !isChildUnique;
	}
	
	/**
	 * Checks whether the relationship is many to one or not.
	 * This function will return the true if the relationship between tables have many to one
	 * @param moduleName name of the module
	 * @param subEntityName name of the sub entity table
	 * @return the relationship is many to one only then true.
	 */
	public boolean hasManyRelationship(String moduleName, String subEntityName) throws Exception
	{
		ModuleDetails moduleObj = getModuleDetails(moduleName);
		if(moduleObj != null && subEntityName != null){
			TableDetails tableObj = moduleObj.tableDetails.get(subEntityName);
			if(tableObj != null){
				return hasManyRelationship(moduleObj.tableDetails, tableObj);
			}
		}
		return false;
	}
	
	/**
	 * Checks whether the relationship is many to one or not.
	 * This function will return the true if the relationship between tables have many to one
	 * @param tableDetails table object which holds all details of table which used in xml.
	 * @param tableObj the child table details.
	 * @return the relationship is many to one only then true.
	 */
	private boolean hasManyRelationship(Map<String, TableDetails> tableDetails, TableDetails tableObj) throws Exception{ 
		boolean isChildUnique = true; // denotes whether the child table mapping column is unique key and not.
		String parentTable = null;
		// A parent not in the map gives false, which means one-to-one.
		if(tableDetails.get(tableObj.parenttable) != null) {
			parentTable = tableDetails.get(tableObj.parenttable).name;
			Map referredColumns = getRelationshipColumns(tableDetails, parentTable, tableObj.name, tableObj.joinwith);
			if(MetaDataUtil.getTableDefinitionByName(tableObj.name) == null) {
				throw new Exception("Table not found "+tableObj.name);
			}
			String childPKColumn =(String) MetaDataUtil.getTableDefinitionByName(tableObj.name).getPrimaryKey().getColumnList().get(0);
			if(referredColumns.get(tableObj.name) == null)
			{
				// The parser catches this and drops the table.
				throw new Exception("No relationship is defined between "+tableObj.name+" and "+tableObj.parenttable);
			}
			if(!referredColumns.get(tableObj.name).toString().equals(childPKColumn)) {
				isChildUnique = false;
			}
			if(MetaDataUtil.getTableDefinitionByName(tableObj.name) == null) {
				throw new Exception("Table not found "+tableObj.name);
			}
			List<UniqueKeyDefinition> childTableUKs = MetaDataUtil.getTableDefinitionByName(tableObj.name).getUniqueKeys();
			if(childTableUKs != null && childTableUKs.size() > 0) {
				String referredColumn = (String)referredColumns.get(tableObj.name);
				for(UniqueKeyDefinition ukColObj : childTableUKs) {
					List<String> ukColumns = ukColObj.getColumns();
					if(ukColumns.contains(referredColumn) && ukColumns.size() > 1) {
						isChildUnique = false;
						continue;
					} else if(ukColumns.contains(referredColumn) && ukColumns.size() == 1) {
						isChildUnique = true;
					}
				}
			}
		}
		return !isChildUnique;
	}
	
	/**
	 * Returns a String array from Object[].
	 * @param  Object columnNames 
	 * @return String[]
	 */
	public String[] getStringArray(Object[] columnNames)
	{
		int i = 0;
		String[] tmp = new String[columnNames.length];
		for(Object tmpColumnName : columnNames)
		{
			// Every element must be non-null.
			tmp[i++] = tmpColumnName.toString();
		}
		return tmp;
	}
	
	/**
	 * Description:- Get the column used in relationship.
	 * @param tableDetails table object which holds all details of table which used in xml.
	 * @param tableObj the child table details.
	 * @return string array
	 */
	public String[] getRelationshipColumns(Map<String, TableDetails> tableDetails, TableDetails tableObj) throws Exception {
		String parentTable = tableDetails.get(tableObj.parenttable).name;
		List<ForeignKeyDefinition> fkdList = MetaDataUtil.getForeignKeys(parentTable, tableObj.name);
		ForeignKeyDefinition fkd = null;
		String[] relationshipColumns = new String[2];
		if(fkdList != null) {
			for(Iterator iterator = fkdList.iterator(); iterator.hasNext();) {
				fkd = (ForeignKeyDefinition) iterator.next();
				String definedColumn = null;
				try {
					definedColumn = MetaDataUtil.getDefinedColumnName(parentTable, (String)fkd.getFkColumns().get(0));
				} catch(Exception e) {
					//do nothing
				}
				// A non-null defined column means the FK columns belong to the parent table, so
				// the two sides are swapped. Index 0 is always the parent side and index 1 the
				// child side, and only the first column of a composite key is used.
				if(definedColumn != null) { // swap the columns to be returned depending on parent table name.
					relationshipColumns[0] = getStringArray(fkd.getFkColumns().toArray())[0]; relationshipColumns[1] =  getStringArray(fkd.getFkRefColumns().toArray())[0];
				} else {
					relationshipColumns[0] = getStringArray(fkd.getFkRefColumns().toArray())[0]; relationshipColumns[1] =  getStringArray(fkd.getFkColumns().toArray())[0];
				}
				// With joinwith set, the first FK whose parent column equals it is returned;
				// otherwise the last FK examined wins.
				if((tableObj.joinwith != null) && tableObj.joinwith.equals(relationshipColumns[0]))
				{
					return relationshipColumns;
				}
			}
		} else if(tableObj.joinObj != null) {
			relationshipColumns[0] = tableObj.joinObj.getBaseTableColumn(0);
			relationshipColumns[1] = tableObj.joinObj.getReferencedTableColumn(0);
		}
		return relationshipColumns;
	} 
	 
	/**
	 * Description:- Get the column used in relationship.
	 * @param string tableName holds table names which have relationship.
	 * @return string array
	 */
	public java.util.Map<String,String> getRelationshipColumns(Map<String, TableDetails> tableDetails, String parentTable, String childTable, String joinwith) throws Exception
	{
		List<ForeignKeyDefinition> fkdList = MetaDataUtil.getForeignKeys(parentTable, childTable);
		ForeignKeyDefinition fkd = null;
		// Keys are table names, so for a table joined to itself only the child-side column is
		// kept.
		Map<String,String> relationshipColumns = new LinkedHashMap<String,String>(2);
		if(fkdList != null) {
			for(Iterator iterator = fkdList.iterator(); iterator.hasNext();) {
				fkd = (ForeignKeyDefinition) iterator.next();
				String definedColumn = null;
				try {
					definedColumn = MetaDataUtil.getDefinedColumnName(parentTable, (String)fkd.getFkColumns().get(0));
				} catch(Exception e) {
					//do nothing
				}
				if(definedColumn != null) { // swap the columns to be returned depending on parent table name.
					relationshipColumns.put(parentTable, getStringArray(fkd.getFkColumns().toArray())[0]); 
					relationshipColumns.put(childTable, getStringArray(fkd.getFkRefColumns().toArray())[0]);
				} else {
					relationshipColumns.put(parentTable, getStringArray(fkd.getFkRefColumns().toArray())[0]); 
					relationshipColumns.put(childTable, getStringArray(fkd.getFkColumns().toArray())[0]);
				}
				if((joinwith != null) && joinwith.equals(relationshipColumns.get(parentTable)))
				{
					return relationshipColumns;
				}
			}
		} 
		return relationshipColumns;
	}
	
	/**
	 * Return the list of date columns in particular module
	 * @param moduleName String
	 * @return List
	 */
	public List getDateColumns(String moduleName) throws Exception
	{
		List<ColumnDetails> dateColumns = new ArrayList<ColumnDetails>();
		// Every exception is swallowed, including the unknown-module one, so the caller gets an
		// empty or partial list instead of an error. The type must equal "date" exactly.
		try
		{
			ModuleDetails moduleObj = getModuleDetails(moduleName);
			if(moduleObj == null) {
				throw new Exception("Module '"+moduleName+"' is not found.");
			}
			Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
			TableDetails tableObj = null;
			String columnName = null;
			String dateType = "date";
			ColumnDetails columnObj = null;
			Iterator itr = null;
			for(Iterator it = tableDetails.keySet().iterator();it.hasNext();) 
			{
				tableObj = tableDetails.get((String) it.next());
				if(tableObj.columns != null)
				{
					for(itr = tableObj.columns.keySet().iterator();itr.hasNext();) 
					{
						columnName = (String) itr.next();
						columnObj = (ColumnDetails) tableObj.columns.get(columnName);
						if(columnObj.type != null && dateType.equals(columnObj.type))
						{
							dateColumns.add(columnObj);
						}
					}	
				}
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return dateColumns;
	}
	
	/**
	 * Description:- Returns module name.
	 * @throws Exception
	 */
	public List getModuleList() throws Exception
	{
		List moduleList = new ArrayList();
		for(Map.Entry<String, ModuleDetails> module : moduleDetails.entrySet())
		{
			String moduleName = module.getKey();
			moduleList.add(moduleName);
		}
		return moduleList;
	}
	
	/**
	 * Main not used in real time, just used for testing
	 */
	public static void main(String[] args) throws Exception{
		TableDetails tableObj = new TableDetails();
		tableObj.name = "AuditHistory";
		tableObj.parenttable = "SystemInfo";
		ColumnDetails colObj = null;
		Map columns = new LinkedHashMap();
		for(int i=1;i<4;i++){
			 colObj = new ColumnDetails();
			 colObj.name = "COLUMN_"+i;
			 columns.put(colObj.name, colObj);
		}
		tableObj.columns = columns;
		List tableDetails = new ArrayList();
		tableDetails.add(tableObj);
		// Writes app_relationship.xml in the relationship folder and creates it with an empty
		// modules root if it does not exist.
		getInstance().addNewModule("app_relationship.xml", "workstation1", tableDetails);
	}
	
	/**
	 * Description:- This function loads all the modules details in the form of map.
	 * @param workList - Document object from the zrme module xml.
	 */
	public HashMap loadModulesMappings(NodeList workList)
	{
		return loadModulesMappings(workList, true);
	}
	
	/**
	 * Description:- This function loads all the modules details in the form of map.
	 * @param workList - Document object from the zrme module xml.
	 */
	public HashMap loadModulesMappings(NodeList workList, Boolean includeAll)
	{
		logger.log(Level.INFO, "inside loading modules , tables and coumns with alias in hashMap");
		// The module map is a HashMap, so its order is unspecified. Tables keep file order and are
		// keyed by alias, else by name.
		HashMap modules = new HashMap();
		for(int i=0; i< workList.getLength(); i++)
		{
			if(workList.item(i).getAttributes().getNamedItem("name") != null)
			{
				String moduleName = workList.item(i).getAttributes().getNamedItem("name").getNodeValue();
				NodeList tables = workList.item(i).getChildNodes();
				LinkedHashMap tableMap = new LinkedHashMap();
				if(tables != null)
				{
					for(int j=0;j<tables.getLength();j++)
					{
						if(tables.item(j).getAttributes() != null)
						{
							if(tables.item(j).getAttributes().getNamedItem("name") != null )
							{
								String tableName = tables.item(j).getAttributes().getNamedItem("name").getNodeValue();
								if(tables.item(j).getAttributes().getNamedItem("alias") != null)
								{
									tableName = tables.item(j).getAttributes().getNamedItem("alias").getNodeValue();
								}
								NodeList columns = tables.item(j).getChildNodes();
								LinkedHashMap columnMap = new LinkedHashMap();
								for(int k=0;k<columns.getLength();k++)
								{
									if(columns.item(k).getAttributes() != null)
									{
										boolean isStatic = false;
										if(columns.item(k).getAttributes().getNamedItem("isStatic") != null &&  "true".equals(columns.item(k).getAttributes().getNamedItem("isStatic").getNodeValue())){
											isStatic = true;
										}
										// A null includeAll counts as false and drops columns
										// whose isStatic is exactly "true". The check is
										// case-sensitive here, unlike in the parser.
										if((includeAll != null && includeAll) || !isStatic){
											// Every element column must carry both name and alias.
											// Text nodes are skipped because their attributes are
											// null.
											String key= columns.item(k).getAttributes().getNamedItem("name").getNodeValue();
											String value = columns.item(k).getAttributes().getNamedItem("alias").getNodeValue();
											columnMap.put(key, value);
										}
									}
								}
								tableMap.put(tableName, columnMap);
							}
						}
					}
					modules.put(moduleName, tableMap);
				}
			}
		}	
		return modules;
	}
	
	/**
	 * Description:- This function get parent module name.
	 * @param zrMEModuleXMLPath- zrme module xml path (location)
	 * @param moduleName - this denotes the moduleName.
	 * @param pkID- this denotes the primarykey.
	 */
	public String getParentModuleName(String zrMEModuleXMLPath,String moduleName, String pkID) throws Exception
	{
		logger.log(Level.INFO, "Inside getting parent modulename for module Name : "+moduleName);
		List mapModuleSubModules = new ArrayList();
		Document doc = getAsXMLDoc(zrMEModuleXMLPath);
		NodeList mList = doc.getElementsByTagName("module");
	    HashMap moduleMap = loadModulesMappings(mList);
		Iterator m = moduleMap.entrySet().iterator();
		// Iteration follows HashMap order, so when several modules qualify, which one is returned
		// is not fixed.
		while (m.hasNext()) 
		{
			Map.Entry mod = (Map.Entry)m.next();
			String xmlModuleName = (String) mod.getKey();
			//Skipping the same ModuleName
			if(!xmlModuleName.equalsIgnoreCase(moduleName))
			{
			    HashMap tableList = (HashMap) moduleMap.get(xmlModuleName);
			    // Every other module in the file must be loaded in the cache, and its base table
			    // must carry a pkColumn attribute stored under the table's own name; otherwise
			    // this throws.
			    ModuleDetails moduleObj =  getModuleDetails(xmlModuleName);
			    Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
				
					if(tableDetails != null)
					{
						if (tableDetails.get(moduleObj.baseTable)!= null){
							Map mapPKColumn = tableDetails.get(moduleObj.baseTable).otherDetails;
							// A module that itself has a parentModule attribute is never returned.
							if(mapPKColumn.get("pkColumn").equals(pkID) && mapPKColumn.get("parentModule")== null)
							{
								
								return xmlModuleName;
							}
						}
					}	
				}
			}
		return null;
	}
	/**
	* Description:- This function get boolean value whether the pk column is belongs to particular module or not
	* @param zrMEModuleXMLPath- zrme module xml path (location)
	* @param moduleName - this denotes the moduleName.
	* @param pkID- this denotes the primarykey.
	*/
	public Boolean isModuleExistsForGivenPkColumn(String zrMEModuleXMLPath,String moduleName, String pkID) throws Exception
	{
		logger.log(Level.INFO, "Inside getting parent modulename for module Name : "+moduleName);
		List mapModuleSubModules = new ArrayList();
		Document doc = getAsXMLDoc(zrMEModuleXMLPath);
		NodeList mlist = doc.getElementsByTagName("module");
		HashMap moduleMap = loadModulesMappings(mlist);
		Iterator m = moduleMap.entrySet().iterator();
		while (m.hasNext()) {
			Map.Entry mod = (Map.Entry)m.next();
			String xmlModuleName = (String) mod.getKey();
			// The answer comes from the first module whose name matches, ignoring case.
			if(xmlModuleName.equalsIgnoreCase(moduleName))
			{
			  HashMap tableList = (HashMap) moduleMap.get(xmlModuleName);
			  ModuleDetails moduleObj =  getModuleDetails(xmlModuleName);
			  Map<String, TableDetails> tableDetails = moduleObj.tableDetails;	
			  if((tableDetails != null) && (tableDetails.get(moduleObj.baseTable) != null)){
					Map mapPKColumn = tableDetails.get(moduleObj.baseTable).otherDetails;
					if((mapPKColumn.get("pkColumn").equals(pkID)))
						return true;
					else
						return false;
				}
			}
		}
		return false;
	}
	/*
	* Description:- This function returns document object for zrme module xml.
	* @param fileName- zrme module xml path (location)
	*/
	public Document getAsXMLDoc(String fileName) throws Exception
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// external entities are not resolved
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		docFactory.setIgnoringElementContentWhitespace(true);
		docBuilder.setEntityResolver( new EntityResolver() {
			public InputSource resolveEntity (String publicId, String systemId) throws SAXException {
				try
				{
					// Entities with a public ID resolve to an empty XML declaration. Those with
					// only a system ID return null, which leaves them to the parser's default
					// handling.
					if(publicId == null) {
						return null;
					} else { 
						return new InputSource(new ByteArrayInputStream(("<?xml version='1.0' encoding='UTF-8'?>").getBytes()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				return null;
			}
		});
		Document doc = docBuilder.parse(new FileInputStream(fileName));
		return  doc;  
	}
	/**
	 * Description:- This function loads all the modules details in the form of map, based on table name key.
	 * @param workList - Document object from the zrme module xml.
	 */
	HashMap loadModulesNotBasedTableAliasMappings(NodeList workList)
	{
		logger.log(Level.INFO, "Inside loading the xml table and coumns with based on table name");
		HashMap modules = new HashMap();
		for(int i=0; i< workList.getLength(); i++)
		{
			if(workList.item(i).getAttributes().getNamedItem("name") != null)
			{
				String moduleName = workList.item(i).getAttributes().getNamedItem("name").getNodeValue();
				NodeList tables = workList.item(i).getChildNodes();
				HashMap tableMap = new HashMap();
				if(tables != null)
				{
					for(int j=0;j<tables.getLength();j++)
					{
						if(tables.item(j).getAttributes() != null)
						{
							if(tables.item(j).getAttributes().getNamedItem("name") != null )
							{
								String tableName = tables.item(j).getAttributes().getNamedItem("name").getNodeValue();
								NodeList columns = tables.item(j).getChildNodes();
								HashMap columnMap = new HashMap();
								for(int k=0;k<columns.getLength();k++)
								{
									if(columns.item(k).getAttributes() != null)
									{
										String key= columns.item(k).getAttributes().getNamedItem("name").getNodeValue();
										String value = columns.item(k).getAttributes().getNamedItem("alias").getNodeValue();
										columnMap.put(key, value);
									}
								}
								//Skipping the  table which does not have the mapping colummns in the xml. 
								if(columnMap.size() != 0)
								{
									// Tables are keyed by name, so two aliases of one table
									// collapse into one entry and the later one wins. Tables
									// without columns are left out, and static columns are kept.
									tableMap.put(tableName, columnMap);
								}
							}
						}
					}
					modules.put(moduleName, tableMap);
				}
			}
		}
		return modules;
	}
	/*
	* Description:- This function returns table name  for the given module name and column name.  
	* @param zrMEModuleXMLPath- zrme module xml path (location)
	* @param moduleName - this denotes the moduleName.
	* @param columnName- this denotes the columnName.
	*/
	public String getAcutalTableName(String zrMEModuleXMLPath, String moduleName, String columnName)throws Exception
	{	
		logger.log(Level.INFO, "inside getting acutal table for the given modulename :"+moduleName+" and columnName :"+columnName);
		NodeList workList;
		Document working = getAsXMLDoc(zrMEModuleXMLPath);
		workList = working.getElementsByTagName("module");
		HashMap workTableNameBased = loadModulesNotBasedTableAliasMappings(workList);
		// moduleName must be a module in the file, matched exactly, or this throws. The column is
		// matched by name, not alias, case-sensitively. With several matching tables, the first in
		// HashMap order is returned.
		HashMap tableMap = (HashMap) workTableNameBased.get(moduleName);
		Iterator it = tableMap.entrySet().iterator();
		 while (it.hasNext()) 
		  {
        	Map.Entry pair = (Map.Entry)it.next();
			String tableName = (String) pair.getKey();
			HashMap columnMap = (HashMap) pair.getValue();
			if(columnMap.get(columnName) != null)
			{
				return tableName; 
			}
	     }	
		return  null;
	}
	/*
	 * Description:- Returns the list of sub module's names to given moduleName and table.
	@param zrMEModuleXMLPath- zrme module xml path (location)
	@param moduleName - this denotes the moduleName.
	@param pkID- this denotes the primarykey.
	@return list of submodules to the given modulename.
	 */
	public List getZRMEModuleAndSubModules(String zrMEModuleXMLPath,String moduleName, String pkID)throws Exception
	{
		logger.log(Level.INFO, "inside getting sub module list for module name :"+moduleName);
		List mapModuleSubModules = new ArrayList();
		Document copy = getAsXMLDoc(zrMEModuleXMLPath);
		NodeList copyList = copy.getElementsByTagName("module");
		HashMap workModules = loadModulesMappings(copyList);
		Iterator m = workModules.entrySet().iterator();
		while (m.hasNext()) 
		{
			Map.Entry mod = (Map.Entry)m.next();
			String xmlModuleName = (String) mod.getKey();
			//Skipping the same ModuleName
			if(!xmlModuleName.equalsIgnoreCase(moduleName))
			{
			    HashMap tableList = (HashMap) workModules.get(xmlModuleName);
				Iterator t = tableList.entrySet().iterator();
				while(t.hasNext())
				{
					Map.Entry tab = (Map.Entry)t.next();
					String tableName = (String) tab.getKey();
					HashMap columMap = (HashMap) tab.getValue();
					Iterator c = columMap.entrySet().iterator();
					while(c.hasNext())
					{
						Map.Entry col = (Map.Entry)c.next();
						String colName = (String) col.getKey();
						String colValue = (String) col.getValue();
						if((colValue.equalsIgnoreCase(pkID)))
						{
							// A module is added once for each column whose alias equals pkID
							// ignoring case, so it may appear several times.
							mapModuleSubModules.add(xmlModuleName);
						}
					}
				}
			}
		}
		return mapModuleSubModules;
	}
	
	/**
	 * Returns the SDP data type of the given column.
	 * @param moduleName holds the moduleName
	 * @param tableName holds the tableName
	 * @param columnName holds the columnName
	 * @return type holds the SDP datatype in String
	 */
	public String getSDPDataType(String moduleName, String tableName, String columnName) throws Exception
	{
		String type = null;
		ModuleDetails module = AQBManager.getInstance().getModuleDetails(moduleName);
		if(module != null)
		{
			Map<String, TableDetails> tableDetails = module.tableDetails;
			// tableName must be a cache key (the alias or the name), or this throws.
			if(tableDetails.get(tableName).columns != null)
			{
				Iterator itr = tableDetails.get(tableName).columns.values().iterator();
				ColumnDetails colObj = null;
				String pkColumnName = null;
				while(itr.hasNext())
				{
					colObj = (ColumnDetails)itr.next();
					pkColumnName = colObj.name; 
					// The last matching column with a type wins, and an empty type returns null at
					// once.
					if(colObj.type != null && columnName.equalsIgnoreCase(pkColumnName))
					{
						if(colObj.type.isEmpty())
						{
							return null;
						}
						else
						{
							type = colObj.type;
						}
					}
				}
			}
		}
		return type;
	}
	
	public String isColumnTypeHide(String moduleName, String tableName, String columnName) throws Exception
	{
		String type = null;
		ModuleDetails module = AQBManager.getInstance().getModuleDetails(moduleName);
		if(module != null)
		{
			Map<String, TableDetails> tableDetails = module.tableDetails;
			if(tableDetails.get(tableName).columns != null)
			{
				Iterator itr = tableDetails.get(tableName).columns.values().iterator();
				ColumnDetails colObj = null;
				String hide = null;
				while(itr.hasNext())
				{
					colObj = (ColumnDetails)itr.next();
					hide = colObj.hide;
					// The first column whose name matches decides, and its hide value is returned
					// only when it is "yes".
					if(colObj.name.equalsIgnoreCase(columnName) )
					{
						if(hide != null && "yes".equalsIgnoreCase(hide))
						{
							return colObj.hide;
						}
						else
						{
							return null;
						}
					}
				}
			}
		}
		return type;
	}
	
	/**
	 * Whether valid table 
	 * @param moduleObj
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public boolean isValidTableList(ModuleDetails moduleObj, String tableName) throws Exception {
		Iterator it = moduleObj.tableDetails.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			String tableDetails = (String) pairs.getKey();
			TableDetails tableObj =  (TableDetails)pairs.getValue();
			// The match is on the table name, not the alias, and ignores case.
			if(tableObj.name.equalsIgnoreCase(tableName))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * get the table details
	 * @param moduleObj
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public List getTableNameAliasName(ModuleDetails moduleObj, String tableName) throws Exception {
		List matchTableAlias = new ArrayList();
		Iterator it = moduleObj.tableDetails.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			String tableDetails = (String) pairs.getKey();
			TableDetails tableObj =  (TableDetails)pairs.getValue();
			if(tableObj.name.equalsIgnoreCase(tableName))
			{
				if(tableObj.alias != null){
					matchTableAlias.add(tableObj.alias);
				}else{
					matchTableAlias.add(tableObj.name);
				}
			}
		}
		// With no match, the given name itself is returned, so the list is never empty.
		if(matchTableAlias.size() == 0)
		{
			matchTableAlias.add(tableName);
		}
		return matchTableAlias;
	}
	/**
	 * it will validate the column
	 * @param moduleObj
	 * @param tableName
	 * @param addedObj
	 * @return
	 * @throws Exception
	 */
	public boolean isValidColumn(ModuleDetails moduleObj, String tableName, DataObject addedObj) throws Exception {
		boolean isValidColumn = false;
		Iterator it = moduleObj.tableDetails.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			TableDetails tableObj =  (TableDetails)pairs.getValue();
			if(tableObj.name.equalsIgnoreCase(tableName) && tableObj.columns != null)
			{
				Iterator itr = tableObj.columns.values().iterator();
				ColumnDetails colObj = null;
				String columnName = null;
			
				while(itr.hasNext())
				{
					colObj = (ColumnDetails)itr.next();
					columnName = colObj.name;
					Iterator rowItr = addedObj.getRows(tableName);
					while(rowItr.hasNext())
					{
						Row daobRow = (Row) rowItr.next();
						if(columnName.equalsIgnoreCase("*")){
							List<ColumnDefinition> columnList = MetaDataUtil.getTableDefinitionByName(tableName).getColumnList();
							if(columnList != null){
								for(ColumnDefinition cd : columnList){
									if(!Objects.equals(daobRow.getOriginalValue(cd.getColumnName()), daobRow.get(cd.getColumnName())))
									{
										isValidColumn = true;
										break;
									}
								}
							}
						}else{
							// A column whose original value is null is not counted as changed.
							if(daobRow.getOriginalValue(columnName) != null && !daobRow.getOriginalValue(columnName).equals(daobRow.get(columnName)))
							{
								isValidColumn = true;
								// This break ends only the row loop. The remaining columns are
								// still checked, but the result stays true.
								break;
							}
						}
					}
				}
			}
		}
		return isValidColumn;
	}
	/**
	 * get the column list details
	 * @param moduleObj
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public HashMap getColumnList(ModuleDetails moduleObj, String tableName) throws Exception {
		HashMap map = new HashMap();
		Iterator it = moduleObj.tableDetails.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			TableDetails tableObj =  (TableDetails)pairs.getValue();
			// The match is on the alias, ignoring case. The result maps column name to alias, the
			// alias is null when none was given, and later tables overwrite equal names.
			if(tableObj.alias.equalsIgnoreCase(tableName) && tableObj.columns != null)
			{
				ColumnDetails colObj = null;
				String columnName = null;
				Iterator itr = tableObj.columns.values().iterator();
				while(itr.hasNext())
				{
					colObj = (ColumnDetails)itr.next();
					columnName = colObj.name;
					map.put(columnName, colObj.alias);
				}
			}
		}
		return map;
	}

    /**
     * Get the ModuleName and get the attribute
     * @param moduleName String
     * @param attribute String
     * @return the attribute value String
     */
    public String getValueOfAttribute(String moduleName, String attribute) throws Exception {
        ModuleDetails moduleObj = getModuleDetails(moduleName);
        if (moduleObj != null) {
            Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
            if (tableDetails != null) {
                if (tableDetails.get(moduleObj.baseTable) != null) {
                    // The base table must be stored under its own name and must have at least one
                    // extra attribute, because otherwise otherDetails is null.
                    Map mapPKColumn = tableDetails.get(moduleObj.baseTable).otherDetails;
                    if (mapPKColumn.get(attribute) != null) {
                        return (String) mapPKColumn.get(attribute);
                    }
                }
            }
        }
        return null;
    }
    
    /**
	 * Returns the template module names and the non app tables configured in the given file.
	 * @param fileName String
	 * @return HashMap
	 */
	public HashMap<String,List> getModuleList(String fileName) throws Exception
	{
			Document doc = getAsXMLDoc(fileName);
			NodeList nodeList = doc.getElementsByTagName("module");
			List templateModuleList = new ArrayList();
			List nonAppTableList = new ArrayList();
			
			logger.log(Level.INFO, "inside loading modules , tables and coumns with alias in hashMap");
			HashMap modules = new HashMap();
			String moduleNames = null;
			for(int m=0; m< nodeList.getLength(); m++)
			{
			   	NodeList tableList = nodeList.item(m).getChildNodes();
				// Every module element needs a name attribute.
				String name = nodeList.item(m).getAttributes().getNamedItem("name").getNodeValue();
				if(name != null) {
					for(int t=0; t < tableList.getLength(); t++) {
						if(tableList.item(t).getAttributes() != null) {
							if(tableList.item(t).getAttributes().getNamedItem("isTemplateTable") != null) {
								if( tableList.item(t).getAttributes().getNamedItem("dependency") != null) {
									// Dependency names are split on commas without trimming, so
									// "a, b" yields " b".
									String[] dependeeModules = tableList.item(t).getAttributes().getNamedItem("dependency").getNodeValue().split(",");
									for(String dependeeModule:dependeeModules) {
										if(!templateModuleList.contains(dependeeModule)) {
											templateModuleList.add(dependeeModule);
										}	
									}
								}
								if(tableList.item(t).getAttributes().getNamedItem("nonAppTables") != null) {
									String[] nonAppTables = tableList.item(t).getAttributes().getNamedItem("nonAppTables").getNodeValue().split(",");
									for(String nonAppTable:nonAppTables) {
										if(!nonAppTableList.contains(nonAppTable)) {
											nonAppTableList.add(nonAppTable);
										}
									}
								}
								// The module's own name is added once per template table with no
								// duplicate check, whereas dependencies and non-app tables are
								// de-duplicated.
								templateModuleList.add(name);
							}
						}
					}
				}
			}
			HashMap<String,List> toBeCopied = new HashMap<String,List>(2);
			toBeCopied.put("AppTables", templateModuleList);
			toBeCopied.put("NonAppTables", nonAppTableList);
			return toBeCopied;
		}
		public String getBaseTabeAndPkColumn(String moduleName) throws Exception{
			ModuleDetails module = getModuleDetails(moduleName);
			if((module != null) && (module.baseTable != null))
			{
				TableDefinition basetTableObj = MetaDataUtil.getTableDefinitionByName(module.baseTable);
				String pkColumnName = (String)basetTableObj.getPrimaryKey().getColumnList().get(0);
				// Uses the first key column from metadata; for example, base table Orders with key
				// ORDER_ID gives "Orders.ORDER_ID".
				String returnValue = module.baseTable+"."+pkColumnName;
				return returnValue;
			}
			return null;
		}
	/**
	 * Returns pkColumnName.
	 * @param moduleName String
	 */
	public String getPKAliasColumnNameForModule(String moduleName) throws Exception {
	       
			ModuleDetails moduleObj = getModuleDetails(moduleName);
			// A module name that is not loaded gives null. The result is the base table's pkColumn
			// attribute, not the key from metadata.
			Map<String, TableDetails> tableDetails = moduleObj == null ? null : moduleObj.tableDetails;
				if((moduleObj != null ) && (moduleObj.baseTable != null))
				{
					Map mapPKColumn = tableDetails.get(moduleObj.baseTable).otherDetails;
					String pkColumn = (String) mapPKColumn.get("pkColumn");
					return pkColumn;
				}	
	       
	    return null;
    }
    
}
