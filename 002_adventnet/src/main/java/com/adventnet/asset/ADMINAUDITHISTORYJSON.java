/*
 * Names the AdminAuditHistoryJson table and its three columns: HISTORYJSONID at 1, HISTORYID at 2
 * and JSONVALUE at 3.
 */
package com.adventnet.asset;

public final class ADMINAUDITHISTORYJSON{

  private ADMINAUDITHISTORYJSON(){}

  public static final String TABLE  =  "AdminAuditHistoryJson" ; 

  public static final String HISTORYJSONID   =  "HISTORYJSONID" ; 

  public static final int HISTORYJSONID_IDX   =  1 ; 

  public static final String HISTORYID   =  "HISTORYID" ; 

  public static final int HISTORYID_IDX   =  2 ; 

  public static final String JSONVALUE   =  "JSONVALUE" ; 

  public static final int JSONVALUE_IDX   =  3 ; 
}
