/*
 * Holds the PrinterMemory table name and three columns, CIID, TYPE and CAPACITY, at positions 1, 2
 * and 3.
 */
package com.adventnet.cmdb;

//class for column names of PrinterMemory table. 
public final class PRINTERMEMORY
{
  private  PRINTERMEMORY() 
  {

  }

  public static final String  TABLE = "PrinterMemory";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  TYPE
  		 = "TYPE";
  public static final int  TYPE_IDX = 2;

  public static final String  CAPACITY
  		 = "CAPACITY";
  public static final int  CAPACITY_IDX = 3;

}
