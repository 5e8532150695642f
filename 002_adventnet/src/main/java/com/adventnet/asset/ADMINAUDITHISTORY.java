/*
 * Names the AdminAuditHistory table and its eight columns, pairing each column name with its
 * 1-based position.
 */
package com.adventnet.asset;

public final class ADMINAUDITHISTORY{

  private ADMINAUDITHISTORY(){}

  public static final String TABLE  =  "AdminAuditHistory" ; 

  /**
   * HISTORYID is also a column in AdminAuditHistoryDiff and AdminAuditHistoryJson, but there it is
   * at position 2 rather than 1, so an index taken from one class cannot stand in for another.
   */
  public static final String HISTORYID   =  "HISTORYID" ; 

  public static final int HISTORYID_IDX   =  1 ; 

  public static final String ENTITY   =  "ENTITY" ; 

  public static final int ENTITY_IDX   =  2 ; 

  public static final String ENTITYID   =  "ENTITYID" ; 

  public static final int ENTITYID_IDX   =  3 ; 

  public static final String HELPDESKID   =  "HELPDESKID" ; 

  public static final int HELPDESKID_IDX   =  4 ; 

  public static final String OPERATION   =  "OPERATION" ; 

  public static final int OPERATION_IDX   =  5 ; 

  public static final String OPERATIONOWNERID   =  "OPERATIONOWNERID" ; 

  public static final int OPERATIONOWNERID_IDX   =  6 ; 

  public static final String OPERATIONTIME   =  "OPERATIONTIME" ; 

  public static final int OPERATIONTIME_IDX   =  7 ; 

  public static final String COMMENT   =  "COMMENT" ; 

  public static final int COMMENT_IDX   =  8 ; 
}
