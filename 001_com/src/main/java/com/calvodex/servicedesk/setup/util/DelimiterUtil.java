package com.calvodex.servicedesk.setup.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Module delimiters come from the ModuleDelimiter table. The BaseDelimiter row holds the string
 * that wraps every formatted ID.
 */
public class DelimiterUtil {
	
	private static DelimiterUtil dUtil = null;
	private static Logger logger = Logger.getLogger(DelimiterUtil.class.getName());
	
	public static final String REQUEST_MODULE = "Request";
	public static final String CHANGE_MODULE = "Change";
	public static final String PROBLEM_MODULE = "Problem";
	public static final String PROJECT_MODULE = "Project";
	public static final String SOLUTIONS_MODULE = "Solutions";
	public static final String TASK_MODULE = "Task";
	public static final String BROADCAST_MODULE = "Broadcast";
	public static final String PR_MODULE = "PurchaseRequest";
	public static final String PO_MODULE = "PurchaseOrder";
	public static final String CONTRACT_MODULE = "Contract";
        public static final String BASE_DELIMITER = "BaseDelimiter";
	public static final String LOAN="Loan";

	/**
	 * Returns instance of the DelimiterUtil class
	 * @return DelimiterUtil class instance
	 * @throws Exception exception
	 */
	public static DelimiterUtil getInstance() throws Exception
	{
		logger.entering("DelimiterUtil", "getInstance()");
		// Created lazily and shared by all callers.
		if(dUtil == null)
		{
			dUtil = new DelimiterUtil();
		}
		logger.exiting("DelimiterUtil", "getInstance()");
		return dUtil;
	}
	 /**
	  * Returns the modified moduleID value for the module passed
	  * @param module module
	  * @param moduleId module ID
	  * @throws Exception exception
	  * @return String
	  */
	public String getModifiedModuleID(String module,Long moduleId) throws Exception
	{
                // Example: base "##", module "REQ" and id 42 give "##REQ-42##". Without a module
                // row the result is "##42##". Without a base row, string concatenation puts "null"
                // at both ends.
                String baseDelimiter = getModuleBasedDelimiter(BASE_DELIMITER);
		String moduleDelimiter = getModuleBasedDelimiter(module);
                String modifiedModuleID = baseDelimiter;
                if(moduleDelimiter!=null)
                {
                    modifiedModuleID = modifiedModuleID+moduleDelimiter+"-";
                }
		modifiedModuleID = modifiedModuleID+moduleId+baseDelimiter;
		return modifiedModuleID;
	}
	/**
	 * Returns the HashMap of the values in ModuleDelimiter table for all the modules
	 * @throws Exception exception
	 * @return HashMap
	 */
	public HashMap getDelimiterMap() throws Exception
	{
		ArrayList tableNames = new ArrayList();
		tableNames.add("ModuleDelimiter");
		// The cached map is registered against the ModuleDelimiter table. On a miss it is rebuilt
		// from every row, and with duplicate MODULE values the last row wins.
		HashMap moduleMap = (HashMap) CacheManager.getCacheRepository().getFromCache("MODULEDELIMITER_MAP", tableNames,true);
                    if(moduleMap==null)
                    {
                    moduleMap = new HashMap();
                    DataObject delimiterDO = DataAccessUtil.getInstance().get("ModuleDelimiter",(Criteria) null);
                    Iterator itr = delimiterDO.getRows("ModuleDelimiter");
                    while(itr.hasNext())
                    {
                            Row delimiterRow = (Row)itr.next();
                            String mod = (String) delimiterRow.get("MODULE");
                            String delimiter = (String) delimiterRow.get("DELIMITER");
                            moduleMap.put(mod,delimiter);
                    }
			CacheManager.getCacheRepository().addToCache("MODULEDELIMITER_MAP", moduleMap, tableNames);
                    }
		return moduleMap;
	}
	/**
	 * Returns the delimiter value for the module passed as argument
	 * @param module String   
	 * @throws Exception exception
	 * @return String
	 */
	public String getModuleBasedDelimiter(String module) throws Exception
	{
		HashMap delimiterMap = getDelimiterMap();
		String delimiter =(String) delimiterMap.get(module);
		return delimiter;
	}
	/**
	 * Updates the delimiters and then the stored notification subjects that use the old base delimiter
	 * @param delimiterMap HashMap
	 * @throws Exception exception
	 */
	public void callForDelimiterUpdate(HashMap delimiterMap) throws Exception
	{	
    
		logger.log(Level.INFO,"delimitermap:::{0}",delimiterMap);
                // Read before updateDelimiters, because afterwards the map holds the new value,
                // and the old one is needed to find existing subjects.
                String oldBaseDelimiter = getModuleBasedDelimiter(BASE_DELIMITER);
                HashMap oldDelimiterMap = new HashMap(getDelimiterMap());
                logger.log(Level.INFO,"old delimiter value:::{0}",oldBaseDelimiter);
		updateDelimiters(delimiterMap);
		invokeDelimiterBasedOperations(oldBaseDelimiter, oldDelimiterMap);
		
	}
	/**
	 * Updates the delimiter values in ModuleDelimiter table according to the modules
	 * @param delimiterMap HashMap
	 * @throws Exception exception
	 */
	public void updateDelimiters(HashMap delimiterMap) throws Exception
	{
		// Only modules that already have a row are changed; keys without a row are not inserted.
		Set set = delimiterMap.keySet();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ModuleDelimiter"));
		sql.addSelectColumn(Column.getColumn("ModuleDelimiter", "*"));
		// 8 = IN comparator
		sql.setCriteria(new Criteria(Column.getColumn("ModuleDelimiter", "MODULE"), set.toArray(),QueryConstants.IN));
		DataObject delimiterDO = DataAccessUtil.getInstance().get(sql);
		Iterator delimiterItr = delimiterDO.getRows("ModuleDelimiter");
		while(delimiterItr.hasNext())
		{
			Row delimiterRow = (Row)delimiterItr.next();
			String moduleName = (String) delimiterRow.get("MODULE");
			String newDelimiter =(String) delimiterMap.get(moduleName);
			delimiterRow.set("DELIMITER", newDelimiter);
			delimiterDO.updateRow(delimiterRow);
		}
		logger.log(Level.FINE,"updated delimiter do:::{0}",delimiterDO);
		// All changed rows are saved in a single update call.
		ResourcesUtil.getInstance().update(delimiterDO);
	}
	/**
	 * Returns the HashMap of ID values(eg: $RequestId) and respective modules(eg:Request)
	 * @return HashMap map contains the module to ID values
	 * 
	 */
	public HashMap getEntityIDMap() throws Exception
	{
		// Broadcast, Loan and BaseDelimiter have no entry, so lookups for them return null.
		HashMap map = new HashMap();
		map.put(REQUEST_MODULE, "$RequestId");
		map.put(CHANGE_MODULE, "$ChangeID");
		map.put(PROBLEM_MODULE, "$ProblemID");
		map.put(PROJECT_MODULE, "$ProjectID");
		map.put(SOLUTIONS_MODULE, "$SolutionId");
		map.put(TASK_MODULE, "$TaskId");
		map.put(CONTRACT_MODULE,"$ContractID");
		map.put(PO_MODULE, "$PO");
		map.put(PR_MODULE, "$PR");
		return map;
	}
	/**
	 * Returns List containing the entity ID(eg:$RequestId) as first argument and the modified Entity and value as second argument
	 * @return ArrayList
	 * @param module String
	 */
	public ArrayList getModifiedEntity(String module) throws Exception
	{
		HashMap entityIdMap = getEntityIDMap();
		HashMap delimiterMap = getDelimiterMap();
		String baseDelimiter = (String) delimiterMap.get(BASE_DELIMITER);
		String modDelimiter = (String) delimiterMap.get(module);
		String entityId = (String) entityIdMap.get(module);
		// Example: base "##", module "REQ" and "$RequestId" give "##REQ-$RequestId##". The list is
		// [entityId, that string].
		String modifiedDelimiter = baseDelimiter+modDelimiter+"-"+entityId+baseDelimiter;
		ArrayList entityList = new ArrayList();
		entityList.add(entityId);
		entityList.add(modifiedDelimiter);
		return entityList;
	}
	
	/**
	 * Replaces the old delimited entity IDs with the new ones in the notification subjects of each module
	 * @throws Exception exception
	 * @param oldBaseDelimiter String
	 */
	public void invokeDelimiterBasedOperations(String oldBaseDelimiter) throws Exception
	{
		invokeDelimiterBasedOperations(oldBaseDelimiter, getDelimiterMap());
	}

	private void invokeDelimiterBasedOperations(String oldBaseDelimiter, HashMap oldDelimiterMap) throws Exception
	{
		HashMap entityIdMap = getEntityIDMap();
		HashMap delimiterMap = getDelimiterMap();
		String baseDelimiter = (String) delimiterMap.get(BASE_DELIMITER);
		Set delimiterSet = delimiterMap.keySet();
		Iterator delimiterItr = delimiterSet.iterator();
		while(delimiterItr.hasNext())
		{
			String module = (String) delimiterItr.next();
			logger.log(Level.INFO,"module to be updated::{0}",module);
			// The BaseDelimiter row is the wrapper itself, not a module with notifications.
			if(!module.equals(BASE_DELIMITER))
			{
				String modDelimiter = (String) delimiterMap.get(module);
				String entityId = (String) entityIdMap.get(module);
				// The old string uses the module delimiter stored before the update, the new
				// string the one now stored.
				String oldModDelimiter = (String) oldDelimiterMap.get(module);
				String oldDelimiter = oldBaseDelimiter+oldModDelimiter+"-"+entityId+oldBaseDelimiter;
				String modifiedDelimiter = baseDelimiter+modDelimiter+"-"+entityId+baseDelimiter;
				// NotificationContent uses its own module names: PurchaseRequest and PurchaseOrder
				// share "Purchase", and Project is "MileStone". Renaming after the strings are
				// built keeps the entity ID lookup on the original name.
				if(PR_MODULE.equals(module) || PO_MODULE.equals(module))
                                {
                                    module = "Purchase";
                                }
                                if(PROJECT_MODULE.equals(module))
                                {
                                    module="MileStone";
                                }   
                                updateNotificationContentValues(module,oldDelimiter,modifiedDelimiter);
			}
		}

	}
	/**
	 * Updates the NotificationContent values instead of using load/save by simple update query
	 * @param module String
	 * @param oldDelimiter String
	 * @param modifiedDelimiter String
	 */
        public void updateNotificationContentValues(String module,String oldDelimiter,String modifiedDelimiter)
        {
            try{
				logger.log(Level.FINE, "module::{0}::olddelimiter::{1}::modifieddelimiter::{2}",
                new Object[]{module, oldDelimiter, modifiedDelimiter});
		//updating the subject value in notificationcontent table
		UpdateQuery updateQuery = new UpdateQueryImpl("NotificationContent");
		// The database REPLACE rewrites SUBJECT in every matching row in one statement without
		// loading the rows. Only exact occurrences of oldDelimiter change.
		Column modTitle = Column.createFunction("REPLACE",new Object[]{Column.getColumn("NotificationContent", "SUBJECT"),oldDelimiter,modifiedDelimiter});
		Criteria notificationCrit = new Criteria(Column.getColumn("NotificationContent", "MODULE"),module,QueryConstants.EQUAL);
		modTitle.setType(Types.JAVA_OBJECT);
		updateQuery.setCriteria(notificationCrit);
		updateQuery.setUpdateColumn("SUBJECT", modTitle);
		logger.log(Level.INFO, "modified title value::{0}", modTitle);
		ResourcesUtil.getInstance().update(updateQuery);
            }catch(Exception e){
              // The exception is logged and swallowed, so the other modules are still processed
              // while the new delimiters stay saved.
              logger.log(Level.INFO, "Exception while updating notificationcontent for module::{0}::from::{1}::to::{2}",
                new Object[]{module, oldDelimiter, modifiedDelimiter});
         	e.printStackTrace();   
            }

        }
    /*
     * @return map contains the modules which are enabled 
     * tab name and tab message id are added to the map
     */
    public LinkedHashMap getEnabledModules() throws Exception{
        // LinkedHashMap keeps the insertion order below. RE, TA and SO are added only for
        // non-asset builds.
        LinkedHashMap moduleMap = new LinkedHashMap();
    	if(!ServiceDeskUtil.getInstance().isAssetBuild()){	
        	moduleMap.put("RE", "sdp.request.requesttab");
        	moduleMap.put("TA", "sdp.calendar.task");
        	moduleMap.put("SO", "sdp.problem.solutiontab");
        }
        if(ServiceDeskUtil.getInstance().isPOModuleEnabled()){
            moduleMap.put("PO", "sdp.header.newpo");
        }
        if(ServiceDeskUtil.getInstance().isPurchaseRequestEnabled()){
            moduleMap.put("PR", "sdp.purchase.request");
        }
        if(ServiceDeskUtil.getInstance().isModuleEnabled("Contracts")){
            moduleMap.put("CO", "common.newcontract");
        }
        if(ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule")){
            moduleMap.put("CH", "common.change");
        }
        if(ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule")){
            moduleMap.put("PB", "sdp.problem.problemtab");
        }
        if(ServiceDeskUtil.getInstance().isModuleEnabled("Projects")){
            moduleMap.put("PJ", "sdp.project.heading.project");
        }
        return moduleMap;
    }
}
