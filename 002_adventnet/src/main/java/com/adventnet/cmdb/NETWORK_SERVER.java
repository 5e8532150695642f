package com.adventnet.cmdb;

//class for column names of Network_Server table. 
public final class NETWORK_SERVER
{
  private  NETWORK_SERVER() 
  {

  }

  public static final String  TABLE = "Network_Server";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column in this table, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
