package com.calvodex.zrmeinteg.framework;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.TransactionManager;

/**
 * This handler contains the declaration of abstract methods of ZRMEHandler
 *
 */
public abstract class ZRMEFrameWorkHandler {
    /**
     * The method creates an instance to the Product Specific Classes
     * @return 
     */
    public static ZRMEFrameWorkHandler getZRMEFrameWorkIMPL() throws java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.ClassNotFoundException{
     // This always loads one fixed class name and creates a new instance on every call. The class
     // must be on the classpath, extend this type, and have an accessible no-argument constructor.
     // Otherwise the declared reflection exceptions or a ClassCastException are thrown.
     ZRMEFrameWorkHandler frameHandler = (ZRMEFrameWorkHandler) Class.forName("com.calvodex.zrmeinteg.framework.ZRSDPFrameWorkImpl").newInstance();
        return frameHandler;
    }
    //Checks whether the given schedule is enabled
    public abstract boolean isScheduleEnabled(String scheduleName) throws Exception ;
    /**
     * Schedule operations are keyed by schedule name. resumeTask also needs the task class, an
     * interval and a start date string.
     */
    public abstract void suspendTask(String scheduleName) throws Exception;
    public abstract com.adventnet.taskengine.Scheduler getWorkEngine(String EngineName) throws Exception;
    public abstract void resumeTask(String scheduleName, String taskClassName, Long interval, String startDate) throws java.lang.Exception;
    public abstract String getNextScheduleTime(String scheduleName) throws Exception;
    public abstract Long getLastExecutionTimeOfTask(String scheduleName) throws Exception;
    
    //Built in DB Methods
    public abstract com.adventnet.persistence.DataObject getDataObject(SelectQuery selectQuery) throws Exception;
    /**
     * These persistence methods work on data objects from the platform persistence layer. Delete
     * is criteria-based rather than object-based.
     */
    public abstract void addDataObject(com.adventnet.persistence.DataObject dobj) throws Exception;
    public abstract void updateDataObject(com.adventnet.persistence.DataObject dobj) throws Exception;
    public abstract void deleteData(Criteria criteria) throws Exception;
    public abstract com.adventnet.persistence.DataObject constructDataObject() throws Exception;
    
    /**
     * A connection obtained here is handed back through closeDBConnection, not closed directly, so
     * the implementation can manage its own lifecycle.
     */
    public abstract java.sql.Connection getDBConnection() throws Exception;
    public abstract void closeDBConnection(java.sql.Connection conn) throws Exception;
    /**
     * This renders a SelectQuery as an SQL string instead of executing it.
     */
    public abstract String getSelectQuery( SelectQuery query ) throws Exception;
    
    public abstract TransactionManager getDBUserTransaction() throws Exception;
    /**
     * Get the User IDs for the Requested Email IDs
     * @param emailID
     * @return 
     */
    public abstract java.util.HashMap getUserIDforEmailIDList(Set emailID) throws Exception;
    public abstract String getUserTimeZone( Long userID ) throws Exception;
    /**
     * Gets Either the Date or Time Format 
     * returns A String Date and Time format
     * For example MM/dd/yyyy 
     * HH:mm:ss 
     * @param userID
     * @return
     */
    public abstract String getUserPersonalizedTimeFormat(long userID) throws java.lang.Exception;
    /**
     * This method is to reload the credentials
     * @param request
     * @return 
     */
    public abstract boolean reloadCredentials(HttpServletRequest request) throws Exception;
    /**
     * This Method is to Get the Product Specific Logged In user Id
     * @return
     * @throws java.lang.Exception
     */
    public abstract Long getUserId() throws Exception;
    /**
     * Get The EmailID of the Requested User ID
     * @param loginID
     * @return 
     */
    public abstract String getEmailIDforUserID(String loginID) throws Exception;
    /**
     * The result is a String, not a boolean. The implementation decides what status it reports.
     */
    public abstract String sendMailNotification(String email, String subject, String message) throws Exception;
    
    //Locale Messages
    public abstract String getResourceBuldleString(String key) throws Exception;
    /**
     * The overload with args fills message placeholders. getUSResourceBuldleString reads the US
     * bundle rather than the current locale's.
     */
    public abstract String getResourceBuldleString(String key, Object[] args) throws Exception;
    public abstract String getUSResourceBuldleString(String key) throws Exception;
    public abstract String getRequestSDBundle(HttpServletRequest request, String key) throws Exception;
    public abstract String getRequestSDBundle(HttpServletRequest request, String key, Object arguments[]) throws Exception;
    public abstract HashMap getProxyDetails() throws Exception;
    public abstract String getActiveDatabase() throws Exception;
    public abstract String getMETrackerID() throws Exception;
	public abstract Logger getZRLogger() throws Exception;
	/**
	 * logType takes ERROR or INFO, and action takes codes such as UNKNOWNACTION from
	 * ZRMEHandlerConstant.
	 */
	public abstract void populateAuditLog(String message, String cause, String type, int logType, int action) throws Exception;
	public abstract String getRootDir() throws Exception;
	public abstract String getBuildNo() throws Exception;
	public abstract ArrayList getIgnoreTableList() throws Exception;
	/**
	 * This returns a boxed Boolean, so callers that unbox it must handle null.
	 */
	public abstract Boolean isModuleEnabled(String moduleName) throws Exception;
	public abstract void populateModuleAdditionalFields(String moduleName) throws Exception;
}
