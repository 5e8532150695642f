package com.adventnet.asset;

/**
 * Table Class for LicenseKey
 *
 */
public final class LICENSEKEY {
/**
 * Private constructor: this class only names the LicenseKey table and its columns.
 */
private LICENSEKEY (){
}
/**
 * Table Name: LicenseKey
 */
  public static final java.lang.String TABLE="LicenseKey";
  /**
   * Positions run 1 to 11 with no gaps, LICENSEID first and COMMENTS last.
   */
  public static final java.lang.String LICENSEID="LICENSEID";
/**
* Index Position for coulmn LICENSEID
*/
  public static final int LICENSEID_IDX=1;
  /**
   * Names here use underscores (ORG_ID, LICENSE_TYPE, NO_OF_WS) while LICENSEID and ISLOCALIZED do
   * not; copy each string exactly.
   */
  public static final java.lang.String ORG_ID="ORG_ID";
/**
* Index Position for coulmn ORG_ID
*/
  public static final int ORG_ID_IDX=2;
  public static final java.lang.String LICENSE_TYPE="LICENSE_TYPE";
/**
* Index Position for coulmn LICENSE_TYPE
*/
  public static final int LICENSE_TYPE_IDX=3;
  public static final java.lang.String PRODUCT_TYPE="PRODUCT_TYPE";
/**
* Index Position for coulmn PRODUCT_TYPE
*/
  public static final int PRODUCT_TYPE_IDX=4;
  public static final java.lang.String PRODUCT_NAME="PRODUCT_NAME";
/**
* Index Position for coulmn PRODUCT_NAME
*/
  public static final int PRODUCT_NAME_IDX=5;
  /**
   * NO_OF_USERS and NO_OF_WS are separate columns at 6 and 7.
   */
  public static final java.lang.String NO_OF_USERS="NO_OF_USERS";
/**
* Index Position for coulmn NO_OF_USERS
*/
  public static final int NO_OF_USERS_IDX=6;
  public static final java.lang.String NO_OF_WS="NO_OF_WS";
/**
* Index Position for coulmn NO_OF_WS
*/
  public static final int NO_OF_WS_IDX=7;
  public static final java.lang.String ISLOCALIZED="ISLOCALIZED";
/**
* Index Position for coulmn ISLOCALIZED
*/
  public static final int ISLOCALIZED_IDX=8;
  public static final java.lang.String EXPIRY_DATE="EXPIRY_DATE";
/**
* Index Position for coulmn EXPIRY_DATE
*/
  public static final int EXPIRY_DATE_IDX=9;
  public static final java.lang.String INSTANCE_ID="INSTANCE_ID";
/**
* Index Position for coulmn INSTANCE_ID
*/
  public static final int INSTANCE_ID_IDX=10;
  public static final java.lang.String COMMENTS="COMMENTS";
/**
* Index Position for coulmn COMMENTS
*/
  public static final int COMMENTS_IDX=11;
}
