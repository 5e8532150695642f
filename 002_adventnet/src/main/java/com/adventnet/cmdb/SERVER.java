package com.adventnet.cmdb;

//class for column names of Server table. 
public final class SERVER
{
  private  SERVER() 
  {

  }

  public static final String  TABLE = "Server";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the sole column in this table, hence index 1.
   */
  public static final int  CIID_IDX = 1;

}
