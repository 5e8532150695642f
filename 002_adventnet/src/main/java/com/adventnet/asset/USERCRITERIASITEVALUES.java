/*
 * Gives the UserCriteriaSiteValues table name and columns ID, CRITERIAID and VALUEID at positions
 * 1 to 3, the same layout as USERCRITERIADEPARTMENTVALUES.
 */
package com.adventnet.asset;

public final class USERCRITERIASITEVALUES 
{
	private USERCRITERIASITEVALUES(){}
	public static final java.lang.String TABLE="UserCriteriaSiteValues";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String CRITERIAID="CRITERIAID";
	public static final int CRITERIAID_IDX=2;
	public static final java.lang.String VALUEID="VALUEID";
	public static final int VALUEID_IDX=3;
}
