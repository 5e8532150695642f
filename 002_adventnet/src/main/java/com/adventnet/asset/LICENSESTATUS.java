package com.adventnet.asset;

/**
 * Table Class for LicenseStatus
 *
 */
public final class LICENSESTATUS {
/**
 * Only static constants; no instances.
 */
private LICENSESTATUS (){
}
/**
 * Table Name: LicenseStatus
 */
  public static final java.lang.String TABLE="LicenseStatus";
  /**
   * STATUSID and STATUSNAME hold the same strings and positions (1 and 2) as in
   * JOBSTATUSDEFINITION, but the TABLE name differs.
   */
  public static final java.lang.String STATUSID="STATUSID";
/**
* Index Position for coulmn STATUSID
*/
  public static final int STATUSID_IDX=1;
  public static final java.lang.String STATUSNAME="STATUSNAME";
/**
* Index Position for coulmn STATUSNAME
*/
  public static final int STATUSNAME_IDX=2;
  public static final java.lang.String DISPLAYNAME="DISPLAYNAME";
/**
* Index Position for coulmn DISPLAYNAME
*/
  public static final int DISPLAYNAME_IDX=3;
  public static final java.lang.String DESCRIPTION="DESCRIPTION";
/**
* Index Position for coulmn DESCRIPTION
*/
  public static final int DESCRIPTION_IDX=4;
  public static final java.lang.String HELPDESKID="HELPDESKID";
/**
* Index Position for coulmn HELPDESKID
*/
  public static final int HELPDESKID_IDX=5;
}
