package com.adventnet.asset;

/**
 * Table Class for KeyboardInfo
 *
 */
public final class KEYBOARDINFO {
/**
 * Private constructor keeps this a pure holder of table and column constants.
 */
private KEYBOARDINFO (){
}
/**
 * Table Name: KeyboardInfo
 */
  public static final java.lang.String TABLE="KeyboardInfo";
  /**
   * WORKSTATIONID is position 1; inserting a column before another shifts every later _IDX value.
   */
  public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
/**
* Index Position for coulmn WORKSTATIONID
*/
  public static final int WORKSTATIONID_IDX=1;
  public static final java.lang.String KEYBOARDTYPE="KEYBOARDTYPE";
/**
* Index Position for coulmn KEYBOARDTYPE
*/
  public static final int KEYBOARDTYPE_IDX=2;
  public static final java.lang.String KEYBOARDSERIALNUMBER="KEYBOARDSERIALNUMBER";
/**
* Index Position for coulmn KEYBOARDSERIALNUMBER
*/
  public static final int KEYBOARDSERIALNUMBER_IDX=3;
  public static final java.lang.String MANUFACTURER="MANUFACTURER";
/**
* Index Position for coulmn MANUFACTURER
*/
  public static final int MANUFACTURER_IDX=4;
}
