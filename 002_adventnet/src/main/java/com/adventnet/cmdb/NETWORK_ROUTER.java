package com.adventnet.cmdb;

//class for column names of Network_Router table. 
public final class NETWORK_ROUTER
{
  private  NETWORK_ROUTER() 
  {

  }

  public static final String  TABLE = "Network_Router";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column declared here, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
