package com.adventnet.servicedesk.authentication.internal;

/**
 * Adds a user that a directory (AD/LDAP) authenticated but this server does not know yet.
 * The class is named by GlobalConfig (UtilClass DYNAMICUSERIMPL) and loaded by name.
 */
public interface DynamicUser
{
	public void addDynamicUserDetails(String userName, String password, String domainName) throws Exception;
}
