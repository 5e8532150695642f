package com.adventnet.asset;

/**
 * Table Class for LicenseRenewalHistory
 *
 */
public final class LICENSERENEWALHISTORY {
/**
 * Constant holder; not instantiated.
 */
private LICENSERENEWALHISTORY (){
}
/**
 * Table Name: LicenseRenewalHistory
 */
  public static final java.lang.String TABLE="LicenseRenewalHistory";
  public static final java.lang.String HISTORYID="HISTORYID";
/**
* Index Position for coulmn HISTORYID
*/
  public static final int HISTORYID_IDX=1;
  /**
   * BASELICENSEID and RENEWEDLICENSEID are two separate columns at 2 and 3.
   */
  public static final java.lang.String BASELICENSEID="BASELICENSEID";
/**
* Index Position for coulmn BASELICENSEID
*/
  public static final int BASELICENSEID_IDX=2;
  public static final java.lang.String RENEWEDLICENSEID="RENEWEDLICENSEID";
/**
* Index Position for coulmn RENEWEDLICENSEID
*/
  public static final int RENEWEDLICENSEID_IDX=3;
  /**
   * RENEWEDON (4) and RENEWEDBY (5) close the list.
   */
  public static final java.lang.String RENEWEDON="RENEWEDON";
/**
* Index Position for coulmn RENEWEDON
*/
  public static final int RENEWEDON_IDX=4;
  public static final java.lang.String RENEWEDBY="RENEWEDBY";
/**
* Index Position for coulmn RENEWEDBY
*/
  public static final int RENEWEDBY_IDX=5;
}
