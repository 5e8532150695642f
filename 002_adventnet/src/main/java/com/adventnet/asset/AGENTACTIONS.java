/*
 * Names the AgentActions table and its six columns, each paired with a 1-based position.
 */
package com.adventnet.asset;

public final class AGENTACTIONS{

  private AGENTACTIONS(){}

  public static final String TABLE  =  "AgentActions" ; 

  /**
   * AGENTINFOID is column 1 here. WORKSTATIONID, which is column 1 in AGENTINFO, is column 3 in
   * this table.
   */
  public static final String AGENTINFOID   =  "AGENTINFOID" ; 

  public static final int AGENTINFOID_IDX   =  1 ; 

  public static final String USERID   =  "USERID" ; 

  public static final int USERID_IDX   =  2 ; 

  public static final String WORKSTATIONID   =  "WORKSTATIONID" ; 

  public static final int WORKSTATIONID_IDX   =  3 ; 

  public static final String ACTIONTYPE   =  "ACTIONTYPE" ; 

  public static final int ACTIONTYPE_IDX   =  4 ; 

  public static final String ACTIONSTATUS   =  "ACTIONSTATUS" ; 

  public static final int ACTIONSTATUS_IDX   =  5 ; 

  public static final String HELPDESKID   =  "HELPDESKID" ; 

  public static final int HELPDESKID_IDX   =  6 ; 
}
