package com.adventnet.asset;

/**
 * Table Class for LicenseAgreement_Fields
 *
 */
public final class LICENSEAGREEMENT_FIELDS {
/**
 * Private constructor: this class only names the LicenseAgreement_Fields table and its 25 columns.
 */
private LICENSEAGREEMENT_FIELDS (){
}
/**
 * Table Name: LicenseAgreement_Fields
 */
  public static final java.lang.String TABLE="LicenseAgreement_Fields";
  /**
   * AGREEMENTID is position 1; the UDF_ columns fill 2 to 25.
   */
  public static final java.lang.String AGREEMENTID="AGREEMENTID";
/**
* Index Position for coulmn AGREEMENTID
*/
  public static final int AGREEMENTID_IDX=1;
  /**
   * The number in a UDF_ name is not its position: UDF_LONG1 is 2, UDF_LONG3 is 12, UDF_COST4 is
   * 25. Always use the _IDX constant.
   */
  public static final java.lang.String UDF_LONG1="UDF_LONG1";
/**
* Index Position for coulmn UDF_LONG1
*/
  public static final int UDF_LONG1_IDX=2;
  public static final java.lang.String UDF_LONG2="UDF_LONG2";
/**
* Index Position for coulmn UDF_LONG2
*/
  public static final int UDF_LONG2_IDX=3;
  public static final java.lang.String UDF_CHAR1="UDF_CHAR1";
/**
* Index Position for coulmn UDF_CHAR1
*/
  public static final int UDF_CHAR1_IDX=4;
  public static final java.lang.String UDF_CHAR2="UDF_CHAR2";
/**
* Index Position for coulmn UDF_CHAR2
*/
  public static final int UDF_CHAR2_IDX=5;
  public static final java.lang.String UDF_CHAR3="UDF_CHAR3";
/**
* Index Position for coulmn UDF_CHAR3
*/
  public static final int UDF_CHAR3_IDX=6;
  public static final java.lang.String UDF_CHAR4="UDF_CHAR4";
/**
* Index Position for coulmn UDF_CHAR4
*/
  public static final int UDF_CHAR4_IDX=7;
  public static final java.lang.String UDF_CHAR5="UDF_CHAR5";
/**
* Index Position for coulmn UDF_CHAR5
*/
  public static final int UDF_CHAR5_IDX=8;
  public static final java.lang.String UDF_CHAR6="UDF_CHAR6";
/**
* Index Position for coulmn UDF_CHAR6
*/
  public static final int UDF_CHAR6_IDX=9;
  /**
   * UDF_DATE1 and UDF_DATE2 sit at 10 and 11, while UDF_DATE3 and UDF_DATE4 sit at 20 and 21.
   */
  public static final java.lang.String UDF_DATE1="UDF_DATE1";
/**
* Index Position for coulmn UDF_DATE1
*/
  public static final int UDF_DATE1_IDX=10;
  public static final java.lang.String UDF_DATE2="UDF_DATE2";
/**
* Index Position for coulmn UDF_DATE2
*/
  public static final int UDF_DATE2_IDX=11;
  /**
   * A second run of columns starts here: UDF_LONG3 and UDF_LONG4 at 12 and 13, then UDF_CHAR7 to
   * UDF_CHAR12 at 14 to 19.
   */
  public static final java.lang.String UDF_LONG3="UDF_LONG3";
/**
* Index Position for coulmn UDF_LONG3
*/
  public static final int UDF_LONG3_IDX=12;
  public static final java.lang.String UDF_LONG4="UDF_LONG4";
/**
* Index Position for coulmn UDF_LONG4
*/
  public static final int UDF_LONG4_IDX=13;
  public static final java.lang.String UDF_CHAR7="UDF_CHAR7";
/**
* Index Position for coulmn UDF_CHAR7
*/
  public static final int UDF_CHAR7_IDX=14;
  public static final java.lang.String UDF_CHAR8="UDF_CHAR8";
/**
* Index Position for coulmn UDF_CHAR8
*/
  public static final int UDF_CHAR8_IDX=15;
  public static final java.lang.String UDF_CHAR9="UDF_CHAR9";
/**
* Index Position for coulmn UDF_CHAR9
*/
  public static final int UDF_CHAR9_IDX=16;
  public static final java.lang.String UDF_CHAR10="UDF_CHAR10";
/**
* Index Position for coulmn UDF_CHAR10
*/
  public static final int UDF_CHAR10_IDX=17;
  public static final java.lang.String UDF_CHAR11="UDF_CHAR11";
/**
* Index Position for coulmn UDF_CHAR11
*/
  public static final int UDF_CHAR11_IDX=18;
  public static final java.lang.String UDF_CHAR12="UDF_CHAR12";
/**
* Index Position for coulmn UDF_CHAR12
*/
  public static final int UDF_CHAR12_IDX=19;
  public static final java.lang.String UDF_DATE3="UDF_DATE3";
/**
* Index Position for coulmn UDF_DATE3
*/
  public static final int UDF_DATE3_IDX=20;
  public static final java.lang.String UDF_DATE4="UDF_DATE4";
/**
* Index Position for coulmn UDF_DATE4
*/
  public static final int UDF_DATE4_IDX=21;
  /**
   * UDF_COST1 to UDF_COST4 close the list at 22 to 25; a column added after them would take 26.
   */
  public static final java.lang.String UDF_COST1="UDF_COST1";
/**
* Index Position for coulmn UDF_COST1
*/
  public static final int UDF_COST1_IDX=22;
  public static final java.lang.String UDF_COST2="UDF_COST2";
/**
* Index Position for coulmn UDF_COST2
*/
  public static final int UDF_COST2_IDX=23;
  public static final java.lang.String UDF_COST3="UDF_COST3";
/**
* Index Position for coulmn UDF_COST3
*/
  public static final int UDF_COST3_IDX=24;
  public static final java.lang.String UDF_COST4="UDF_COST4";
/**
* Index Position for coulmn UDF_COST4
*/
  public static final int UDF_COST4_IDX=25;
}
