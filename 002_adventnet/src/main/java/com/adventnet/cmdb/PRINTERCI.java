/*
 * Holds the PrinterCI table name and two columns, CIID at position 1 and SERIALNUMBER at position
 * 2.
 */
package com.adventnet.cmdb;

//class for column names of PrinterCI table. 
public final class PRINTERCI
{
  private  PRINTERCI() 
  {

  }

  public static final String  TABLE = "PrinterCI";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  SERIALNUMBER
  		 = "SERIALNUMBER";
  public static final int  SERIALNUMBER_IDX = 2;

}
