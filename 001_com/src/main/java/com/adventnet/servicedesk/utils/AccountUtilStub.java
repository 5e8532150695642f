/*
 * Declares the account and site operations an implementation must provide. These include checking
 * a user's permission for an account, site lookups per account, per site and across all accounts,
 * and creating, updating and deleting accounts. It also covers logo upload from Struts forms,
 * default-site handling, and helpers that add account conditions to SelectQuery objects. Many
 * lookups come as overloads that add a user id, an includeInactive flag or a fetch option, and
 * several have _ReadOnly variants; how those variants differ is left to the implementation.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.persistence.DataObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Every method except appendAccountCriteriaForResouce and getMSPOrganization declares throws
 * Exception, so callers of the rest must catch or rethrow it.
 */
public interface AccountUtilStub {

	
	public static final String MSP_DEFAULT_SITE_NAME = "Common Site";
	/**
	 * Declared as the String "0" rather than a number, unlike the int constant below.
	 */
	public static final String ALL_ACCOUNTS = "0";
	public static final int EMPTY_SITE_CONFIG = 0;

	
	public boolean isUserPermittedForAccount(Long customerID , String userName)  throws Exception;

	public Map getSitesForAccount(Long accountId) throws Exception;
	
	public Map getSitesForAccount(Long accountId, boolean includeInactive) throws Exception;
	
	public Map getSitesForAccount(Long accountId,Long userId) throws Exception;

	public Map getSitesForAccount(Long accountId,Long userId, boolean includeInactive) throws Exception;
	
	/**
	 * Batch form of getSitesForAccount over an array of account ids; the second overload adds an
	 * int fetchOption whose values the implementation defines.
	 */
	public Map getSitesForAccounts(Long[] accountIds ,Long userId, boolean includeInactive) throws Exception;
	
	public Map getSitesForAccounts(Long[] accountIds ,Long userId, boolean includeInactive, int fetchOption) throws Exception;
	
	public void deleteAccount(Long accountId,Long userId) throws Exception;

	public String getAccountName(Long accountId) throws Exception;

	public void updateAccAttachments(Long attachmentId) throws Exception;
	
	/**
	 * Account creation and update take their input from a Struts ActionForm; updateAccountInfo
	 * also receives the current DataObject and the request.
	 */
	public DataObject addAccountInfo(ActionForm accountForm, Long userId) throws Exception;

	public DataObject getAccountDetails(Long accountId) throws Exception;

	public DataObject updateAccountInfo(ActionForm accountForm,DataObject dobj,HttpServletRequest request) throws Exception;

	/**
	 * Receives the uploaded logo as a Struts FormFile together with the account name and the
	 * request.
	 */
	public void loadImage(FormFile logoFile, String accountName,HttpServletRequest request) throws Exception;
	
	public Long getDefaultSiteForAccount(Long accountId) throws Exception;
	
	public Long getDefaultSiteForAccountFromDB(Long accountId) throws Exception;
	
	/**
	 * Both create overloads return the id of the site they make; only the second takes an explicit
	 * siteName.
	 */
	public Long createDefaultSiteForAccount(Long accountId)throws Exception;
	
	public Long createDefaultSiteForAccount(Long accountId,String siteName)throws Exception;

	public void changeSite(String sites,String rid)throws Exception;
	
	public Map getAllAccounts() throws Exception;
	
	public Map getAllAccounts_ReadOnly() throws Exception;
	
	public Map getAllAccounts(Long userid) throws Exception;
	
	public Map getAllAccounts_ReadOnly(Long userid) throws Exception;
	
	public Map getAllAccounts(Long userId,int fetchMode) throws Exception;
	
	public ArrayList getUserAccounts(Long userId) throws Exception ;
	
	/**
	 * getUserAccounts returns an ArrayList while its _ReadOnly form returns a Set, so the two
	 * cannot be swapped without changing the caller's types.
	 */
	public Set getUserAccounts_ReadOnly(Long userId) throws Exception ;
	
	public ArrayList getUserAccountNames(Long userId) throws Exception ;
	
	public Long getAccountForSite(Long siteID) throws Exception;
	
	public Map getSitesForAllAccounts(Long userId,boolean includeInActive) throws Exception;

	public Map getSitesForAllAccounts(boolean includeInActive) throws Exception;
	
	public Long getRequesterAccount(Long requesterId)throws Exception;
	
	public Map getAccountsForSites(Long []siteIDs)throws Exception;
	
	public Long getSiteId(String siteName,String accountName)throws Exception;
	
	public Map getSiteHashWithAccountName(Map siteMap)throws Exception;
	
	public String getRequesterAccountName(Long requesterId)throws Exception;

	public Map<Long, String> getAccountTechs(Long accountID,Long siteID)throws Exception;
	
	public Vector getAllSiteDetails()throws Exception;
	
	public Long createSite( String siteName,Long accountId)throws Exception;
	
	public Long getMSPAccountId(String accountName)throws Exception;
	
	/**
	 * Takes a SelectQuery but returns a SelectQueryImpl, and declares no checked exception.
	 */
	public SelectQueryImpl appendAccountCriteriaForResouce(Long accountId,SelectQuery query);
	
	public Long getMSPOrganization();
	
	public ArrayList getAccountsForTemplates(Long userId,String type)throws Exception;
	
	public Map getUsergroupsForAccounts(Long []accountIDs)throws Exception;
		
	public SelectQuery appendAccountInAnnouncementList(SelectQuery query,HttpServletRequest request) throws Exception ;
	
	public Map getSiteNames(Long[] siteIds, boolean getInactive)throws Exception;
	
	public String getAccountNameFromDO(DataObject accDO)throws Exception;
	
	public Long getOrCreateAccount(String accountName) throws Exception;
	
	public Vector getUserSites (Long userId) throws Exception;
}
