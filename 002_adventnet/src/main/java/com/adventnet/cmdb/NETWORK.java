/*
 * Holds the Network table name and three column names, CIID, RANGEOFIPS and BANDWIDTH, with their
 * positions 1 to 3.
 */
package com.adventnet.cmdb;

//class for column names of Network table. 
public final class NETWORK
{
  private  NETWORK() 
  {

  }

  public static final String  TABLE = "Network";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  RANGEOFIPS
  		 = "RANGEOFIPS";
  public static final int  RANGEOFIPS_IDX = 2;

  public static final String  BANDWIDTH
  		 = "BANDWIDTH";
  public static final int  BANDWIDTH_IDX = 3;

}
