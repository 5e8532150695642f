/*
 * Holds the Rack table name and six column names, each with its position counted from 1 in
 * declaration order.
 */
package com.adventnet.cmdb;

//class for column names of Rack table. 
public final class RACK
{
  private  RACK() 
  {

  }

  public static final String  TABLE = "Rack";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  ASSIGNEDTO
  		 = "ASSIGNEDTO";
  public static final int  ASSIGNEDTO_IDX = 2;

  public static final String  FOOTPRINT
  		 = "FOOTPRINT";
  public static final int  FOOTPRINT_IDX = 3;

  public static final String  POWERCONSUMPTION
  		 = "POWERCONSUMPTION";
  public static final int  POWERCONSUMPTION_IDX = 4;

  public static final String  RACKUNITS
  		 = "RACKUNITS";
  public static final int  RACKUNITS_IDX = 5;

  /**
   * RACKUNITSINUSE follows RACKUNITS directly, at 6 after 5. Both are column names only, and
   * nothing here checks one value against the other.
   */
  public static final String  RACKUNITSINUSE
  		 = "RACKUNITSINUSE";
  public static final int  RACKUNITSINUSE_IDX = 6;

}
