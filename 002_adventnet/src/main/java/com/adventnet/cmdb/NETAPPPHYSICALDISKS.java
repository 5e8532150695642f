/*
 * Holds the table name NetAppPhysicalDisks and fourteen column names as string constants. Each
 * name is paired with an int giving its position in the table, counted from 1 in declaration
 * order.
 */
package com.adventnet.cmdb;

//class for column names of NetAppPhysicalDisks table. 
public final class NETAPPPHYSICALDISKS
{
  /**
   * Private, so code outside the class cannot create an instance; the constants are read
   * statically.
   */
  private  NETAPPPHYSICALDISKS() 
  {

  }

  /**
   * Each String and int here is a compile-time constant, so Java copies its value into the classes
   * that use it, and those classes must be recompiled after a change.
   */
  public static final String  TABLE = "NetAppPhysicalDisks";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  RAIDINDEX
  		 = "RAIDINDEX";
  public static final int  RAIDINDEX_IDX = 2;

  public static final String  RAIDVOLUMEID
  		 = "RAIDVOLUMEID";
  public static final int  RAIDVOLUMEID_IDX = 3;

  public static final String  RAIDGROUPID
  		 = "RAIDGROUPID";
  public static final int  RAIDGROUPID_IDX = 4;

  public static final String  DISKNAME
  		 = "DISKNAME";
  public static final int  DISKNAME_IDX = 5;

  public static final String  SHELF
  		 = "SHELF";
  public static final int  SHELF_IDX = 6;

  public static final String  BAY
  		 = "BAY";
  public static final int  BAY_IDX = 7;

  public static final String  MODEL
  		 = "MODEL";
  public static final int  MODEL_IDX = 8;

  public static final String  TYPE
  		 = "TYPE";
  public static final int  TYPE_IDX = 9;

  public static final String  STATUS
  		 = "STATUS";
  public static final int  STATUS_IDX = 10;

  public static final String  TOTALSIZE
  		 = "TOTALSIZE";
  public static final int  TOTALSIZE_IDX = 11;

  public static final String  USEDSIZE
  		 = "USEDSIZE";
  public static final int  USEDSIZE_IDX = 12;

  public static final String  SERIALNUMBER
  		 = "SERIALNUMBER";
  public static final int  SERIALNUMBER_IDX = 13;

  public static final String  FIRMWAREREVISION
  		 = "FIRMWAREREVISION";
  public static final int  FIRMWAREREVISION_IDX = 14;

}
