package com.adventnet.asset;

/**
 * Table Class for LineChartProperties
 *
 */
public final class LINECHARTPROPERTIES {
/**
 * Private constructor: only the table and column constants are used.
 */
private LINECHARTPROPERTIES (){
}
/**
 * Table Name: LineChartProperties
 */
  public static final java.lang.String TABLE="LineChartProperties";
  public static final java.lang.String REPORTID="REPORTID";
/**
* Index Position for coulmn REPORTID
*/
  public static final int REPORTID_IDX=1;
  public static final java.lang.String LINEXDATE="LINEXDATE";
/**
* Index Position for coulmn LINEXDATE
*/
  public static final int LINEXDATE_IDX=2;
  public static final java.lang.String LINEXGROUP="LINEXGROUP";
/**
* Index Position for coulmn LINEXGROUP
*/
  public static final int LINEXGROUP_IDX=3;
  /**
   * The string is LINEYCOUNTCOULMN at position 4; copy it exactly as written.
   */
  public static final java.lang.String LINEYCOUNTCOULMN="LINEYCOUNTCOULMN";
/**
* Index Position for coulmn LINEYCOUNTCOULMN
*/
  public static final int LINEYCOUNTCOULMN_IDX=4;
  public static final java.lang.String DATEFORMAT="DATEFORMAT";
/**
* Index Position for coulmn DATEFORMAT
*/
  public static final int DATEFORMAT_IDX=5;
  /**
   * LINEYTARGETFROM and LINEYTARGETTO are separate columns at 6 and 7.
   */
  public static final java.lang.String LINEYTARGETFROM="LINEYTARGETFROM";
/**
* Index Position for coulmn LINEYTARGETFROM
*/
  public static final int LINEYTARGETFROM_IDX=6;
  public static final java.lang.String LINEYTARGETTO="LINEYTARGETTO";
/**
* Index Position for coulmn LINEYTARGETTO
*/
  public static final int LINEYTARGETTO_IDX=7;
}
