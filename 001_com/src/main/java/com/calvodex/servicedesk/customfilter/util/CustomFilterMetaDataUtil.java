/*
 * Reads and writes rows of the CustomFilterMetaData table, which describe each module's filterable
 * API fields: display name, entity table column, referenced entity and entity type. It also
 * resolves each module to its CustomFilterModuleInterface implementation. Reads go through
 * getCustomFilterMetaDataDO, which caches one DataObject per lowercased module name; the lookup
 * helpers then match or iterate its rows. Module implementations come from class names in a
 * properties file that is loaded once and shared; each is created by reflection and kept in a
 * shared map. The add, delete and update methods write through ResourcesUtil.
 */
package com.calvodex.servicedesk.customfilter.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.customfilter.CustomFilterModuleInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

public class CustomFilterMetaDataUtil {
	private static Logger logger = Logger.getLogger(CustomFilterMetaDataUtil.class.getName());
	private static CustomFilterMetaDataUtil customfilterMetaDataUtil = null;
	/**
	 * Null until the mapper file loads successfully. It is volatile, so a thread that sees it set
	 * also sees its loaded contents.
	 */
	private static volatile Properties properties = null;
	/**
	 * Holds one implementation per module, created on first request; access is guarded by
	 * synchronizing on this map.
	 */
	private static HashMap<String, CustomFilterModuleInterface> instances = new HashMap<String, CustomFilterModuleInterface>();

	/**
	 * Creates the single shared instance lazily; synchronized so that concurrent first calls
	 * cannot create two.
	 */
	public static synchronized CustomFilterMetaDataUtil getInstance() {
		if (customfilterMetaDataUtil == null) {
			customfilterMetaDataUtil = new CustomFilterMetaDataUtil();
		}
		return customfilterMetaDataUtil;
	}

	/**
	 * The module is lowercased first, so "Project" and "project" share one cache entry and one
	 * query. On a cache miss the rows for that module are queried and cached under it, registered
	 * with the CustomFilterMetaData table name.
	 */
	public DataObject getCustomFilterMetaDataDO(String module) throws Exception
	{ 	
		module = module.toLowerCase();
		DataObject metadataDO = null;
		metadataDO =(DataObject) CacheUtil.getFromCache("CustomFilterMetaData", module);
		if(metadataDO == null){
			List<String> tableNames = new ArrayList();
			tableNames.add("CustomFilterMetaData");
			SelectQuery sql = new SelectQueryImpl(Table.getTable("CustomFilterMetaData"));
			sql.addSelectColumn(Column.getColumn("CustomFilterMetaData", "*"));

			Criteria crit = new Criteria(Column.getColumn("CustomFilterMetaData", "MODULE"), module, QueryConstants.EQUAL);
			sql.setCriteria(crit);
			
			metadataDO = DataAccessUtil.getInstance().get(sql);
			CacheUtil.addToCache("CustomFilterMetaData", module, metadataDO, tableNames);
		}
		return metadataDO;
	}
	
	/**
	 * Returns the row in the module's cached metadata whose APIFIELDNAME equals the given name.
	 */
	private Row getAPIFieldRow(String apiFieldName,String module) throws Exception{
		DataObject dobj = getCustomFilterMetaDataDO(module);
		Criteria crit = new Criteria(Column.getColumn("CustomFilterMetaData", "APIFIELDNAME"), apiFieldName, QueryConstants.EQUAL);
		return dobj.getRow("CustomFilterMetaData", crit);
	}

	/**
	 * Expects the field to exist for the module; the row's ENTITYTYPE is returned as a String.
	 */
	public String getEntityType(String apiFieldName,String module) throws Exception{
		Row row=getAPIFieldRow(apiFieldName,module);
		return (String)row.get("ENTITYTYPE");
	}
	
	public String getEntityTableAndColumnName(String apiFieldName,String module) throws Exception{
		Row row=getAPIFieldRow(apiFieldName,module);
		// A field with no metadata row gives null.
		if(row != null){
			return (String)row.get("ENTITY_TABLE_COLUMN");
		}
		return null;
	}
	
	/**
	 * Maps every API field name of the module to its REFERENTITY; if a field name repeats, the
	 * last row read wins.
	 */
	public HashMap<String, String> getReferEntityMap(String module) throws Exception{
		DataObject dobj = getCustomFilterMetaDataDO(module);
		Iterator itr = dobj.getRows("CustomFilterMetaData");
		HashMap<String, String> referEntityMap = new HashMap<String, String>();
		while (itr.hasNext()) {
			Row row = (Row) itr.next();
			referEntityMap.put(row.get("APIFIELDNAME").toString(), (String)row.get("REFERENTITY"));
		}
		return referEntityMap;
	}
	
	/**
	 * The mapper file is read until the first successful load and shared by all modules. Build type picks
	 * the file, e.g. <server home>/conf/CustomFilterSDPModuleMapper.properties.
	 */
	public String getClassName(String module) throws IOException
	{
		FileInputStream fileInput = null;
		try {
			String path = ServiceDeskUtil.getInstance().getServerHomeDir() + File.separator + "conf" + File.separator;
			// The file is read only while nothing has been published. Concurrent first calls may
			// each read it, and whichever assignment lands last is kept.
			if(properties == null) {
				Properties loaded = new Properties();
				// Service desk builds read the SDP mapper file and other builds read the AE one,
				// both from the conf folder under the server home.
				if(ServiceDeskUtil.getInstance().isServiceDeskBuild())	{
					fileInput = new FileInputStream(new File(path + "CustomFilterSDPModuleMapper.properties"));
				}
				else {
					fileInput = new FileInputStream(new File(path + "CustomFilterAEModuleMapper.properties"));
				}
				loaded.load(fileInput);
				// Published only after the load succeeds, so a failed read leaves properties null
				// and the next call tries again.
				properties = loaded;
			}
		}
	 	catch(Exception e) {
			logger.log(Level.FINE, "Error Occurred while getting className");
			e.printStackTrace();
		}
		finally {
			// Closing in finally releases the stream whether or not the load succeeded; an error
			// on close propagates as IOException.
			if (fileInput != null) {
				fileInput.close();
			}
		}
		// Reads the volatile field once, so the null test and the lookup use the same object. A
		// module with no mapping, or no loaded file, gives null.
		Properties current = properties;
		return current != null ? current.getProperty(module) : null;
	}
	
	/**
	 * Creates the module's implementation by reflection from getClassName and keeps it for later
	 * calls; the whole lookup runs under the instances lock. If the class name is null or the
	 * class cannot be loaded, cast or instantiated, the error is logged, nothing is stored and
	 * null is returned, so the next call tries again.
	 */
	public CustomFilterModuleInterface getModuleInstance(String module) {
		synchronized (instances) {
		try {
			if(!instances.containsKey(module))
			{
				instances.put(module, (CustomFilterModuleInterface) Class.forName(getClassName(module)).newInstance());
			}
		}
		catch(Exception e)
		{
			logger.log(Level.FINE, "Error Occurred while getting className");
			e.printStackTrace();
		}
		return instances.get(module);
		}
	}

	/**
	 * Maps each API field name to a pair of its UIDISPLAYNAME and REFERENTITY. Both are read with
	 * toString, so every row needs non-null values in those columns.
	 */
	public HashMap<String, Pair<String,String>> getAPIFieldNameUINameMappings(String module) throws Exception {
		DataObject dobj = getCustomFilterMetaDataDO(module);
		Iterator itr = dobj.getRows("CustomFilterMetaData");
		HashMap<String, Pair<String,String>> apiFieldNameMap = new HashMap<String, Pair<String,String>>();
		while (itr.hasNext()) {
			Row row = (Row) itr.next();
			apiFieldNameMap.put(row.get("APIFIELDNAME").toString(), Pair.of(row.get("UIDISPLAYNAME").toString(),row.get("REFERENTITY").toString()));
		}
		return apiFieldNameMap;
	}

	/**
	 * A null display name, entity table, refer entity or entity type becomes an empty string,
	 * which keeps those columns non-null for getAPIFieldNameUINameMappings. Module and API field
	 * name are stored as given, while reads query with the lowercased module. The method returns
	 * true; failures surface as exceptions.
	 */
	public boolean addNewCustomMetaDataEntry(String module, String apiFieldName, String uiDisplayName,String entityTable, String referEntity, String entityType) throws Exception {
		uiDisplayName = uiDisplayName != null ? uiDisplayName : "";
		entityTable = entityTable != null ? entityTable : "";
		entityType = entityType != null ? entityType : "";
		referEntity = referEntity != null ? referEntity : "";
		DataObject dobj = new WritableDataObject();
		Row row = new Row("CustomFilterMetaData");
		row.set("MODULE", module);
		row.set("APIFIELDNAME", apiFieldName);
		row.set("UIDISPLAYNAME", uiDisplayName);
		row.set("ENTITY_TABLE_COLUMN", entityTable);
		row.set("REFERENTITY", referEntity);
		row.set("ENTITYTYPE", entityType);
		dobj.addRow(row);
		ResourcesUtil.getInstance().add(dobj);
		return true;
	}

	/**
	 * Deletes the rows where both MODULE and APIFIELDNAME match, and returns true unless
	 * ResourcesUtil throws.
	 */
	public boolean deleteCustomMetaDataEntry(String module, String apiFieldName) throws Exception {
		Criteria criteria = new Criteria(Column.getColumn("CustomFilterMetaData", "MODULE"), module, QueryConstants.EQUAL);
		criteria = criteria.and(new Criteria(Column.getColumn("CustomFilterMetaData", "APIFIELDNAME"), apiFieldName, QueryConstants.EQUAL));
		com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().delete(criteria);
		return true;
	}

	/**
	 * Reads the first row matching the module and API field name, overwrites only the fields
	 * passed as non-null, and writes the row back. Returns false when no row matches or when any
	 * step throws; in the second case the stack trace is printed.
	 */
	public boolean updateCustomMetaDataEntry(String module, String apiFieldName, String uiDisplayName, String entityTable, String referEntity, String entityType) {
		try
		{
			Criteria criteria = new Criteria(Column.getColumn("CustomFilterMetaData", "MODULE"), module, QueryConstants.EQUAL);
			criteria = criteria.and(new Criteria(Column.getColumn("CustomFilterMetaData", "APIFIELDNAME"), apiFieldName, QueryConstants.EQUAL));	
			DataObject dob  = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().get("CustomFilterMetaData", criteria);
			if (dob.isEmpty()) {
				return false;
			} 
			Row r = dob.getFirstRow("CustomFilterMetaData");
			if (uiDisplayName != null) {
				r.set("UIDISPLAYNAME", uiDisplayName);
			}
			if (entityTable != null) {
				r.set("ENTITY_TABLE_COLUMN", entityTable);
			}
			if (referEntity != null) {
				r.set("REFERENTITY", referEntity);
			}
			if (entityType != null) {
				r.set("ENTITYTYPE", entityType);
			}
			dob.updateRow(r);
			com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().update(dob);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets UIDISPLAYNAME on every row matching the module and API field name in one update query,
	 * without reading the rows first. Unlike the overload above, displayName is not null-checked
	 * and errors propagate to the caller.
	 */
	public boolean updateCustomMetaDataEntry(String module, String apiFieldName, String displayName) throws Exception {
		UpdateQuery query  = new UpdateQueryImpl("CustomFilterMetaData");
		Criteria criteria =  new Criteria(Column.getColumn("CustomFilterMetaData","MODULE"), module, QueryConstants.EQUAL);
		criteria = criteria.and(new Criteria(Column.getColumn("CustomFilterMetaData","APIFIELDNAME"), apiFieldName, QueryConstants.EQUAL));
		query.setUpdateColumn("UIDISPLAYNAME", displayName);
		query.setCriteria(criteria);
		ResourcesUtil.getInstance().update(query);
		return true;
 	}
}
