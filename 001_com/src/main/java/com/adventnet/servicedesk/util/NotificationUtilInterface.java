/*
 * Declares notification helpers that build a query, collect users to notify, produce module and
 * web URLs, and list options for a caller. Only getUsersToNofity1 names ServiceDeskException as
 * its checked exception.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.ServiceDeskException;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public interface NotificationUtilInterface {
	
	/**
	 * joinModuleIDs is typed Object, so the compiler accepts any argument and interpreting it is
	 * up to the implementation.
	 */
	public SelectQueryImpl getQuery4Notification(String callerMode, Object joinModuleIDs);
	
	public Hashtable getUsersToNofity1(Long ID, Object message, String from_development, String addItem) throws ServiceDeskException;
    	
	public String getURL4Module(DataObject kdo, String callerMode, long requestID) throws Exception;
	
	/**
	 * Adds a Long siteID to the overload above; requestID stays a primitive long in both.
	 */
	public String getURL4Module(DataObject kdo, String callerMode, long requestID,Long siteID) throws Exception;
	
	public String getColumnForOption4Call(String applyTo); 
	
	public boolean isDateColumn(String column); 
    
    public ArrayList getOptionsForType4Call(HttpServletRequest request,String callerStr);
    
    /**
     * Adds a derivedAppendExtra boolean to the two-argument overload above.
     */
    public ArrayList getOptionsForType4Call(HttpServletRequest request,String callerStr, boolean derivedAppendExtra);
    
	public String getWebURL(DataObject wrdo) throws Exception;
}
