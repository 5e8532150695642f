/*
 * Holds the UserCriteriaDepartmentValues table name and three columns, ID, CRITERIAID and VALUEID,
 * at 1-based positions 1 to 3. USERCRITERIASITEVALUES uses the same column set.
 */
package com.adventnet.asset;

public final class USERCRITERIADEPARTMENTVALUES 
{
	private USERCRITERIADEPARTMENTVALUES(){}
	public static final java.lang.String TABLE="UserCriteriaDepartmentValues";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String CRITERIAID="CRITERIAID";
	public static final int CRITERIAID_IDX=2;
	public static final java.lang.String VALUEID="VALUEID";
	public static final int VALUEID_IDX=3;
}
