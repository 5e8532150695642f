package com.adventnet.asset;

/**
 * Table Class for Loan
 *
 */
public final class LOAN {
/**
 * Private constructor: this class only names the Loan table and its columns.
 */
private LOAN (){
}
/**
 * Table Name: Loan
 */
  public static final java.lang.String TABLE="Loan";
  /**
   * Positions run 1 to 15 with no gaps; LOANID first, HELPDESKID last.
   */
  public static final java.lang.String LOANID="LOANID";
/**
* Index Position for coulmn LOANID
*/
  public static final int LOANID_IDX=1;
  /**
   * LOANID (1) and LOANCUSTOMID (2) are separate columns.
   */
  public static final java.lang.String LOANCUSTOMID="LOANCUSTOMID";
/**
* Index Position for coulmn LOANCUSTOMID
*/
  public static final int LOANCUSTOMID_IDX=2;
  public static final java.lang.String USERID="USERID";
/**
* Index Position for coulmn USERID
*/
  public static final int USERID_IDX=3;
  public static final java.lang.String DEPTID="DEPTID";
/**
* Index Position for coulmn DEPTID
*/
  public static final int DEPTID_IDX=4;
  public static final java.lang.String SITEID="SITEID";
/**
* Index Position for coulmn SITEID
*/
  public static final int SITEID_IDX=5;
  /**
   * STARTTIME, ENDTIME, EXTENDEDTO and RETURNEDON are four separate columns at 6 to 9.
   */
  public static final java.lang.String STARTTIME="STARTTIME";
/**
* Index Position for coulmn STARTTIME
*/
  public static final int STARTTIME_IDX=6;
  public static final java.lang.String ENDTIME="ENDTIME";
/**
* Index Position for coulmn ENDTIME
*/
  public static final int ENDTIME_IDX=7;
  public static final java.lang.String EXTENDEDTO="EXTENDEDTO";
/**
* Index Position for coulmn EXTENDEDTO
*/
  public static final int EXTENDEDTO_IDX=8;
  public static final java.lang.String RETURNEDON="RETURNEDON";
/**
* Index Position for coulmn RETURNEDON
*/
  public static final int RETURNEDON_IDX=9;
  public static final java.lang.String STATUS="STATUS";
/**
* Index Position for coulmn STATUS
*/
  public static final int STATUS_IDX=10;
  public static final java.lang.String ISESCALATED="ISESCALATED";
/**
* Index Position for coulmn ISESCALATED
*/
  public static final int ISESCALATED_IDX=11;
  /**
   * CREATEDBY and CREATEDON are separate columns at 12 and 13.
   */
  public static final java.lang.String CREATEDBY="CREATEDBY";
/**
* Index Position for coulmn CREATEDBY
*/
  public static final int CREATEDBY_IDX=12;
  public static final java.lang.String CREATEDON="CREATEDON";
/**
* Index Position for coulmn CREATEDON
*/
  public static final int CREATEDON_IDX=13;
  public static final java.lang.String COMMENTS="COMMENTS";
/**
* Index Position for coulmn COMMENTS
*/
  public static final int COMMENTS_IDX=14;
  /**
   * HELPDESKID is last at 15; a column added after it would take 16.
   */
  public static final java.lang.String HELPDESKID="HELPDESKID";
/**
* Index Position for coulmn HELPDESKID
*/
  public static final int HELPDESKID_IDX=15;
}
