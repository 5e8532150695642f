/*
 * Names the PortalDepartments table and its four columns as string constants, with _IDX numbers 1
 * to 4 in declaration order; the private constructor blocks instantiation.
 */
package com.adventnet.asset;

public final class PORTALDEPARTMENTS 
{
	private  PORTALDEPARTMENTS()
	{
	}

	public static final java.lang.String TABLE="PortalDepartments";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String DEPTID="DEPTID";
	public static final int DEPTID_IDX=2;
	public static final java.lang.String CIID="CIID";
	public static final int CIID_IDX=3;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=4;
}
