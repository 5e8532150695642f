/*
 * Names the PortalUsers table and its six columns as string constants with _IDX numbers 1 to 6;
 * ID, USERID, CIID and HELPDESKID share their strings with constants in the other portal classes.
 */
package com.adventnet.asset;

public final class PORTALUSERS 
{
	private  PORTALUSERS()
	{
	}

	public static final java.lang.String TABLE="PortalUsers";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String STATUS="STATUS";
	public static final int STATUS_IDX=3;
	public static final java.lang.String CIID="CIID";
	public static final int CIID_IDX=4;
	public static final java.lang.String COSTPERHOUR="COSTPERHOUR";
	public static final int COSTPERHOUR_IDX=5;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=6;
}
