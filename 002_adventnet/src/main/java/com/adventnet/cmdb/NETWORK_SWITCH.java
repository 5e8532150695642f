package com.adventnet.cmdb;

//class for column names of Network_Switch table. 
public final class NETWORK_SWITCH
{
  private  NETWORK_SWITCH() 
  {

  }

  public static final String  TABLE = "Network_Switch";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column declared here, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
