package com.adventnet.asset;

/**
 * Table Class for LicenseReminder
 *
 */
public final class LICENSEREMINDER {
/**
 * Only static constants; never instantiated.
 */
private LICENSEREMINDER (){
}
/**
 * Table Name: LicenseReminder
 */
  public static final java.lang.String TABLE="LicenseReminder";
  public static final java.lang.String TECHNICIANID="TECHNICIANID";
/**
* Index Position for coulmn TECHNICIANID
*/
  public static final int TECHNICIANID_IDX=1;
  public static final java.lang.String NEXTSHOWDATE="NEXTSHOWDATE";
/**
* Index Position for coulmn NEXTSHOWDATE
*/
  public static final int NEXTSHOWDATE_IDX=2;
  /**
   * TECHNICIANID (1) and TECHNICIANID_AUTOID (3) are distinct columns despite the shared prefix.
   */
  public static final java.lang.String TECHNICIANID_AUTOID="TECHNICIANID_AUTOID";
/**
* Index Position for coulmn TECHNICIANID_AUTOID
*/
  public static final int TECHNICIANID_AUTOID_IDX=3;
}
