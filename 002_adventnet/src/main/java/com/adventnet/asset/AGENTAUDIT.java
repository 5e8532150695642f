/*
 * Names the AgentAudit table and its seven columns, each with its 1-based position, from AUDITID
 * at 1 to AUDITTIME at 7.
 */
package com.adventnet.asset;

public final class AGENTAUDIT{

  private AGENTAUDIT(){}

  public static final String TABLE  =  "AgentAudit" ; 

  public static final String AUDITID   =  "AUDITID" ; 

  public static final int AUDITID_IDX   =  1 ; 

  /**
   * WORKSTATIONID is at position 2 here, 1 in AGENTINFO and 3 in AGENTACTIONS, so each table's
   * index must come from its own class.
   */
  public static final String WORKSTATIONID   =  "WORKSTATIONID" ; 

  public static final int WORKSTATIONID_IDX   =  2 ; 

  public static final String AUDITSTATUS   =  "AUDITSTATUS" ; 

  public static final int AUDITSTATUS_IDX   =  3 ; 

  public static final String ERRORCODE   =  "ERRORCODE" ; 

  public static final int ERRORCODE_IDX   =  4 ; 

  public static final String ACTION   =  "ACTION" ; 

  public static final int ACTION_IDX   =  5 ; 

  public static final String USERID   =  "USERID" ; 

  public static final int USERID_IDX   =  6 ; 

  public static final String AUDITTIME   =  "AUDITTIME" ; 

  public static final int AUDITTIME_IDX   =  7 ; 
}
