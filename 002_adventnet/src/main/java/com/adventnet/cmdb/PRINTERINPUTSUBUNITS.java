/*
 * Holds the PrinterInputSubUnits table name and seven column names, each paired with its 1-based
 * position in declaration order.
 */
package com.adventnet.cmdb;

//class for column names of PrinterInputSubUnits table. 
public final class PRINTERINPUTSUBUNITS
{
  private  PRINTERINPUTSUBUNITS() 
  {

  }

  public static final String  TABLE = "PrinterInputSubUnits";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  /**
   * INPUTINDEX sits next to CIID at position 2, and the INPUT-prefixed names and positions mirror
   * the OUTPUT columns of PrinterOutputSubUnits one for one.
   */
  public static final String  INPUTINDEX
  		 = "INPUTINDEX";
  public static final int  INPUTINDEX_IDX = 2;

  public static final String  INPUTNAME
  		 = "INPUTNAME";
  public static final int  INPUTNAME_IDX = 3;

  public static final String  INPUTTYPE
  		 = "INPUTTYPE";
  public static final int  INPUTTYPE_IDX = 4;

  public static final String  INPUTVENDORNAME
  		 = "INPUTVENDORNAME";
  public static final int  INPUTVENDORNAME_IDX = 5;

  public static final String  INPUTCAPACITY
  		 = "INPUTCAPACITY";
  public static final int  INPUTCAPACITY_IDX = 6;

  public static final String  INPUTCURRENTLEVEL
  		 = "INPUTCURRENTLEVEL";
  public static final int  INPUTCURRENTLEVEL_IDX = 7;

}
