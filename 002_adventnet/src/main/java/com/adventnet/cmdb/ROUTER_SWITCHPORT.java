package com.adventnet.cmdb;

//class for column names of Router_SwitchPort table. 
public final class ROUTER_SWITCHPORT
{
  private  ROUTER_SWITCHPORT() 
  {

  }

  public static final String  TABLE = "Router_SwitchPort";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column declared here, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
