/*
 * Holds the AgentActions table name and, for each of its five columns, a name constant whose value
 * equals its identifier plus a 1-based position constant.
 */
package com.adventnet.asset;

public final class AGENTACTIONS
{
     /**
      * Private, so no instances can be created.
      */
     private  AGENTACTIONS()
	{
	}
	public static final String TABLE="AgentActions";
	public static final String AGENTINFOID="AGENTINFOID";
	public static final int AGENTINFOID_IDX = 1 ;
	public static final String USERID="USERID";
	public static final int USERID_IDX = 2 ;
	public static final String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 3 ;
	public static final String ACTIONTYPE="ACTIONTYPE";
	public static final int ACTIONTYPE_IDX = 4 ;
	public static final String ACTIONSTATUS="ACTIONSTATUS";
	public static final int ACTIONSTATUS_IDX = 5 ;
}
