/*
 * Holds the NetAppVolumes table name and five column names, each with its 1-based position in
 * declaration order.
 */
package com.adventnet.cmdb;

//class for column names of NetAppVolumes table. 
public final class NETAPPVOLUMES
{
  private  NETAPPVOLUMES() 
  {

  }

  public static final String  TABLE = "NetAppVolumes";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  VOLUMEINDEX
  		 = "VOLUMEINDEX";
  public static final int  VOLUMEINDEX_IDX = 2;

  public static final String  VOLUMENAME
  		 = "VOLUMENAME";
  public static final int  VOLUMENAME_IDX = 3;

  public static final String  STATUS
  		 = "STATUS";
  /**
   * STATUS sits at position 4 here but at 10 in NetAppPhysicalDisks, so an index is valid only
   * with its own table.
   */
  public static final int  STATUS_IDX = 4;

  public static final String  AGGREGATORNAME
  		 = "AGGREGATORNAME";
  public static final int  AGGREGATORNAME_IDX = 5;

}
