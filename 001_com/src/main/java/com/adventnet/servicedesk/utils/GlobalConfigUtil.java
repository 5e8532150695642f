/*
 * Reads and writes values in the GlobalConfig table, keyed by category and parameter. Reads use a
 * DataObject of the whole table that is cached under "GLOBALCONFIG" through CacheUtil and loaded
 * from the database on the first miss or whenever it is empty. Writes go to the database through
 * ResourcesUtil: a new row is added, or PARAMVALUE is updated when the value differs. The first
 * getInstance call also runs DIDUtil.loadDID once.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.calvodex.servicedesk.did.DIDUtil;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GlobalConfigUtil 
{
	private static Logger logger = Logger.getLogger(GlobalConfigUtil.class.getName());
	
	private static GlobalConfigUtil globalConfigUtil = null;
	
	public static synchronized GlobalConfigUtil getInstance()
	{
		if (globalConfigUtil == null) 
		{
			globalConfigUtil = new GlobalConfigUtil();
			// Called only when the instance is first created, inside the class lock, so loadDID
			// runs once per class load.
			DIDUtil.loadDID();
		}
		return globalConfigUtil;
	}
	
	public String getGlobalConfigValue(String parameter, String category) throws Exception
	{
		String returnValue = null;
		// Note the swapped argument order: getGlobalConfigRow takes category first, while this
		// method takes parameter first.
		Row globalConfigRow = getGlobalConfigRow(category, parameter);
		if(globalConfigRow != null)
			returnValue = (String) globalConfigRow.get("PARAMVALUE");
		return returnValue;
	}
	
	public Row getGlobalConfigRow(String category, String parameter) throws Exception 
	{
		DataObject globalConfigDO = getGlobalConfigCache();
		return globalConfigDO.getRow("GlobalConfig", getGlobalConfigCriteria(parameter, category));
	}
	
	public String getGlobalConfigValue(String parameter, String category, String defaultValue) throws Exception
	{
		String returnValue = getGlobalConfigValue(parameter, category);
		if(returnValue == null){
			// The default is also returned when the row exists but its PARAMVALUE is null.
			return defaultValue;
		}
		return returnValue;
	}
	
	public void updateGlobalConfigValue(String parameter, String category, String value) throws Exception
	{
		UpdateQuery updateQuery = new UpdateQueryImpl("GlobalConfig");
		updateQuery.setCriteria(getGlobalConfigCriteria(parameter, category));
		updateQuery.setUpdateColumn("PARAMVALUE", value);
		ResourcesUtil.getInstance().update(updateQuery);
		logger.log(Level.FINE, "Updated for Parameter:{0} and Category: {1} with value {2}", new Object[]{parameter, category, value});
	}
	
	public void addOrUpdateGlobalConfig(String parameter, String category, String value) throws Exception
	{
		// Existence is checked against the cached table, not with a fresh database query.
		DataObject dataObject = getGlobalConfigCache();
		Row requiredRow = dataObject.getRow("GlobalConfig", getGlobalConfigCriteria(parameter, category));
		if(requiredRow == null) {
			DataObject globalDO = DataAccessUtil.getInstance().constructDataObject();
			Row globalRow = new Row("GlobalConfig");
			globalRow.set("CATEGORY", category);
			globalRow.set("PARAMETER", parameter);
			globalRow.set("PARAMVALUE", value);
			globalDO.addRow(globalRow);
			ResourcesUtil.getInstance().add(globalDO);
			logger.log(Level.FINE, "Added for Parameter:{0} and Category: {1} with value {2}", new Object[]{parameter, category, value});
		}
		else {
			String rowValue = (String)requiredRow.get("PARAMVALUE");
			// The comparison ignores case, so a stored "TRUE" and a new value "true" cause no
			// update.
			if(!rowValue.equalsIgnoreCase(value)) {
				updateGlobalConfigValue(parameter, category, value);
			}
		}
	}
	
	private DataObject getGlobalConfigCache() throws Exception
	{
		DataObject globalConfigDO = (DataObject) CacheUtil.getFromCache("GLOBALCONFIG");
		if(globalConfigDO == null ||  globalConfigDO.isEmpty())
		{
			// Re-reads the cache under the instance lock so concurrent callers that all missed
			// load the table only once.
			synchronized (this) {
				globalConfigDO = (DataObject) CacheUtil.getFromCache("GLOBALCONFIG");
				if(globalConfigDO == null ||  globalConfigDO.isEmpty())
				{
					// A null criteria loads every GlobalConfig row; the cache entry is registered
					// against the GlobalConfig table name.
					globalConfigDO = DataAccessUtil.getInstance().get("GlobalConfig", (Criteria) null);
					ArrayList cacheTableNames = new ArrayList(1);
					cacheTableNames.add("GlobalConfig");
					CacheUtil.addToCache("GLOBALCONFIG", globalConfigDO, cacheTableNames);
				}
			}
		}
		return globalConfigDO;
	}
	
	public Criteria getGlobalConfigCriteria(String parameter, String category)throws Exception{
		Criteria returnCriteria = null;
		// A null argument adds no condition: category "Mail" with parameter null matches every row
		// in that category, and both null return a null criteria.
		if(category !=null){
			returnCriteria =  new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), category, QueryConstants.EQUAL, false);						
		}
		if(parameter != null){
			if(returnCriteria !=null){
				returnCriteria = returnCriteria.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), parameter, QueryConstants.EQUAL, false));	
			}
			else{
				returnCriteria =  new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), parameter, QueryConstants.EQUAL, false);
			}
		}		
		return returnCriteria;		
	}
	
	public void deleteGlobalconfigRow(String parameter, String category){
		try{
			ResourcesUtil.getInstance().delete(getGlobalConfigCriteria(parameter,category));
		} catch (Exception ex) {
			// Failures are logged and not rethrown, so callers cannot tell whether a row was
			// deleted.
			logger.log(Level.SEVERE, "Exception is geting while deleting a GlobalConfig table row {0}",ex);
		}
	}
}
