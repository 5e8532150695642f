package com.adventnet.asset;

/**
 * Table Class for LicenseAllocationHistory
 *
 */
public final class LICENSEALLOCATIONHISTORY {
/**
 * Not instantiated; only the table and column constants are used.
 */
private LICENSEALLOCATIONHISTORY (){
}
/**
 * Table Name: LicenseAllocationHistory
 */
  public static final java.lang.String TABLE="LicenseAllocationHistory";
  /**
   * Positions run 1 to 8; HISTORYID first, UPDATEDBY last.
   */
  public static final java.lang.String HISTORYID="HISTORYID";
/**
* Index Position for coulmn HISTORYID
*/
  public static final int HISTORYID_IDX=1;
  public static final java.lang.String LICENSEID="LICENSEID";
/**
* Index Position for coulmn LICENSEID
*/
  public static final int LICENSEID_IDX=2;
  public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
/**
* Index Position for coulmn WORKSTATIONID
*/
  public static final int WORKSTATIONID_IDX=3;
  /**
   * WORKSTATIONID, USERID and DEPTID are three separate columns at 3 to 5.
   */
  public static final java.lang.String USERID="USERID";
/**
* Index Position for coulmn USERID
*/
  public static final int USERID_IDX=4;
  public static final java.lang.String DEPTID="DEPTID";
/**
* Index Position for coulmn DEPTID
*/
  public static final int DEPTID_IDX=5;
  /**
   * ALLOCATEDON and REVOKEDON are separate columns at 6 and 7.
   */
  public static final java.lang.String ALLOCATEDON="ALLOCATEDON";
/**
* Index Position for coulmn ALLOCATEDON
*/
  public static final int ALLOCATEDON_IDX=6;
  public static final java.lang.String REVOKEDON="REVOKEDON";
/**
* Index Position for coulmn REVOKEDON
*/
  public static final int REVOKEDON_IDX=7;
  public static final java.lang.String UPDATEDBY="UPDATEDBY";
/**
* Index Position for coulmn UPDATEDBY
*/
  public static final int UPDATEDBY_IDX=8;
}
