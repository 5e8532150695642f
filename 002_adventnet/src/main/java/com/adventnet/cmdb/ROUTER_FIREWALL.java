package com.adventnet.cmdb;

//class for column names of Router_Firewall table. 
public final class ROUTER_FIREWALL
{
  private  ROUTER_FIREWALL() 
  {

  }

  public static final String  TABLE = "Router_Firewall";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column declared here, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
