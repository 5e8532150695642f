/*
 * Names the NetworkDomainInfo table and its three columns, each with a 1-based index:
 * NETWORKDOMAINID at 1, WORKSTATIONID at 2 and DOMAINNAME at 3.
 */
package com.adventnet.asset;

public final class NETWORKDOMAININFO 
{
	private NETWORKDOMAININFO() 
	{
	}
	public static final String TABLE = "NetworkDomainInfo";
	public static final String NETWORKDOMAINID = "NETWORKDOMAINID";
	public static final int NETWORKDOMAINID_IDX = 1;
	
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	
	public static final String DOMAINNAME = "DOMAINNAME";
	public static final int DOMAINNAME_IDX = 3;
	
}
