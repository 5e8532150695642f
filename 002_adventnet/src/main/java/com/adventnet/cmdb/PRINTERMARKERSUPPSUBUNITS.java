/*
 * Holds the PrinterMarkerSuppSubUnits table name and seven column names, each paired with its
 * 1-based position in declaration order.
 */
package com.adventnet.cmdb;

//class for column names of PrinterMarkerSuppSubUnits table. 
public final class PRINTERMARKERSUPPSUBUNITS
{
  private  PRINTERMARKERSUPPSUBUNITS() 
  {

  }

  /**
   * Every value is a compile-time constant that Java inlines into the classes that refer to it, so
   * renumbering here means those classes must be rebuilt.
   */
  public static final String  TABLE = "PrinterMarkerSuppSubUnits";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  MARKERSUPPINDEX
  		 = "MARKERSUPPINDEX";
  public static final int  MARKERSUPPINDEX_IDX = 2;

  public static final String  MARKERSUPPTYPE
  		 = "MARKERSUPPTYPE";
  public static final int  MARKERSUPPTYPE_IDX = 3;

  public static final String  MARKERSUPPDESC
  		 = "MARKERSUPPDESC";
  public static final int  MARKERSUPPDESC_IDX = 4;

  public static final String  MARKERSUPPMAXCAPACITY
  		 = "MARKERSUPPMAXCAPACITY";
  public static final int  MARKERSUPPMAXCAPACITY_IDX = 5;

  public static final String  MARKERSUPPLEVEL
  		 = "MARKERSUPPLEVEL";
  public static final int  MARKERSUPPLEVEL_IDX = 6;

  /**
   * The highest index, 7, is also the number of columns listed, so a new column would take index
   * 8.
   */
  public static final String  MARKERSUPPSUPPLYUNIT
  		 = "MARKERSUPPSUPPLYUNIT";
  public static final int  MARKERSUPPSUPPLYUNIT_IDX = 7;

}
