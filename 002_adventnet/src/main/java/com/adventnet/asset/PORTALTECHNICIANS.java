/*
 * Holds the PortalTechnicians table name and eight column names, each a string constant equal to
 * its own identifier and paired with an _IDX number 1 to 8.
 */
package com.adventnet.asset;

public final class PORTALTECHNICIANS 
{
	private  PORTALTECHNICIANS()
	{
	}

	/**
	 * The _IDX values are literals, not computed from position, so reordering these lines leaves
	 * every number unchanged.
	 */
	public static final java.lang.String TABLE="PortalTechnicians";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String ISDCLOGIN="ISDCLOGIN";
	public static final int ISDCLOGIN_IDX=3;
	public static final java.lang.String ISMDMPLOGIN="ISMDMPLOGIN";
	public static final int ISMDMPLOGIN_IDX=4;
	public static final java.lang.String ALLOWEDTOVIEWCOST="ALLOWEDTOVIEWCOST";
	public static final int ALLOWEDTOVIEWCOST_IDX=5;
	public static final java.lang.String EXTENSION="EXTENSION";
	public static final int EXTENSION_IDX=6;
	public static final java.lang.String ENABLETELEPHONY="ENABLETELEPHONY";
	public static final int ENABLETELEPHONY_IDX=7;
	public static final java.lang.String SIPUSER="SIPUSER";
	public static final int SIPUSER_IDX=8;
}
