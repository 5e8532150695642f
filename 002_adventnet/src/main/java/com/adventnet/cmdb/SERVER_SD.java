package com.adventnet.cmdb;

//class for column names of Server_SD table. 
public final class SERVER_SD
{
  private  SERVER_SD() 
  {

  }

  public static final String  TABLE = "Server_SD";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column declared here, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
