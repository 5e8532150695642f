/*
 * Holds the RouterCI table name and twelve column names, each paired with an int giving its
 * position counted from 1 in declaration order.
 */
package com.adventnet.cmdb;

//class for column names of RouterCI table. 
public final class ROUTERCI
{
  private  ROUTERCI() 
  {

  }

  public static final String  TABLE = "RouterCI";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  ESTIMATEDBW
  		 = "ESTIMATEDBW";
  public static final int  ESTIMATEDBW_IDX = 2;

  public static final String  OSTYPE
  		 = "OSTYPE";
  public static final int  OSTYPE_IDX = 3;

  /**
   * OSVERSION is at 4 here but at 2 in the NTP class, so an index must be used with its own
   * table's class.
   */
  public static final String  OSVERSION
  		 = "OSVERSION";
  public static final int  OSVERSION_IDX = 4;

  public static final String  FIRMWAREREVISION
  		 = "FIRMWAREREVISION";
  public static final int  FIRMWAREREVISION_IDX = 5;

  public static final String  CPU
  		 = "CPU";
  public static final int  CPU_IDX = 6;

  public static final String  CPUREVISION
  		 = "CPUREVISION";
  public static final int  CPUREVISION_IDX = 7;

  public static final String  DRAMSIZE
  		 = "DRAMSIZE";
  public static final int  DRAMSIZE_IDX = 8;

  public static final String  NVRAMSIZE
  		 = "NVRAMSIZE";
  public static final int  NVRAMSIZE_IDX = 9;

  public static final String  FLASHSIZE
  		 = "FLASHSIZE";
  public static final int  FLASHSIZE_IDX = 10;

  public static final String  CONFIGREGISTER
  		 = "CONFIGREGISTER";
  public static final int  CONFIGREGISTER_IDX = 11;

  /**
   * MODEL closes the list at 12, which is the column count. FIRMWAREREVISION sits at 5 here but at
   * 14 in NetAppPhysicalDisks.
   */
  public static final String  MODEL
  		 = "MODEL";
  public static final int  MODEL_IDX = 12;

}
