package com.adventnet.cmdb;

//class for column names of Server_Server table. 
public final class SERVER_SERVER
{
  private  SERVER_SERVER() 
  {

  }

  public static final String  TABLE = "Server_Server";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
