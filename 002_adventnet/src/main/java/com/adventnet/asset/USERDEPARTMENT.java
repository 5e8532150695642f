/*
 * Holds the UserDepartment table name and two columns: USERID at position 1 and DEPTID at position
 * 2.
 */
package com.adventnet.asset;

public final class USERDEPARTMENT 
{
	private USERDEPARTMENT(){}
	public static final java.lang.String TABLE="UserDepartment";
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=1;
	public static final java.lang.String DEPTID="DEPTID";
	public static final int DEPTID_IDX=2;
}
