/*
 * Declares lookups that map serial numbers, resources, networks and domains to account ids or
 * domain maps, plus shared-domain marking and removal.
 */
package com.adventnet.servicedesk.util;

import java.util.List;
import java.util.TreeMap;

public interface MSPAssetUtilStub {

	/**
	 * The two getAssetAccountID overloads take either a serial number String or a Long resource
	 * id.
	 */
	public Long getAssetAccountID(String serialNumber)throws Exception;

	public Long getAssetAccountID(Long resourceID)throws Exception;

	public String getSoftwareAccount(Long resourceID)throws Exception;

	public Long getAccountForNetwork(Long networkID)throws Exception;

	public Long getAccountForDomain(Long domainID)throws Exception;

	public TreeMap getAccountDomains(Long accountID)throws Exception;

	public TreeMap getAllDomainsForLogin(String accountID)throws Exception;

	public TreeMap getDomainsForLDAP(String ldapID)throws Exception;

	/**
	 * selectedAccountedIds is a primitive long array, while ouId is a boxed Long.
	 */
	public void markSelectedSharedOus(Long ouId, long[] selectedAccountedIds, String operation)throws Exception;

	public boolean isSharedDomain(Long domainId) throws Exception;

	public boolean isDomainSharedForAccount(Long accountId,Long domainId) throws Exception;

	public List<Long> getAccountsForDomain(Long domainId) throws Exception;

	public void deleteSharedDomainOUMapping(Object[] ids) throws Exception;
}
