/*
 * Holds the UserCriteriaType table name and two columns: ID at position 1 and NAME at 2.
 */
package com.adventnet.asset;

public final class USERCRITERIATYPE 
{
	private USERCRITERIATYPE(){}
	public static final java.lang.String TABLE="UserCriteriaType";
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=1;
	public static final java.lang.String NAME="NAME";
	public static final int NAME_IDX=2;
}
