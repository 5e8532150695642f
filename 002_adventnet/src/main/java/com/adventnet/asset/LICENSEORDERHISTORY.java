package com.adventnet.asset;

/**
 * Table Class for LicenseOrderHistory
 *
 */
public final class LICENSEORDERHISTORY {
/**
 * Constant holder; the private constructor blocks instances.
 */
private LICENSEORDERHISTORY (){
}
/**
 * Table Name: LicenseOrderHistory
 */
  public static final java.lang.String TABLE="LicenseOrderHistory";
  /**
   * Positions run 1 to 11 with no gaps; ORDER_ID first, REASON last.
   */
  public static final java.lang.String ORDER_ID="ORDER_ID";
/**
* Index Position for coulmn ORDER_ID
*/
  public static final int ORDER_ID_IDX=1;
  public static final java.lang.String ORG_ID="ORG_ID";
/**
* Index Position for coulmn ORG_ID
*/
  public static final int ORG_ID_IDX=2;
  public static final java.lang.String USER_ID="USER_ID";
/**
* Index Position for coulmn USER_ID
*/
  public static final int USER_ID_IDX=3;
  /**
   * NO_OF_USERS and NO_OF_WS have the same strings as in LICENSEKEY but sit at 4 and 5 here, not 6
   * and 7; use this class's _IDX values.
   */
  public static final java.lang.String NO_OF_USERS="NO_OF_USERS";
/**
* Index Position for coulmn NO_OF_USERS
*/
  public static final int NO_OF_USERS_IDX=4;
  public static final java.lang.String NO_OF_WS="NO_OF_WS";
/**
* Index Position for coulmn NO_OF_WS
*/
  public static final int NO_OF_WS_IDX=5;
  /**
   * SUBSCRIPTION_STARTDATE and SUBSCRIPTION_EXPIRYDATE are separate columns at 6 and 7.
   */
  public static final java.lang.String SUBSCRIPTION_STARTDATE="SUBSCRIPTION_STARTDATE";
/**
* Index Position for coulmn SUBSCRIPTION_STARTDATE
*/
  public static final int SUBSCRIPTION_STARTDATE_IDX=6;
  public static final java.lang.String SUBSCRIPTION_EXPIRYDATE="SUBSCRIPTION_EXPIRYDATE";
/**
* Index Position for coulmn SUBSCRIPTION_EXPIRYDATE
*/
  public static final int SUBSCRIPTION_EXPIRYDATE_IDX=7;
  public static final java.lang.String ORDERED_DATE="ORDERED_DATE";
/**
* Index Position for coulmn ORDERED_DATE
*/
  public static final int ORDERED_DATE_IDX=8;
  public static final java.lang.String HISTORYTYPE="HISTORYTYPE";
/**
* Index Position for coulmn HISTORYTYPE
*/
  public static final int HISTORYTYPE_IDX=9;
  public static final java.lang.String PLANS="PLANS";
/**
* Index Position for coulmn PLANS
*/
  public static final int PLANS_IDX=10;
  public static final java.lang.String REASON="REASON";
/**
* Index Position for coulmn REASON
*/
  public static final int REASON_IDX=11;
}
