package com.adventnet.asset;

/**
 * Table Class for LastAuditInfo
 *
 */
public final class LASTAUDITINFO {
/**
 * Constant holder; never instantiated.
 */
private LASTAUDITINFO (){
}
/**
 * Table Name: LastAuditInfo
 */
  public static final java.lang.String TABLE="LastAuditInfo";
  public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
/**
* Index Position for coulmn WORKSTATIONID
*/
  public static final int WORKSTATIONID_IDX=1;
  /**
   * LAST_AUDITID and LAST_SUCCESS_AUDITID are separate columns at positions 2 and 3.
   */
  public static final java.lang.String LAST_AUDITID="LAST_AUDITID";
/**
* Index Position for coulmn LAST_AUDITID
*/
  public static final int LAST_AUDITID_IDX=2;
  public static final java.lang.String LAST_SUCCESS_AUDITID="LAST_SUCCESS_AUDITID";
/**
* Index Position for coulmn LAST_SUCCESS_AUDITID
*/
  public static final int LAST_SUCCESS_AUDITID_IDX=3;
}
