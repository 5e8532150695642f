/*
 * Holds the PrinterOutputSubUnits table name and seven column names, each paired with its 1-based
 * position in declaration order.
 */
package com.adventnet.cmdb;

//class for column names of PrinterOutputSubUnits table. 
public final class PRINTEROUTPUTSUBUNITS
{
  /**
   * Private, so the class cannot be instantiated from outside.
   */
  private  PRINTEROUTPUTSUBUNITS() 
  {

  }

  public static final String  TABLE = "PrinterOutputSubUnits";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  /**
   * Positions line up with PrinterInputSubUnits: OUTPUTNAME is 3 just as INPUTNAME is 3, and so on
   * up to OUTPUTCURRENTLEVEL at 7.
   */
  public static final String  OUTPUTINDEX
  		 = "OUTPUTINDEX";
  public static final int  OUTPUTINDEX_IDX = 2;

  public static final String  OUTPUTNAME
  		 = "OUTPUTNAME";
  public static final int  OUTPUTNAME_IDX = 3;

  public static final String  OUTPUTTYPE
  		 = "OUTPUTTYPE";
  public static final int  OUTPUTTYPE_IDX = 4;

  public static final String  OUTPUTVENDORNAME
  		 = "OUTPUTVENDORNAME";
  public static final int  OUTPUTVENDORNAME_IDX = 5;

  public static final String  OUTPUTCAPACITY
  		 = "OUTPUTCAPACITY";
  public static final int  OUTPUTCAPACITY_IDX = 6;

  public static final String  OUTPUTCURRENTLEVEL
  		 = "OUTPUTCURRENTLEVEL";
  public static final int  OUTPUTCURRENTLEVEL_IDX = 7;

}
