package com.adventnet.cmdb;

//class for column names of Network_Technician table. 
public final class NETWORK_TECHNICIAN
{
  private  NETWORK_TECHNICIAN() 
  {

  }

  public static final String  TABLE = "Network_Technician";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column in this table, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
