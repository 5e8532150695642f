/*
 * Gives the Close_Mandatory table name and four column names, ID, MODULE, FIELD_NAME and
 * MANDATORY, each with a position constant from 1 to 4.
 */
package com.adventnet.asset;

public final class CLOSE_MANDATORY
{
     private  CLOSE_MANDATORY()
	{
	}
	public static final String TABLE="Close_Mandatory";
	public static final String ID="ID";
	public static final int ID_IDX = 1 ;
	public static final String MODULE="MODULE";
	public static final int MODULE_IDX = 2 ;
	public static final String FIELD_NAME="FIELD_NAME";
	public static final int FIELD_NAME_IDX = 3 ;
	public static final String MANDATORY="MANDATORY";
	public static final int MANDATORY_IDX = 4 ;
}
