/*
 * Holds the PrinterMarkerSubUnits table name and four column names with their positions 1 to 4.
 */
package com.adventnet.cmdb;

//class for column names of PrinterMarkerSubUnits table. 
public final class PRINTERMARKERSUBUNITS
{
  private  PRINTERMARKERSUBUNITS() 
  {

  }

  public static final String  TABLE = "PrinterMarkerSubUnits";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  MARKERINDEX
  		 = "MARKERINDEX";
  public static final int  MARKERINDEX_IDX = 2;

  public static final String  MARKERTECH
  		 = "MARKERTECH";
  public static final int  MARKERTECH_IDX = 3;

  /**
   * MARKERLIFECOUNT is the last column, so its index 4 equals the column count of this table.
   */
  public static final String  MARKERLIFECOUNT
  		 = "MARKERLIFECOUNT";
  public static final int  MARKERLIFECOUNT_IDX = 4;

}
