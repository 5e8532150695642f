package com.adventnet.cmdb;

//class for column names of Rack_Datacenter table. 
public final class RACK_DATACENTER
{
  private  RACK_DATACENTER() 
  {

  }

  public static final String  TABLE = "Rack_Datacenter";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
