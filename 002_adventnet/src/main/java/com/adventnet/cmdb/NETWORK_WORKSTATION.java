package com.adventnet.cmdb;

//class for column names of Network_Workstation table. 
public final class NETWORK_WORKSTATION
{
  private  NETWORK_WORKSTATION() 
  {

  }

  public static final String  TABLE = "Network_Workstation";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column declared here, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
