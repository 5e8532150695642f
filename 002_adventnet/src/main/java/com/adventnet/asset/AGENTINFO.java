/*
 * Names the AgentInfo table and its three columns, WORKSTATIONID, AGENTVERSION and IS_RDS_PROMPT,
 * at positions 1 to 3 as compile-time constants.
 */
package com.adventnet.asset;

public final class AGENTINFO{

  private AGENTINFO(){}

  public static final String TABLE  =  "AgentInfo" ; 

  public static final String WORKSTATIONID   =  "WORKSTATIONID" ; 

  public static final int WORKSTATIONID_IDX   =  1 ; 

  public static final String AGENTVERSION   =  "AGENTVERSION" ; 

  public static final int AGENTVERSION_IDX   =  2 ; 

  public static final String IS_RDS_PROMPT   =  "IS_RDS_PROMPT" ; 

  public static final int IS_RDS_PROMPT_IDX   =  3 ; 
}
