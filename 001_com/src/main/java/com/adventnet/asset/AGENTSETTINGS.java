/*
 * Holds the AgentSettings table name plus name and position constants for four columns, with
 * positions running 1 to 4 in declaration order.
 */
package com.adventnet.asset;

public final class AGENTSETTINGS
{
     private  AGENTSETTINGS()
	{
	}
	public static final String TABLE="AgentSettings";
	public static final String PARAMID="PARAMID";
	public static final int PARAMID_IDX = 1 ;
	public static final String PARAMNAME="PARAMNAME";
	public static final int PARAMNAME_IDX = 2 ;
	public static final String PARAMVALUE="PARAMVALUE";
	public static final int PARAMVALUE_IDX = 3 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 4 ;
}
