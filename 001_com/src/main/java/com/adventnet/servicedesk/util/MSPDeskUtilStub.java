/*
 * Declares site, account and technician lookups together with shared string and int constants; the
 * interface itself keeps no mutable state. Lookups are keyed by Long ids, names or email addresses
 * and return maps, DataObjects or ids. Most declare throws Exception.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.w3c.dom.Document;

public interface MSPDeskUtilStub {
	/**
	 * Interface fields are implicitly public, static and final, so these strings act as shared
	 * constants for any class that refers to them.
	 */
	public String ASSOCIATE = "associate";

	public String DISSOCIATE = "dissociate";

	public String BULK_ASSOCIATE = "bulkassociate";

	public String BULK_DISSOCIATE = "bulkdissociate";

	public String SDCHANGEMANAGER = "SDChangeManager" ;
	
	/**
	 * The three admin constants descend from 3 to 1, so a numeric comparison ranks SDADMIN above
	 * SDACCOUNTADMIN and SDSITEADMIN.
	 */
	public int SDADMIN = 3;
	
	public int SDACCOUNTADMIN = 2;
	
	public int SDSITEADMIN = 1;
    
	public DataObject getEnabledCategories(Long userID,boolean fetchSite) throws Exception;
    
	/**
	 * The item id and the other selectors are all Strings, so the compiler cannot catch a wrong
	 * argument order.
	 */
	public ArrayList getAccountsForItem(String itemID, String entityType, String singleStr, String callerStr)throws Exception;
	    
	public  boolean showMSPProblems()throws Exception ;
    
	public void changeSite(String fromSiteName, String toSiteName)throws Exception;
	    
	public void moveDependencies(Long fromAccountID,Long toAccountID,Long loginID)throws Exception;


	public boolean isNotificationEnabled(String action,Long resourceID) throws Exception;

	public void checkLatestVersion(ResourceBundle resourceBundle)throws Exception;

	public Long getAccountIdForRequester(String requesterName) throws Exception;

	public Long getParentWOID(Long requesterID) throws Exception;

	public Long getWOAccountId(Long accountID) throws Exception;

	/**
	 * Takes a raw Collection of regions, so element types are not checked at compile time.
	 */
	public Map getTechniciansForSites(Collection collRegions, boolean derivedIsForView) throws Exception;

	public Map getTechniciansForSite(Long accountID) throws Exception;

	public Long getAccountIdForEmailAddress(String emailAddress) throws Exception;

	public Long getAccountIdForEmailAddresses(String derivedCondition) throws Exception;

	/**
	 * Declares no checked exception, unlike most methods in this interface.
	 */
	public Map sortMapByValue(Map technicians2Solved);

	public Long getAccountForDomain(Long loggedInUserID) throws Exception;

	public Long getAccountForCAB(Long cab_id) throws Exception;

	public DataObject getAccountActiveUsers(Long domainID) throws Exception;

	public Map getUserSites(Long returnID) throws Exception;

	public Long getUserIdForUserNameSite(Long accountID, String firstName, Long userID) throws Exception;

	/**
	 * getTechsWithRole and getTechsWithImpliedRole each have an overload that adds a Long
	 * currGroup; getViewAllTechs similarly has one that adds a Long currSite.
	 */
	public Map getTechsWithRole(String roleName) throws Exception;

	public Map getTechsWithRole(String roleName, Long currGroup) throws Exception;

	public Map getTechsWithImpliedRole(String roleName) throws Exception;

	public Map getTechsWithImpliedRole(String roleName, Long currGroup) throws Exception;

	public Map getViewAllTechs() throws Exception;

	public Map getViewAllTechs(Long currSite) throws Exception;

	public String getSiteFromXML(Document doc) throws Exception;
	
	/**
	 * getLoginCookies and checkSurveyEnabled declare no exception, so implementations must handle
	 * failures internally.
	 */
	public Hashtable getLoginCookies(Long accountID);

	public Boolean checkSurveyEnabled(Long accountID);

	public Criteria getSitesRestrictionCriteriaForResources(String userID) throws Exception;

	public Long getAgreementAccount(Long agreeID)throws Exception;

	public Map getAgreementSites(Long agreeID)throws Exception;

	/**
	 * The three getMSPSenderInfo overloads are keyed by a Long templateID, a single String, or two
	 * Strings. Because the one-String and two-String forms differ only in count, pass the right
	 * number of arguments.
	 */
	public HashMap getMSPSenderInfo(Long templateID) throws Exception;

	public HashMap getMSPSenderInfo(String fName) throws Exception;

	public HashMap getMSPSenderInfo(String loginName, String firstName) throws Exception;

	public boolean showRecentItems() throws Exception;

	public DataObject getNotDeletedSites(String[] siteIDs) throws Exception;
	
	/**
	 * Uses a primitive long for both the site and the result, so null cannot be passed or
	 * returned.
	 */
	public long getUnassignedDepartmentForSite(long site) throws Exception;

	public boolean hasImpliedRole(Long loginId, String role) throws Exception;

	public Long getSiteForWorkOrder(Long workorderID) throws Exception;

	public String getAccountURLForLoginName(String fname, String siteName) throws Exception;

	public LinkedHashMap getQueuesForSite(Long siteID) throws Exception;

	public boolean checkSecondaryReqEmail(Long userID, String[] receiversEmail)throws Exception;

	public String getNotificationContent(String notifyTypeStr, Column regionCol, Long recordID)throws Exception;

	public Long getAccountIdForLoginName(String firstName, String domainName)throws Exception;

	public boolean overrideUserSite()throws Exception;

	/**
	 * Unlike most maps here, this one is typed as String keys to Long values.
	 */
	public Map<String, Long> getLoginNamesVsUserIdsForAccount(Long returnID)throws Exception;
	
	/**
	 * Returns a LinkedHashMap, which keeps insertion order for callers that iterate it.
	 */
	public LinkedHashMap<Long, String> getTechPeers(Long technicianId, Long siteId)throws Exception;
}
