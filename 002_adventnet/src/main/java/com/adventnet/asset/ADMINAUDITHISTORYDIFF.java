/*
 * Names the AdminAuditHistoryDiff table and its seven columns, each with its 1-based position.
 */
package com.adventnet.asset;

public final class ADMINAUDITHISTORYDIFF{

  private ADMINAUDITHISTORYDIFF(){}

  public static final String TABLE  =  "AdminAuditHistoryDiff" ; 

  public static final String HISTORYDIFFID   =  "HISTORYDIFFID" ; 

  public static final int HISTORYDIFFID_IDX   =  1 ; 

  /**
   * HISTORYID is at position 2 here but at 1 in ADMINAUDITHISTORY, so reads of this table need
   * this class's HISTORYID_IDX.
   */
  public static final String HISTORYID   =  "HISTORYID" ; 

  public static final int HISTORYID_IDX   =  2 ; 

  public static final String COLUMNNAME   =  "COLUMNNAME" ; 

  public static final int COLUMNNAME_IDX   =  3 ; 

  public static final String PREV_VALUE   =  "PREV_VALUE" ; 

  public static final int PREV_VALUE_IDX   =  4 ; 

  public static final String CURRENT_VALUE   =  "CURRENT_VALUE" ; 

  public static final int CURRENT_VALUE_IDX   =  5 ; 

  /**
   * PREV_ENCRYPTED_VALUE and CURRENT_ENCRYPTED_VALUE come after PREV_VALUE and CURRENT_VALUE, at
   * positions 6 and 7.
   */
  public static final String PREV_ENCRYPTED_VALUE   =  "PREV_ENCRYPTED_VALUE" ; 

  public static final int PREV_ENCRYPTED_VALUE_IDX   =  6 ; 

  public static final String CURRENT_ENCRYPTED_VALUE   =  "CURRENT_ENCRYPTED_VALUE" ; 

  public static final int CURRENT_ENCRYPTED_VALUE_IDX   =  7 ; 
}
