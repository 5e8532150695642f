package com.adventnet.asset;

/**
 * Table Class for LevelInfo
 *
 */
public final class LEVELINFO {
/**
 * No instances; only the static constants are used.
 */
private LEVELINFO (){
}
/**
 * Table Name: LevelInfo
 */
  public static final java.lang.String TABLE="LevelInfo";
  /**
   * Positions run 1 to 5 with no gaps; LEVELINFOID first, LEVELSTATUSID last.
   */
  public static final java.lang.String LEVELINFOID="LEVELINFOID";
/**
* Index Position for coulmn LEVELINFOID
*/
  public static final int LEVELINFOID_IDX=1;
  public static final java.lang.String APPROVALLEVEL="APPROVALLEVEL";
/**
* Index Position for coulmn APPROVALLEVEL
*/
  public static final int APPROVALLEVEL_IDX=2;
  public static final java.lang.String APPROVALCONDITION="APPROVALCONDITION";
/**
* Index Position for coulmn APPROVALCONDITION
*/
  public static final int APPROVALCONDITION_IDX=3;
  /**
   * LASTNOTIFYDATE sits between the condition and status columns at position 4.
   */
  public static final java.lang.String LASTNOTIFYDATE="LASTNOTIFYDATE";
/**
* Index Position for coulmn LASTNOTIFYDATE
*/
  public static final int LASTNOTIFYDATE_IDX=4;
  public static final java.lang.String LEVELSTATUSID="LEVELSTATUSID";
/**
* Index Position for coulmn LEVELSTATUSID
*/
  public static final int LEVELSTATUSID_IDX=5;
}
