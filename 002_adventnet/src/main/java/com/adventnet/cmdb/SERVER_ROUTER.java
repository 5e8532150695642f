package com.adventnet.cmdb;

//class for column names of Server_Router table. 
public final class SERVER_ROUTER
{
  private  SERVER_ROUTER() 
  {

  }

  public static final String  TABLE = "Server_Router";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
